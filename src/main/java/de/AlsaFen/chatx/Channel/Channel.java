package de.AlsaFen.chatx.Channel;

import de.AlsaFen.EasyConfig.Configurable;
import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.common.ChatMessage;
import de.AlsaFen.chatx.common.ChatString;
import de.AlsaFen.chatx.common.ChatStringHandler;
import de.AlsaFen.chatx.common.ProjectChat;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * A chat channel with members and sub-channels; only STATIC channels keep their settings in the
 * "config" configuration.
 */
public class Channel implements Configurable {
	
	protected String zName;
	
	public static enum ChannelType {
		DYNAMIC,
		STATIC
	}
	
	protected ChannelType zType = ChannelType.DYNAMIC;
	protected ArrayList<ChannelMember> playerList = new ArrayList<ChannelMember>();
	/**
	 * Index of the chat structure used to format messages; defaultChannel is the starting value
	 * until load or setChatFormat changes it.
	 */
	protected int struc = ChatString.defaultChannel;
	
	protected ArrayList<Channel> subChannel = new ArrayList<Channel>();
	
	protected boolean allowBroadcast = true;
	
	/**
	 * Index 0 holds the join message and index 1 the leave message; null means the built-in text
	 * is used.
	 */
	protected String[] broad = new String[2];
	protected String prefix = "&f";
	
	public Channel(String pName) {
		zName = pName;
	}
	
	public void addSubChannel(Channel channel) {
		if(channel != null
				&& !channel.getName().equalsIgnoreCase(this.getName())) {
			subChannel.add(channel);
		}
	}
	
	public ArrayList<ChannelMember> getList() {
		return playerList;
	}
	
