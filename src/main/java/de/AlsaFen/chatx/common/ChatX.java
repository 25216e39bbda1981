/*
 * Bukkit plugin entry point that, on enable, creates the config, loads the channel manager and
 * chat strings from it, builds the permission handler and member manager, then routes five
 * commands to one CommandListener and registers a ChatListener. The managers live in static fields
 * read through static getters, so other classes see them only once onEnable has set them. On
 * disable it cancels scheduled tasks and saves the config.
 */
package de.AlsaFen.chatx.common;

import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.Channel.ChannelManager;
import de.AlsaFen.chatx.Channel.MemberManager;
import de.AlsaFen.chatx.compatibel.PEXHandler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatX extends ProjectChat{
	
	/**
	 * Created when the class loads, unlike the other static fields, which stay null until onEnable
	 * assigns them.
	 */
	private static ChannelManager cm = new ChannelManager();
	private static MemberManager mm;
	private static EasyConfig config;
	private static PEXHandler permissionHandler;
	
	@Override
	public void onEnable() {
		System.out.println("[ChatX] Starting ChatExtended...");
		
		config = new EasyConfig(this);
		cm.load(config);
		ChatString.load(config);
		ChatStringHandler.init();
		
		permissionHandler = new PEXHandler();

		// Built from the channel manager after that manager has loaded from the config.
		mm = new MemberManager(cm);
		mm.load(config);
		
		// One executor instance handles all five commands.
		CommandListener c = new CommandListener(cm,mm);
		getCommand("chatX").setExecutor(c);
		getCommand("message").setExecutor(c);
		getCommand("mute").setExecutor(c);
		getCommand("demute").setExecutor(c);
		getCommand("ignore").setExecutor(c);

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
	public void onDisable() {
		getServer().getScheduler().cancelAllTasks();
		
		config.saveAll();
		
		System.out.println("[ChatX] Stopping ChatExtended...");
	}

}
