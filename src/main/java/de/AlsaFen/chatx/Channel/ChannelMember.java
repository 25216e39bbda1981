package de.AlsaFen.chatx.Channel;

import de.AlsaFen.ADT.QuickUniversalList;
import de.AlsaFen.EasyConfig.Configurable;
import de.AlsaFen.EasyConfig.EasyConfig;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Repräsentiert einen Channelmember, ersetzt nun den Spieler als Handler am
 * Channel. Repräsentiert dabei einen Spieler.
 * 
 */
public class ChannelMember implements Configurable {
	private String player = "";
	/**
	 * Holds exactly one FlagStorage per FlagType, each created with its default.
	 */
	private QuickUniversalList<FlagStorage> flag = new QuickUniversalList<>();

	private Channel act;
	// fokusierter channel
	private String focused;

	/**
	 * Lädt den Member mit den Standard-Flags
	 * 
	 * @param pPlayer
	 */
	public ChannelMember(String pPlayer) {
		player = pPlayer;
		loadDefaultFlags();
	}

	/**
	 * 
	 * @return name vom Player
	 */
	public String getName() {
		return player;
	}

	/**
	 * Setzt aktuellen Channel auf ch
	 * 
	 * @param ch
	 */
	public void setChannel(Channel ch) {
		act = ch;
	}

	/**
	 * 
	 * @return gibt aktuellen Channel zurück
	 */
	public Channel getChannel() {
		return act;
	}

	/**
	 * 
	 * @return fokusierten Channelnamen
	 */
	public String getFocused() {
		return focused;
	}

	private void loadDefaultFlags() {
		flag.addItem(new FlagStorage(new Flag(Flag.FlagType.MUTE)));
		flag.addItem(new FlagStorage(new Flag(Flag.FlagType.GHOST)));
		flag.addItem(new FlagStorage(new Flag(Flag.FlagType.IGNORE)));
	}

	/**
	 * Gibt die übertragene Flag zurück oder den Defaultwert. Im Fehlerfall
	 * kommt null zurück
	 * 
	 * @param t
	 * @return
	 */
	public Object getFlag(Flag.FlagType t) {
		// Lookup compares only the flag type, so a fresh probe with the same type finds the stored
		// entry.
		FlagStorage s = flag.searchItem(new FlagStorage(new Flag(t)));

		if (s != null)
			return s.getContent();

		return null;
	}

	/**
	 * Setzt die anforderte Flag. Fehler werden neglektiert
	 * 
	 * @param t
	 * @param o
	 */
	public void setFlag(Flag.FlagType t, Object o) {
		FlagStorage s = flag.searchItem(new FlagStorage(new Flag(t)));

		if (s != null)
			s.setContent(o);
	}

	/**
	 * Schickt Nachricht, falls Player angemeldet und auf dem Server
	 * 
	 * @param s
	 */
	public void sendMessage(String s) {
		Player p = Bukkit.getPlayer(getName());

		// Members who are offline get nothing, and no error is raised.
		if (p != null)
			p.sendMessage(s);
	}

	@Override
	public String toString() {
		return player;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ChannelMember) {
			// Names are compared case-sensitively here, but managers look them up ignoring case.
			return getName().equals(((ChannelMember) o).getName());
		}

		return false;
	}

	@Override
	public void load(EasyConfig config) {
		FileConfiguration c = config.getConfig("config");

		if (c != null) {
			String path = "Player." + player + ".";

			if (c.isSet(path + "channel"))
				focused = c.getString(path + "channel");

			for (FlagStorage st : flag.getList()) {
				// A missing or wrongly typed value is refused by setContent, so the default or the
				// earlier value stays.
				st.setContent(c.get(path + "flag." + st.getFlag().getType().name().toLowerCase()));
			}
		}
	}

	@Override
	public void save(EasyConfig config) {
		FileConfiguration c = config.getConfig("config");

		if (c != null) {
			String path = "Player." + player + ".";

			// The current channel is written under "channel", which load later reads back as the
			// focused channel.
			if (act != null)
				c.set(path + "channel", act.getName());

			for (FlagStorage st : flag.getList()) {
				c.set(path + "flag." + st.getFlag().getType().name().toLowerCase(), st.getContent());
			}
		}
	}
}
