package de.AlsaFen.chatx.Channel;

import de.AlsaFen.EasyConfig.ConfigInitialize;
import de.AlsaFen.EasyConfig.EasyConfig;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Verwaltet Miglieder mit EasyConfig und Bukkit Handle
 * 
 * 
 */
public class MemberManager implements ConfigInitialize {
	private ChannelManager channelManager;

	private EasyConfig config;
	private ArrayList<ChannelMember> cm = new ArrayList<>();

	public MemberManager(ChannelManager cm) {
		channelManager = cm;

		// Runs before load, so config is still null and these members join the default channel.
		for (Player p : Bukkit.getOnlinePlayers())
			add(p);
	}

	/**
	 * Adds a Channelmember and puts it into its focused channel or the
	 * default channel
	 * 
	 * @param pCM
	 */
	public void add(ChannelMember pCM) {
		if (pCM != null) {
			String channel = "";

			if (config != null) {
				config.registerConfigurable(pCM);
				// getFocused may be null here when no saved channel exists, and that is treated
				// like an empty string.
				channel = pCM.getFocused();
			}

			// Duplicates are not checked, so adding the same name twice keeps both entries.
			cm.add(pCM);

			// adds a channel to handle
			if ((channel == null) || channel.equals(""))
				channelManager.add(pCM);
			else
				// Setzt es in diesen Channel
				channelManager.add(channel, pCM);
		}
	}

	/**
	 * Name in channelmember
	 * 
	 * @param p
	 */
	public ChannelMember add(Player p) {
		ChannelMember ch = new ChannelMember(p.getName());
		add(ch);
		return ch;
	}

	/**
	 * Liefert einen Channelmember
	 * 
	 * @param name
	 * @return
	 */
	public ChannelMember getMemberByName(String name) {
		for (ChannelMember c : cm) {
			if (c.getName().equalsIgnoreCase(name))
				return c;
		}

		return null;
	}

	/**
	 * Removes Channelmember from Channellists
	 * 
	 * @param name
	 */
	public void remove(String name) {
		for (int i = 0; i < cm.size(); i++) {
			if (cm.get(i).getName().equalsIgnoreCase(name)) {
				channelManager.remove(cm.get(i));
				cm.remove(i);
				return;
			}
		}
	}

	/**
	 * Registriert alle Mitglieder an der Config und verschiebt sie in ihren
	 * fokusierten Channel.
	 */
	@Override
	public void load(EasyConfig config) {
		this.config = config;

		// Members added before the config existed get their saved settings now and are moved to
		// their focused channel.
		for (ChannelMember c : cm) {
			this.config.registerConfigurable(c);

			String ch = c.getFocused();

			if (ch != null)
				if (c.getChannel() != null) {
					// The comparison is case-sensitive, so a difference only in case still
					// triggers a move.
					if (!c.getChannel().getName().equals(ch))
						channelManager.add(ch, c);
				} else
					channelManager.add(ch, c);
		}
	}
}
