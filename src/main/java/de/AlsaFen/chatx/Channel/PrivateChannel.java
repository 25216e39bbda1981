package de.AlsaFen.chatx.Channel;

import de.AlsaFen.chatx.common.ChatMessage;
import de.AlsaFen.chatx.common.ChatString;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Erzeugt einen Privatchannel, der von allen Channel eine Überschreibung
 * erfordert.
 * 
 */
public class PrivateChannel extends Channel {
	public PrivateChannel(String pName) {
		super(pName);
		super.setChatFormat(ChatString.defaultPrivateChannel);
		allowBroadcast = false;
	}

	/**
	 * Es reichen 2 Mitgliedseinträge
	 */
	@Override
	public boolean isEmpty() {
		// check on too less members, only ghosts is also empty
		if (playerList.isEmpty()
				|| (playerList.size() < 2)
				|| proveOnlyGhost())
			return true;

		return false;
	}

	/**
	 * gibt fakt zurück, dass nur ein ghost in diesem Channel ist
	 * 
	 * @return
	 */
	private boolean proveOnlyGhost() {
		boolean e = true;

		for (ChannelMember c : playerList) {
			// Relies on the GHOST flag always holding a Boolean, which FlagStorage guarantees.
			if (!(boolean) c.getFlag(Flag.FlagType.GHOST))
				e = false;
		}

		return e;
	}

	/**
	 * Es ist kein Broadcast notwendig. hiervon ausgenommen sind <b>\#prefix</b>
	 * und ähnliche, da diese automatisch darauf zugreifen, ob die Nachricht aus
	 * diesem Channel verschickt wurde
	 */
	@Override
	public void handleChatMsg(ChatMessage msg) {
		int i = exists(msg.getSender().getName());

		ChannelMember sender = null;

		// check on player in channel
		if (i != -1) {
			sender = playerList.get(i);

			// check an ghost mode
			if ((boolean) sender.getFlag(Flag.FlagType.GHOST))
				sender = null;
			else if ((boolean) sender.getFlag(Flag.FlagType.MUTE)) {
				sender = null;
				msg.getSender().sendMessage(msg.format(ChatString.forbidSpeak));
			}
		}

		if (sender != null) {
			// Speicherung des Empfängers
			// ein einfaches All reicht, hier sind alle Mitglieder verzeichnet
			// die nicht Ghost oder Ignore sind
			if (playerList.size() > 2)
				msg.setMeta("receiver", "all");
			else {
				if (playerList.get(0).getName().equalsIgnoreCase(msg.getSender().getName()))
					msg.setMeta("receiver", playerList.get(1).getName());
				else
					msg.setMeta("receiver", playerList.get(0).getName());
			}

			msg.setMeta("sender", "you");
			msg.getSender().sendMessage(msg.format(struc));

			// new message for target player
			msg.removeMeta("sender");
			msg.setMeta("receiver", "me");

			String sendMsg = msg.format(struc);

			// broadcast
			for (ChannelMember pl : playerList) {
				// skip ghosts and members whose ignore list contains the sender
				List<?> ignored = (List<?>) pl.getFlag(Flag.FlagType.IGNORE);
				if (!ignored.contains(msg.getSender().getName()) && !pl.getName().equalsIgnoreCase(msg.getSender().getName())
						&& !(boolean) pl.getFlag(Flag.FlagType.GHOST)) {
					// getPlayer returns null for offline members, so this call assumes every
					// listed member is online.
					Player send = Bukkit.getPlayer(pl.getName());
					send.sendMessage(sendMsg);
				}
			}
		}
	}

	@Override
	public Channel clone(Channel c) {
		// Copies by reference: the subchannel collection is shared with the source channel.
		zName = c.zName;
		struc = ChatString.defaultPrivateChannel;

		for (ChannelMember cm : c.playerList) {
			add(cm);
		}

		subChannel = c.subChannel;

		return this;
	}
}
