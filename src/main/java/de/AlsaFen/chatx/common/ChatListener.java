package de.AlsaFen.chatx.common;

import de.AlsaFen.chatx.Channel.ChannelManager;
import de.AlsaFen.chatx.Channel.ChannelMember;
import de.AlsaFen.chatx.Channel.MemberManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The listener to handle all needed events to work properly.
 * 
 * This includes:
 * 
 * 	onJoin		- player joins server		
 * 	onLeave		- player leaf server
 * 	onChat		- player sent chat-message
 * 
 *
 *@see ChannelManager
 *@see MemberManager
 */
public class ChatListener implements Listener
{

	private ChannelManager channelManager = null;
	private MemberManager memberManager = null;
	
	/**
	 * creates a new listener with a given channelmanager and a given membermanager
	 * 
	 * @param cm the channelmanager which should be used
	 * @param mm the membermanager which should be used
	 * 
	 * @see ChannelManager
	 * @see MemberManager
	 */
	public ChatListener(ChannelManager cm, MemberManager mm)
	{
		channelManager = cm;
		memberManager = mm;
	}
	
	/**
	 * handles PlayerJoinEvent
	 * 
	 * @param event automaticaly delevered infromation about the player
	 * 
	 * @see MemberManager#add(Player)
	 */
    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
		// The channel join text replaces the server default only when member, channel and message
		// all exist.
		ChannelMember m = memberManager.add(event.getPlayer());
		if(m != null && m.getChannel() != null && m.getChannel().getJoinMessage() != null)
			event.setJoinMessage(m.getChannel().getJoinMessage());
    }
    
	/**
	 * handles PlayerQuitEvent
	 * 
	 * @param event automaticaly delevered infromation about the player
	 * 
	 * @see MemberManager#remove(String)
	 */
    @EventHandler
    public void onLeave(PlayerQuitEvent event)
    {	
		// The member is looked up before it is removed, so its channel quit message is still
		// available.
		ChannelMember m = memberManager.getMemberByName(event.getPlayer().getName());
		if(m != null && m.getChannel() != null && m.getChannel().getQuitMessage() != null)
			event.setQuitMessage(m.getChannel().getQuitMessage());
		memberManager.remove(event.getPlayer().getName());
	}
    
	/**
	 * handles AsychPlayerChatEvent
	 * 
	 * @param event automaticaly delevered infromation about the chat and the player
	 * 
	 * @see ChannelManager#sendMsg(ChatMessage)
	 */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event)
    {
    	// This event may fire off the main server thread.
    	if(channelManager != null)
    	{
			ChannelMember sender = memberManager.getMemberByName(event.getPlayer().getName()); 
    		ChatMessage cmsg = new ChatMessage(sender, event.getMessage());
    		// Cancelling when the channel manager has delivered the message stops the normal
    		// broadcast from sending it again.
    		if(channelManager.sendMsg(cmsg))
    		{
    			event.setCancelled(true);
    		}
    	}
    }
}