	/**
	 * Checks if the given {@link Channel} is stated as an sub-channel
	 * 
	 * @param channel {@link Channel} to check identity for
	 * 
	 * @return  identity-state
	 */
	public boolean isSubChannel(Channel channel) {
		for(int i = 0; i< subChannel.size() ; i++) {
			if(subChannel.get(i).getName().equalsIgnoreCase(channel.getName())) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isEmpty() {
		return playerList.isEmpty();
	}
	
	public void removeSubChannel(Channel channel) {
		for(int i = 0; i < subChannel.size() ; i++) {
			if(subChannel.get(i).getName().equalsIgnoreCase(channel.getName())) {
				subChannel.remove(i);
				return;
			}
		}
	}
	
	public void setChannelNamePrefix(String s) {
		prefix = s;
	}
	
	public String getChannelNamePrefix() {
		return prefix;
	}
	
	public void setType(ChannelType t) {
		if(t != null)
			zType = t;
	}
	
	public ChannelType getType() {
		return zType;
	}
	
	public int getChatFormat() {
		return struc;
	}
	
	
	public void setChatFormat(int format) {
		this.struc = format;
	}
	
	public String getName() {
		return zName;
	}

	private void broadcastJoin(ChannelMember pPlayer) {
		// The channel named "Global", in any case, never announces joins or leaves.
		if(!this.getName().equalsIgnoreCase("Global") && allowBroadcast) {
			
			// Write join message to player
			ChatStringHandler.addWorkVar("channel", this.getName());
			// The joining player sees "You"; the other members then see the player name, because
			// the work variable is replaced in between.
			ChatStringHandler.addWorkVar("user", "You");
			if(broad[0] == null) {
				pPlayer.sendMessage(ChatStringHandler.handleString(ChatString.channelJoin));
				ChatStringHandler.addWorkVar("user", pPlayer.getName());
				// The message goes out before the player is added to the list, so the joiner does
				// not get the member copy.
				this.sendRawMsg(ChatStringHandler.handleString(ChatString.channelJoin));
			} else {
				pPlayer.sendMessage(ChatStringHandler.handleString(this.broad[0]));
				ChatStringHandler.addWorkVar("user", pPlayer.getName());
				this.sendRawMsg(ChatStringHandler.handleString(broad[0]));
			}
			
		}
	}

	public boolean isBroadcasting() {
		return allowBroadcast;
	}
	

	public String getJoinMessage() {
		return this.broad[0];
	}

	public String getQuitMessage() {
		return this.broad[1];
	}
	
	public void setJoinMessage(String s) {
		this.broad[0] = s;
	}

	public void setQuitMessage(String s) {
		this.broad[1] = s;
	}
	
	private void broadcastLeave(ChannelMember pPlayer) {
		if(!this.getName().equalsIgnoreCase("Global") && allowBroadcast) {
			// Write leave message to player
			ChatStringHandler.addWorkVar("channel", this.getName());
			ChatStringHandler.addWorkVar("user", "You");
			if(broad[1] == null) {
				pPlayer.sendMessage(ChatStringHandler.handleString(ChatString.channelLeave));
				ChatStringHandler.addWorkVar("user", pPlayer.getName());
				this.sendRawMsg(ChatStringHandler.handleString(ChatString.channelLeave));
			}
			else {
				pPlayer.sendMessage(ChatStringHandler.handleString(broad[1]));
				ChatStringHandler.addWorkVar("user", pPlayer.getName());
				this.sendRawMsg(ChatStringHandler.handleString(broad[1]));
			}
			
		}
	}
	
	public ChannelMember add(ChannelMember pPlayer) {
		// Membership is checked by name, case ignored, so a second member object with the same
		// name is refused and null is returned.
		if(pPlayer != null && !this.isPlayer(pPlayer)){
			// The member's channel is set before the join broadcast so the announcement sees the
			// new channel.
			pPlayer.setChannel(this);
			broadcastJoin(pPlayer);
			playerList.add(pPlayer);
			return pPlayer;
		}
		return null;
	}
	
	public void add(ArrayList<ChannelMember> pPlayerList) {
		for(ChannelMember member : pPlayerList) {
			add(member);
		}
	}
	
	public void add(ChannelMember[] pPlayerArray) {
		for(ChannelMember member : pPlayerArray) {
			add(member);
		}
	}
	
	public boolean isPlayer(ChannelMember pPlayer) {
		if(exists(pPlayer.getName()) != -1)
			return true;
		return false;
	}

	public boolean isPlayer(Player pPlayer) {
		if(exists(pPlayer.getName()) != -1)
			return true;
		return false;
	}
	
	
	/**
	 * Searches the member list for a player name, ignoring case.
	 * 
	 * @param search the player name
	 * @return the position in the member list, or -1 if not found
	 */
	protected int exists(String search) {
		for(int i = 0; i < playerList.size(); i++) {
			if(search.equalsIgnoreCase(playerList.get(i).getName()))
				return i;
		}
		return -1;
	}
	
	
	public boolean remove(ChannelMember pPlayer) {
		int pos = exists(pPlayer.getName());
		if(pos != -1) {
			
			// Removed before broadcasting, so the leaver gets only the "You" version of the
			// message.
			playerList.remove(pos);
			broadcastLeave(pPlayer);
			return true;
		}
		return false;
	}
	
	public void sendRawMsg(String msg) {
		for(ChannelMember member : playerList) {
			// Raw messages reach every member who is not a ghost.
			if(!((boolean)member.getFlag(Flag.FlagType.GHOST))) {
				Player send = Bukkit.getPlayer(member.getName());
				send.sendMessage(msg);
			}
		}
	}

	public void handleChatMsg(ChatMessage msg) {
		int i = this.exists(msg.getSender().getName());
		ChannelMember sender = null;
		
		if(i != -1) {
			sender = playerList.get(i);
			
			// Ghost members are silently dropped as senders; muted members get forbidSpeak as
			// a notice instead.
			if((boolean)sender.getFlag(Flag.FlagType.GHOST)) {
				sender = null;
			}
			else if((boolean)sender.getFlag(Flag.FlagType.MUTE)) {
				sender = null;
				msg.getSender().sendMessage(msg.format(ChatString.forbidSpeak));
			}
		}
		
		if(sender != null) {
			boolean canSpeak 
			= (ProjectChat.getPermissionHandler().hasPermission(sender.getName()
					,"pchat.talk")
					|| ProjectChat.getPermissionHandler()
					.hasPermission(sender.getName()
							,"pchat.talk."+this.getName()));
			
			if(canSpeak) {
				// The message is formatted with the channel structure, and again for each member
				// as its receiver.
				msg.format(struc);
	
				for(ChannelMember member : playerList){
					
					ArrayList<String> ignored = (ArrayList<String>) member.getFlag(Flag.FlagType.IGNORE);
					
					// Members holding "pchat.pushy" receive messages even from senders on their
					// ignore list.
					if(ProjectChat.getPermissionHandler().hasPermission(member.getName(), "pchat.pushy") || !this.isInList(ignored, sender.getName())) {
						Player send = Bukkit.getPlayer(member.getName());
						
						msg.setReceiver(send);
						msg.format(struc);
						String sendMsg = msg.getMessage();
						// Color codes are translated only for receivers holding the global or
						// channel-specific color permission.
						if(ProjectChat.getPermissionHandler().hasPermission(member.getName(), "pchat.use.color")
								|| ProjectChat.getPermissionHandler().hasPermission(member.getName(), "pchat.use.color."+this.getName())) {
							sendMsg = ChatColor.translateAlternateColorCodes('&', sendMsg);
						}
						
						send.sendMessage(sendMsg);
					}
				}
				
				for(Channel sub : subChannel) {
					// Sub-channels receive the formatted text as a raw message, bypassing their
					// own permission and ignore checks.
					sub.sendRawMsg(msg.getMessage());
				}
				
			}
			else {
				sender.sendMessage(msg.format(ChatString.forbidSpeak));
			}
	
		}
	}

	private boolean isInList(ArrayList<String> list, String name) {
		if(list != null) {
			for(String l : list) {
				// Ignored names are compared with case, unlike the case-insensitive member lookup.
				if(l.equals(name)) return true;
			}
		}
		
		return false;
	}
	
	public Channel clone(Channel other) {
		
		zName = other.zName;
		struc = other.struc;
		
		for(ChannelMember cm : other.playerList) {
			// Members are added through add, so each one gets a join broadcast and has its channel
			// set to this one.
			add(cm);
		}
		// The sub-channel list is shared, not copied, so later changes show in both channels.
		subChannel = other.subChannel;
		return this;
	}

	
	/**
	 * Loads the channel settings from "Channel.<i>name</i>" of the config:
	 * <ul>
	 * <li>chatFormat: "cs#" followed by a structure name, or a custom format.
	 *     A set format makes the channel static.</li>
	 * <li>allowBroadcast: a boolean, or a section with join and leave
	 *     messages.</li>
	 * <li>prefix: the channel name prefix.</li>
	 * </ul>
	 * @param config
	 */
	@Override
	public void load(EasyConfig config) {
		FileConfiguration fileConfig = config.getConfig("config");
		
		if(fileConfig != null) {
			String path = "Channel."+zName+".";
			
			String cf = fileConfig.getString(path + "chatFormat");
			
			if(cf != null) {
				// Any stored chat format marks the channel STATIC, so save writes its settings
				// back.
				this.zType = ChannelType.STATIC;
				if(cf.startsWith("cs#")) {
					// For example "cs#globalChannel" becomes "globalChannel" and is resolved as a
					// named structure.
					cf = cf.substring(3);
					this.struc = ChatString.getChannelStruc(cf);
				} else {
					this.struc = ChatString.addCustomStruc(cf);
				}
			}
			
			if(fileConfig.isSet(path+"allowBroadcast")) {
				Object value = fileConfig.get(path+"allowBroadcast");
				
				// A section form means broadcasting is on; its join and leave entries override the
				// default messages.
				if(value instanceof ConfigurationSection) {
					allowBroadcast = true;
					
					if(fileConfig.isSet(path + "allowBroadcast.join")) {
						broad[0] = fileConfig.getString(path + "allowBroadcast.join");
					}
					if(fileConfig.isSet(path + "allowBroadcast.leave")) {
						broad[1] = fileConfig.getString(path + "allowBroadcast.leave");
					}
				}
				else if(value instanceof Boolean) {
					allowBroadcast = (Boolean) value;
				}
			}
			
			String pre = fileConfig.getString(path+"prefix");
			if(pre != null) {
				prefix = pre;
			}
		}
		
	}
	
	
	@Override
	public boolean equals(Object o) {
		// Equality is by exact name, with case, unlike the case-insensitive name checks used
		// elsewhere in the class.
		if(o instanceof Channel)
			return this.getName().equals(((Channel) o).getName());
		return false;
	}
	
	
	/**
	 * <p>Channels that are not static are removed from the configuration file.
	 * Static Channels save their chat format, broadcast settings and prefix
	 * to the location "Channel.<i>name</i>".</p>
	 */
	@Override
	public void save(EasyConfig config) {
		FileConfiguration fileConfig = config.getConfig("config");
		
		if(fileConfig != null) {
			String path = "Channel."+zName;
			
			if(zType == ChannelType.STATIC) {
				String address = ChatString.getStrucAddress(struc);
			
				// A custom structure, whose address falls back to "globalChannel", is saved as its
				// literal format; every other structure is saved as "cs#" plus its address.
				if(address.equals("globalChannel") && struc != ChatString.globalChannel) {
					fileConfig.set(path+".chatFormat",
							ChatString.getStruc(struc));
				} else {
					fileConfig.set(path + ".chatFormat", "cs#"+address);
				}
				
				// Writing the boolean replaces any section there; join and leave entries written
				// next turn it back into a section.
				fileConfig.set(path+".allowBroadcast",this.allowBroadcast);
				
				if(allowBroadcast) {
					if(broad[0] != null)
						fileConfig.set(path+".allowBroadcast.join", this.broad[0]);
					if(broad[1] != null)
						fileConfig.set(path+".allowBroadcast.leave", this.broad[1]);
				}
				
				fileConfig.set(path+".prefix",prefix);
			} else {
				
				fileConfig.set(path + ".chatFormat", null);
				fileConfig.set(path + ".allowBroadcast", null);
				fileConfig.set(path+".prefix", null);
				// Clearing the whole path also drops nested keys, so a dynamic channel leaves no
				// entry behind.
				fileConfig.set(path, null);
			}
		}
	}
}
