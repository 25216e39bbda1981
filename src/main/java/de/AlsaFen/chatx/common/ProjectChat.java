/*
 * Plugin entry point that wires the chat system together when the plugin is enabled and saves the
 * configuration when it is disabled. The channel manager exists from class load, and onEnable
 * loads it and the chat strings from a single EasyConfig. ChatStringHandler is initialised before
 * PEXHandler registers its prefix group there, and the member manager is built on top of the
 * channel manager. One CommandListener serves five commands, and a ChatListener handles chat
 * events. Static getters give other classes the shared instances.
 */
package de.AlsaFen.chatx.common;

import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.Channel.ChannelManager;
import de.AlsaFen.chatx.Channel.MemberManager;
import de.AlsaFen.chatx.compatibel.PEXHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ProjectChat extends JavaPlugin {

	/**
	 * The manager is created in the static initializer, so getCManager returns it even before
	 * onEnable has loaded it.
	 */
	private static ChannelManager cm;
	private static MemberManager mm;
	private static EasyConfig config;
	private static PEXHandler permissionHandler;

	static{
		cm = new ChannelManager();
	}
	@Override
	public void onEnable(){
		System.out.println("[ProjectChat] Starting ChatExtended...");
		config = new EasyConfig(this);
		cm.load(config);
		ChatString.load(config);
		ChatStringHandler.init();
		permissionHandler = new PEXHandler();
		mm = new MemberManager(cm);
		mm.load(config);
		// CommandExecutor
		CommandListener c = new CommandListener(cm, mm);
		getCommand("pchat").setExecutor(c);
		getCommand("message").setExecutor(c);
		getCommand("mute").setExecutor(c);
		getCommand("demute").setExecutor(c);
		getCommand("ignore").setExecutor(c);

		// ChatListener
		Bukkit.getPluginManager().registerEvents(new ChatListener(cm, mm), this);
	}

	public static ChannelManager getCManager(){
		return cm;
	}
	public static MemberManager getMManager(){
		return mm;
	}
	public static EasyConfig getEasyConfig(){
		return config;
	}
	public static PEXHandler getPermissionHandler(){
		return permissionHandler;
	}
	@Override
	public void onDisable(){
		// Stops all Task
		getServer().getScheduler().cancelAllTasks();
		// Save config
		config.saveAll();
		System.out.println("[ProjectChat] Stopping ChatExtended...");
	}
}
