// Stand-in for the Vault plug-in: a small plug-in that serves player prefixes and permissions to ProjectChat.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/** Answers from the server's own permissions of the player. */
public class Permission {

	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}
}
