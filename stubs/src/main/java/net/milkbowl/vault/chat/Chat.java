// Stand-in for the Vault plug-in: a small plug-in that serves player prefixes and permissions to ProjectChat.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Holds a prefix for each player name. */
public class Chat {

	private final Map<String, String> prefixes = new HashMap<String, String>();

	/** The player's prefix, "" when none is set. */
	public String getPlayerPrefix(Player player) {
		String p = prefixes.get(player.getName().toLowerCase());
		return p == null ? "" : p;
	}

	public void setPlayerPrefix(Player player, String prefix) {
		prefixes.put(player.getName().toLowerCase(), prefix);
	}
}
