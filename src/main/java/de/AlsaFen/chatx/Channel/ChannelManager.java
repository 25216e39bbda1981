package de.AlsaFen.chatx.Channel;

import de.AlsaFen.ADT.QCSList;
import de.AlsaFen.EasyConfig.ConfigInitialize;
import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.IRC.IRCChannel;
import de.AlsaFen.chatx.common.ChatMessage;
import de.AlsaFen.chatx.common.ChatString;
import de.AlsaFen.chatx.common.ChatStringHandler;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Verwaltet die Channelliste
 * 
 * @TODO speichern/laden über Reflection und EasyConfig
 * 
 */
public class ChannelManager implements ConfigInitialize {
	private Channel global;
	/**
	 * Channel names are compared case-insensitively everywhere, so this list never holds two
	 * channels whose names differ only in case.
	 */
	private ArrayList<Channel> ch = new ArrayList<>();

	private EasyConfig c;
	private QCSList statisch = new QCSList("config", "Channel");

	/**
	 * When true, addChannel accepts only names recorded in the static list and returns null for
	 * all others.
	 */
	private boolean onlyStatic = false;

	/**
	 * Legt den Globalchannel an und registriert einen ChannelReader, um
	 * Variablen zu laden.
	 */
	public ChannelManager() {
		global = new Channel("Global");
		global.setChatFormat(ChatString.globalChannel);
		// The reader keeps the Global channel it was given here, so replacing global later in load
		// does not rebind this reader.
		ChatStringHandler.registerGroup(new ChannelReader("channel", global));
		addChannel(global);
	}

	public Channel getChannelByName(String name) {
		return exists(name);
	}

	public boolean isOnlyStatic() {
		return onlyStatic;
	}

	/**
	 * Returns the first channel whose name matches ignoring case, or null when none matches.
	 */
	private Channel exists(String name) {
		for (Channel c : ch) {
			if (c.getName().equalsIgnoreCase(name))
				return c;
		}

		return null;
	}

	/**
	 * Erzeugt einen Channel mit dem übertragenden Namen. Ist dieser schon
	 * vorhanden, wird der Channel zurückgegeben.
	 * 
	 * @param name
	 * @return
	 */
	public Channel addChannel(String name) {
		Channel neu = exists(name);

		if (neu == null) {
			neu = new Channel(name);
			// Reassigned because addChannel may hand back an IRCChannel, or null when onlyStatic
			// rejects the name.
			neu = addChannel(neu);
		}

		return neu;
	}

	/**
	 * Setzt diesen Channel als privat Channel. Erben die Channel vom Typ
	 * "PrivateChannel" sind wird dieser in diesen Channel geändert.
	 * 
	 * @param name
	 * @return
	 */
	public Channel setPrivateChannel(String name) {
		Channel neu = exists(name);

		if (neu == null) {
			neu = new PrivateChannel(name);
			addChannel(neu);
		} else {
			if (neu instanceof PrivateChannel)
				return neu;

			// The private copy takes over name, members and subchannels, and replaces the old
			// channel in the list.
			neu = new PrivateChannel(name).clone(neu);
			removeChannel(name);
			addChannel(neu);
		}

		return neu;
	}

	/**
	 * Fügt aus den Übergebenen Channel ein und gibt zurück, ob erfolgreich.
	 * Ansonsten wird @Return null zurückgegeben Falls der Channel bereits
	 * vorhanden ist.
	 * 
	 * @param channel
	 */
	public Channel addChannel(Channel channel) {
		Channel e = exists(channel.getName());

		if (e == null) {
			// Before load runs, c is null, so early channels are neither checked for IRC nor
			// registered with the config.
			if (c != null) {
				FileConfiguration fc = c.getConfig("config");

				if (fc != null) {
					// An IRC entry with this name swaps in an IRCChannel, so whatever type or
					// settings the passed channel had are dropped.
					if (fc.isSet("IRC." + channel.getName()))
						channel = new IRCChannel(channel.getName());
				}

				c.registerConfigurable(channel);
			}

			// Registriert einen Channel als statisch, der als statisch Identifiziert wird
			if (channel.getType() == Channel.ChannelType.STATIC)
				statisch.addString(channel.getName());

			if (onlyStatic) {
				if (statisch.search(channel.getName()) != -1) {
					global.addSubChannel(channel);
					ch.add(channel);
					return channel;
				} else
					return null;
			} else {
				global.addSubChannel(channel);
				ch.add(channel);
				return channel;
			}
		}

		return null;
	}

	/**
	 * Speichert diesen Channel als statischen Channel.
	 * 
	 * @param c
	 */
	public void setStatic(Channel c) {
		if (c != null) {
			c.setType(Channel.ChannelType.STATIC);
			statisch.addString(c.getName());
		}
	}

	/**
	 * Macht Channel c aus statisch bis DYNAMIC
	 * 
	 * @param c
	 */
	public void removeStatic(Channel c) {
		if (c != null) {
			c.setType(Channel.ChannelType.DYNAMIC);
			statisch.remove(c.getName());
		}
	}

	/**
	 * Macht Channel c aus statisch bis DYNAMIC
	 * 
	 * @param c
	 */
	public boolean removeStatic(String c) {
		if (c != null) {
			// A fresh channel is built with only the name; it is dynamic, so this save drops the
			// settings stored under that name.
			Channel ch = new Channel(c);
			ch.save(this.c);
			return statisch.remove(c);
		}
		return false;
	}

