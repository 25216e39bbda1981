/*
 * Bridges a chat channel to the IRC channel of the same name through an IRCClient it owns. Local
 * chat is forwarded to IRC, and lines from IRC come back through sendIRCMsg, which formats them
 * and sends them to local members. load reads server, username and password from the config and
 * only then connects. It also schedules the client to poll asynchronously. remove, when the
 * channel is empty, and save both disconnect and cancel that task.
 */
package de.AlsaFen.chatx.IRC;

import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.Channel.Channel;
import de.AlsaFen.chatx.Channel.ChannelMember;
import de.AlsaFen.chatx.common.ChatMessage;
import de.AlsaFen.chatx.common.ChatStringHandler;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitTask;

public class IRCChannel extends Channel {
	
	private IRCClient iclient;
	private BukkitTask task;
	
	public IRCChannel(String pName) {
		super(pName);
		zType = ChannelType.STATIC;
		iclient = new IRCClient(this);
	}
	
	@Override
	public boolean remove(ChannelMember pPlayer) {
		boolean res = super.remove(pPlayer);
		// Teardown happens only once load has scheduled a task. The last member leaving closes the
		// IRC link and stops polling.
		if(super.isEmpty() && task != null) {
			iclient.disconnect();
			task.cancel();
		}
		return res;
	}
	
	@Override
	public void handleChatMsg(ChatMessage msg) {
		// IRC receives "sender :message", and the parent handler still delivers the message to
		// local members.
		iclient.sendMsg(msg.getSender().getName()+" :" + msg.getMessage());
		super.handleChatMsg(msg);
	}
	
	public void sendIRCMsg(String sender, String msg)  {
		// These work vars are shared static state and must be set before handleString, so that the
		// struc format can substitute sender, msg and channel.
		ChatStringHandler.addWorkVar("sender", sender);
    	ChatStringHandler.addWorkVar("msg", msg);
    	ChatStringHandler.addWorkVar("channel", getName());
    	
    	String sendMsg = ChatStringHandler.handleString(struc);
    	sendMsg = ChatStringHandler.convertSymbolsToChar(sendMsg);
    	
    	super.sendRawMsg(sendMsg);
	}
	
	@Override
	public void load(EasyConfig config) {
		super.load(config);
		FileConfiguration fc = config.getConfig("config");
		if(fc != null) {
			int ready = 0;
			String server = fc.getString("IRC."+super.getName()+".server");
			// Each missing key is written back with a placeholder value and does not count toward
			// ready, so that load does not connect.
			if(server != null) {
				ready++;
			} else {
				fc.set("IRC."+super.getName()+".server", "irc.dummy.irc");
			}
			String user = fc.getString("IRC."+super.getName()+".username");
			if(user != null) {
				ready++;
			} else {
				fc.set("IRC."+super.getName()+".username", "DummyServer");
			}
			String pass = fc.getString("IRC."+super.getName()+".password");
			if(pass != null) {
				ready++;
			} else {
				fc.set("IRC."+super.getName()+".password", "-");
			}
			// Only connect when server, username and password are all configured
			if(ready > 2) {
				iclient.connect(server, user, pass);
				// The client runs on an async timer with a 1-tick delay and period. Each run reads
				// one line with a blocking readLine.
				task = config.getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(config.getPlugin(), iclient, 1L, 1L);
			}
		}
	}
	
	@Override
	public void save(EasyConfig config) {
		// disconnect returns early if no connection was made, so save can call it unconditionally.
		iclient.disconnect();
		if(task != null) {
			task.cancel();
		}
		super.save(config);
	}
}
