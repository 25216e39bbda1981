// Stand-in for the Vault plug-in: a small plug-in that serves player prefixes and permissions to ProjectChat.
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

/** Registers its Chat and Permission services when enabled. */
public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Chat.class, new Chat(), this);
		getServer().getServicesManager().register(Permission.class, new Permission(), this);
	}
}
