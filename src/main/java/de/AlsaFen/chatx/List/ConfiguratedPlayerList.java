/*
 * Stores player names under "List.Player.<name>" and checks a player's name against those entries
 * as wildcard masks.
 */
package de.AlsaFen.chatx.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ConfiguratedPlayerList extends ConfiguratedList {
	
	public ConfiguratedPlayerList(String pName) {
		super(pName);
		prefix = "List.Player.";
	}
	
	public boolean isInList(Player p) {
		PlayerStringSearch pss = new PlayerStringSearch();
		String[] search = {p.getName()};
		String[] res = null;
		// Each entry is a mask that the name is matched against.
		for(String mask : internal) {
			// The first mask that matches ends the search, and a null result means no mask
			// matched.
			if(res == null) {
				res = pss.getStringsByMask(mask, search);
			}
		}
		if(res == null) {
			res = new String[0];
		}
		// When no mask matches, a whitelist rejects and a blacklist accepts.
		switch(type) {
			case WHITELIST:
				if(res.length > 0) {
					return true;
				} else {
					return false;
				}
			case BLACKLIST:
				if(res.length <= 0) {
					return true;
				} else {
					return false;
				}
			default:
				if(res.length > 0) {
					return true;
				} else {
					return false;
				}
		}
	}
	
	public Player getEntry(int i) {
		// Bukkit.getPlayer resolves the stored name to an online player and returns null for a
		// player who is offline.
		return i < internal.size() ? Bukkit.getPlayer(internal.get(i)): null;
	}
	
	public void addEntry(Player p) {
		internal.add(p.getName());
	}
}
