/*
 * Dispatches the plugin's chat commands for players: joining, creating, removing and leaving
 * channels, private messages and private channels, muting, unmuting and ignoring. onCommand
 * rejects senders that are not players, picks a branch by the command label and the number of
 * arguments, and hands channel work to the ChannelManager and MemberManager passed to the
 * constructor. Replies are all built the same way: values are stored with
 * ChatStringHandler.addWorkVar under keys such as "channel" or "receiver", and then a ChatString
 * template is rendered with handleString. Each variable must therefore be set before the template
 * that reads it is rendered.
 */
package de.AlsaFen.chatx.common;

import de.AlsaFen.chatx.Channel.Channel;
import de.AlsaFen.chatx.Channel.ChannelManager;
import de.AlsaFen.chatx.Channel.ChannelMember;
import de.AlsaFen.chatx.Channel.Flag;
import de.AlsaFen.chatx.Channel.MemberManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor{
	// Instanz :
	ChannelManager cm = null;
	/**
	 * Both managers are the instances ProjectChat creates in onEnable, and the ChatListener
	 * registered there shares them.
	 */
	MemberManager mm = null;

	// Konstruktor :
	public CommandListener(ChannelManager cm, MemberManager mm){
		this.cm = cm;
		this.mm = mm;
	}
	/**
	 * Returns true whenever a branch handled the command, including error replies. It returns
	 * false for non-player senders, for mute, demute or ignore without exactly one argument, for
	 * an ignore target who is offline, and for labels not matched here; Bukkit answers a false
	 * result with the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Type check
		if (!(sender instanceof Player)){
			sender.sendMessage("[ProjectChat] Only Player could use Channel. Sorry :(");
			return false;
		}
		Player p = (Player) sender;
		// The sender's name is stored first so that any template rendered below can refer to it.
		ChatStringHandler.addWorkVar("sender", sender.getName());
		// CMD TYP Selector
		if (cmd.getLabel().equalsIgnoreCase("cx") ||
			cmd.getLabel().equalsIgnoreCase("ch") ||
			cmd.getLabel().equalsIgnoreCase("pchat") ||
			cmd.getLabel().equalsIgnoreCase("pch")) {
			// Channel command
			if (args.length >= 2){
				// With two or more arguments only the first two are read. An unknown subcommand
				// gets no reply but still returns true, and so does an unknown single argument
				// below.
				if (args[0].equalsIgnoreCase("join")){
					cmdCHJoin(p, args[1]);
				}else if (args[0].equalsIgnoreCase("create")){
					cmdCHCreate(p, args[1]);
				}else if (args[0].equalsIgnoreCase("remove")){
					cmdCHRemove(p, args[1]);
				}

			}else if (args.length == 1){
				if (args[0].equalsIgnoreCase("leave")){
					cmdCHLeave(p);
				}


			} else{
				// Show Channel liste
				String[] channel = cm.getChannelNameList();
				// With no arguments the whole channel name list is handed to the listing template.
				ChatStringHandler.addWorkVar("channel", channel);
				sender.sendMessage(ChatStringHandler.handleString(ChatString.channelListing));
			}
			return true;
		} else if (cmd.getLabel().equalsIgnoreCase("msg") ||
				   cmd.getLabel().equalsIgnoreCase("message")){
			// PrivateMessage
			if (args.length >= 2){
				Player rec = Bukkit.getPlayer(args[0]);
				// Everything after the recipient's name is joined back together with single
				// spaces, so "/msg Bob hi there" sends "hi there".
				ChatStringHandler.addWorkVar("msg", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
				if (rec != null){
					// The same template is rendered twice with a different "receiver". The
					// recipient sees "me", and then the value is overwritten with the recipient's
					// name for the sender's own copy.
					ChatStringHandler.addWorkVar("receiver", "me");
					rec.sendMessage(ChatStringHandler.handleString(ChatString.defaultPrivateChannel));
					ChatStringHandler.addWorkVar("receiver", rec.getName());
					sender.sendMessage(ChatStringHandler.handleString(ChatString.defaultPrivateChannel));
				} else {
					// Error
					ChatStringHandler.addWorkVar("receiver", args[0]);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
				}
			} else if (args.length == 1){
				// Make Private Channel
				Player rec = Bukkit.getPlayer(args[0]);
				if (rec != null){
					// This compares object references, so a self-target is caught only when the
					// lookup returns the sender's own Player instance.
					if (rec != sender){
						ChannelMember chM = mm.getMemberByName(p.getName());
						// The private channel is named after the sender. cm.add returns null when
						// no channel of that name can be joined, and the sender is then told that
						// the channel does not exist.
						ChannelMember c = cm.add(sender.getName(), chM);
						if (c == null){
							// Channel don't exist, only static channels are allowed
							ChatStringHandler.addWorkVar("channel", sender.getName());
							sender.sendMessage(ChatStringHandler.handleString(ChatString.channelNotExists));
							return true;
						}
						// The channel is marked private and the recipient is added only after the
						// sender has joined it; the recipient gets no message here.
						cm.setPrivateChannel(c.getChannel().getName());
						cm.add(c.getChannel().getName(), mm.getMemberByName(rec.getName()));
						ChatStringHandler.addWorkVar("receiver", rec.getName());
						sender.sendMessage(ChatStringHandler.handleString(ChatString.joinChat));
					}else{
						// ERROR PM to Self
						sender.sendMessage(ChatStringHandler.handleString(ChatString.selfChatDeny));
					}
				} else {
					// Error
					ChatStringHandler.addWorkVar("receiver", args[0]);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
				}
			} else{
				// Leave Private Channel
				cmdCHLeave(p);
			}
			return true;
		} else if (cmd.getLabel().equalsIgnoreCase("mute")){
			// Mute a Player
			if (args.length == 1){
				Player rec = Bukkit.getPlayer(args[0]);
				if (rec != null){
					ChannelMember m = mm.getMemberByName(rec.getName());
					if (m != null){
						// The MUTE flag comes back as an Object and is cast to boolean, so it must
						// hold a Boolean.
						if (! (boolean) m.getFlag(Flag.FlagType.MUTE)){
							m.setFlag(Flag.FlagType.MUTE, true);
							ChatStringHandler.addWorkVar("receiver", rec.getName());
							sender.sendMessage(ChatStringHandler.handleString(ChatString.mutePlayer));
						} else {
							// Error => is Mute
							ChatStringHandler.addWorkVar("receiver", args[0]);
							sender.sendMessage(ChatStringHandler.handleString(ChatString.alreadyMute));
						}
					} else {
						//Error => No member
						ChatStringHandler.addWorkVar("receiver", args[0]);
						sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
					}
				} else {
					//Error => Not online
					ChatStringHandler.addWorkVar("receiver", args[0]);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
				}
				return true;
			}
		} else if (cmd.getLabel().equalsIgnoreCase("demute")){
			// DeMute a Player
			if (args.length == 1){
				Player rec = Bukkit.getPlayer(args[0]);
				if (rec != null){
					ChannelMember m = mm.getMemberByName(rec.getName());
					if (m != null){
						if ( (boolean) m.getFlag(Flag.FlagType.MUTE)){
							m.setFlag(Flag.FlagType.MUTE, false);
							ChatStringHandler.addWorkVar("receiver", rec.getName());
							sender.sendMessage(ChatStringHandler.handleString(ChatString.demutePlayer));
						} else {
							// Error => is not Mute
							ChatStringHandler.addWorkVar("receiver", args[0]);
							sender.sendMessage(ChatStringHandler.handleString(ChatString.notMute));
						}
					} else {
						//Error => No member
						ChatStringHandler.addWorkVar("receiver", args[0]);
						sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
					}
				} else {
					//Error => Not online
					ChatStringHandler.addWorkVar("receiver", args[0]);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
				}
				return true;
			}
		} else if (cmd.getLabel().equalsIgnoreCase("ignore")){
			// Ignore a Player
			if (args.length == 1){
				Player rec = Bukkit.getPlayer(args[0]);
				if (rec != null){
					// cmdIgnore toggles the ignore, so the same command both adds and removes it.
					cmdIgnore(p, rec);
					return true;
				} else {
					//Error => Not online
					ChatStringHandler.addWorkVar("receiver", args[0]);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.playerOffline));
				}
			}
		}
		return false;
	}
	// CMD CommandBefehle:
	// ***********************
	private void cmdCHRemove(Player sender, String channel) {
		// Both remove and create require "pchat.manage", as reported by the plugin's permission
		// handler.
		if (ProjectChat.getPermissionHandler().hasPermission(sender.getName(), "pchat.manage")){
			// Remove Static channel
			Channel c = cm.getChannelByName(channel);
			if (c != null){
				// A loaded channel is removed only when it is static: it leaves the static list,
				// its members are kicked, and then the channel itself is dropped. A loaded channel
				// that is not static gets no reply.
				if (c.getType() == Channel.ChannelType.STATIC){
					cm.removeStatic(c);
					cm.kickAllInChannel(c);
					cm.removeChannel(channel);
					ChatStringHandler.addWorkVar("channel", channel);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.removeChannel));
				}
			} else {
				// A name with no loaded channel may still be in the static list, and
				// removeStatic's boolean decides between the success reply and "does not exist".
				if (cm.removeStatic(channel)){
					// Static Channel removed
					ChatStringHandler.addWorkVar("channel", channel);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.removeChannel));
					return;
				}else{
					// Channel don't exist
					ChatStringHandler.addWorkVar("channel", channel);
					sender.sendMessage(ChatStringHandler.handleString(ChatString.channelNotExists));
				}
			}
		}else{
			// Permission denied
			sender.sendMessage(ChatStringHandler.handleString(ChatString.noPermission));
		}


	}
	/**
	 * An existing dynamic channel is switched to static in place, and a missing one is built as
	 * STATIC and added through cm.addChannel. nc stays null when the channel is already static or
	 * when addChannel returns null, and that null selects the failure reply. For example, creating
	 * "Trade" twice succeeds the first time and fails the second.
	 */
	public void cmdCHCreate(Player sender, String channel){
		if (ProjectChat.getPermissionHandler().hasPermission(sender.getName(), "pchat.manage")){
			// Make Static channel
			Channel c = cm.getChannelByName(channel);
			Channel nc = null;
			if (c != null){
				if (c.getType() != Channel.ChannelType.STATIC){
					// Make Dynamic Channel Static
					cm.setStatic(c);
					nc = c;
				}
			}else {
				// Add new Static Channel
				c = new Channel(channel);
				c.setType(Channel.ChannelType.STATIC);
				nc = cm.addChannel(c);
			}
			ChatStringHandler.addWorkVar("channel", channel);
			if (nc != null){
				sender.sendMessage(ChatStringHandler.handleString(ChatString.successChannel));
			}else{
				sender.sendMessage(ChatStringHandler.handleString(ChatString.failedChannel));
			}

		} else{
			// Permission denied
			sender.sendMessage(ChatStringHandler.handleString(ChatString.noPermission));
		}
	}
	/**
	 * Toggles the target in the sender's IGNORE list: a name already present has its first match
	 * removed, and any other name is appended. The self check ignores case, but the match against
	 * the list is case-sensitive. A sender without a member record gets no reply.
	 */
	public void cmdIgnore(Player sender, Player ignore){
		// Check Self ignore
		if (sender.getName().equalsIgnoreCase(ignore.getName())){
			sender.sendMessage(ChatStringHandler.handleString(ChatString.ignoreYourself));
			return;
		}
		ChannelMember c = mm.getMemberByName(sender.getName());
		if (c != null){
			// The IGNORE flag value is cast to ArrayList<String> and edited through that
			// reference.
			ArrayList<String> ig = (ArrayList<String>) c.getFlag(Flag.FlagType.IGNORE);
			for (int i = 0; i < ig.size(); i++){
				if (ig.get(i).equals(ignore.getName())){
					ig.remove(i);
					ChatStringHandler.addWorkVar("receiver", ignore.getName());
					sender.sendMessage(ChatStringHandler.handleString(ChatString.ignoreRemove));
					return;
				}
			}
			ig.add(ignore.getName());
			ChatStringHandler.addWorkVar("receiver", ignore.getName());
			sender.sendMessage(ChatStringHandler.handleString(ChatString.ignoreAdd));
		}
	}
	public void cmdCHJoin(Player sender, String channel){
		ChannelMember c = mm.getMemberByName(sender.getName());
		// Joining goes through cm.add, which returns null when the channel can't be joined. On
		// success only the "channel" variable is set, and no reply is sent here.
		c = cm.add(channel, c);
		if (c != null)
			ChatStringHandler.addWorkVar("channel", channel);
		else{
			// Channel don't exist
			ChatStringHandler.addWorkVar("channel", channel);
			sender.sendMessage(ChatStringHandler.handleString(ChatString.channelNotExists));
		}
	}
	public void cmdCHLeave(Player sender) {
		ChannelMember c = mm.getMemberByName(sender.getName());
		// Leaving moves the member into the channel named "Global" rather than out of all
		// channels, and the result of cm.add is not checked.
		cm.add("Global", c);
		ChatStringHandler.addWorkVar("channel", "Global");
	}
}