	/**
	 * Kickt alle Users aus diesem Channel in den Globalchannel
	 * 
	 * @param c
	 */
	public void kickAllInChannel(Channel c) {
		if (!c.getList().isEmpty()) {
			// Walks a copy, because add takes each member out of this list.
			for (ChannelMember m : new ArrayList<>(c.getList())) {
				// Sendet alle Channelmitglieder in den Globalchat, anhand der gewünschten soll Funktion
				add(m);
			}
		}
	}

	/**
	 * entfernt einen Channel
	 * 
	 * @param name
	 */
	public void removeChannel(String name) {
		if (name.equalsIgnoreCase(global.getName()))
			return;

		// The index is stepped back after a removal, so the entry that moves into slot i is
		// examined too.
		for (int i = 0; i < ch.size(); i++) {
			if (ch.get(i).getName().equalsIgnoreCase(name)) {
				ch.remove(i--);
			} else if (ch.get(i).isSubChannel(new Channel(name)))
				ch.get(i).removeSubChannel(new Channel(name));
		}
	}

	/**
	 * Fügt den übertragenen Spielernamen in den Globalen Chat per default ein
	 * 
	 * @param p
	 * @return Gibt den Channel zurück, ob das Joinen erfolgreich war.
	 */
	public ChannelMember add(ChannelMember p) {
		return add(global.getName(), p);
	}

	/**
	 * Adds player to channel. If player is already in another channel, he is
	 * removed from the channel players list
	 * 
	 * @param channel
	 * @param p
	 * @return
	 */
	public ChannelMember add(String channel, ChannelMember p) {
		// remove runs before the join so the member is in one channel at most. If leaving empties
		// a channel, that channel is dropped.
		for (Channel c : ch) {
			if (c.getName().equalsIgnoreCase(channel)) {
				// A member of this channel stays; leaving first would drop a channel it empties
				if (c.isPlayer(p))
					return p;
				remove(p);
				return c.add(p);
			}
		}

		// An unknown name creates the channel. Under onlyStatic this yields null and the member
		// stays where it was.
		Channel c = addChannel(channel);

		if (c != null) {
			remove(p);
			return c.add(p);
		}

		return null;
	}

	/**
	 * entfernt einen Spieler aus dem Channel
	 * 
	 * @param p
	 */
	public void remove(ChannelMember p) {
		// Stops at the first channel that holds the member, which assumes membership in one
		// channel at a time.
		for (Channel c : ch) {
			if (c.isPlayer(p)) {
				c.remove(p);
				// Löscht den Channel, wenn kein Mitglied vorhanden; wer in einem privaten Channel
				// allein bleibt, kommt in den Globalchannel
				if (c.isEmpty()) {
					kickAllInChannel(c);
					removeChannel(c.getName());
				}

				return;
			}
		}
	}

	/**
	 * Gibt mir alle Channelnamen zurück
	 * 
	 * @return
	 */
	public String[] getChannelNameList() {
		ArrayList<String> st = new ArrayList<>();

		// Fügt Channel in die Liste ein, die statisch sind, damit man auf diese sich nun verbinden kann
		st.addAll(statisch.getList());

		for (Channel c : ch) {
			// Private and static channels are skipped here. Static ones are already covered by the
			// static list above.
			if (!(c instanceof PrivateChannel) && (c.getType() != Channel.ChannelType.STATIC)) {
				// Fügt alle vorhandenen Channel ein, ohne immer alphabetisch zu Sortieren
				boolean ex = false;

				for (String s : st) {
					if (s.equalsIgnoreCase(c.getName())) {
						ex = true;
						break;
					}
				}

				if (!ex)
					st.add(c.getName());
			}
		}

		String[] output = new String[st.size()];

		int i = 0;
		for (String s : st) {
			output[i] = s;
			i++;
		}

		return output;
	}

	/**
	 * Sendet die Nachricht
	 * 
	 * @param msg
	 */
	public boolean sendMsg(ChatMessage msg) {

		if (msg != null) {
			// Only the first channel holding the sender handles the message.
			for (Channel c : ch)
				if (c.isPlayer(msg.getSender())) {
					c.handleChatMsg(msg);
					return true;
				}

			System.out.println("[ProjectChat] Player '" + msg.getSender().getName() + "' existiert nicht");
		} else
			System.out.println("[ProjectChat] Could not handle ChatMsg");

		return false;
	}

	@Override
	public void load(EasyConfig config) {
		c = config;
		statisch.load(config);

		FileConfiguration fc = config.getConfig("config");

		if (fc != null) {
			String s = fc.getString("System.defaultChannel");

			// A configured default other than the current name replaces global. The old Global
			// channel stays in the list.
			if ((s != null) && !s.equalsIgnoreCase(global.getName())) {
				global = new Channel(s);
				addChannel(global);

				ChatStringHandler.addWorkVar("channel", global.getName());
			} else {
				// Writes the default back so the key shows up in the config file.
				fc.set("System.defaultChannel", "Global");
				config.registerConfigurable(this.global);
			}

			if (fc.isSet("System.allowOnlyStaticChannel"))
				onlyStatic = fc.getBoolean("System.allowOnlyStaticChannel");
			else
				fc.set("System.allowOnlyStaticChannel", onlyStatic);
		}
	}
}
