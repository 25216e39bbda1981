// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	Logger getLogger();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	PluginManager getPluginManager();

	/** The online player of that name, case ignored, or null. */
	Player getPlayer(String name);

	Player[] getOnlinePlayers();

	/** The command of that name or alias, or null. */
	PluginCommand getPluginCommand(String name);
}
