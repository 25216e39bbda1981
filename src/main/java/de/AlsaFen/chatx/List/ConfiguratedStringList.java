/*
 * Keeps plain strings under "List." + name.
 */
package de.AlsaFen.chatx.List;

public class ConfiguratedStringList extends ConfiguratedList {
	
	public ConfiguratedStringList(String pName) {
		super(pName);
	}
	
	public boolean isInList(String s) {
		PlayerStringSearch pss = new PlayerStringSearch();
		// Roles are reversed compared with the player and channel lists. The argument s is the
		// mask, and the entries are the candidate names.
		String[] search = internal.toArray(new String[0]);
		String[] res = pss.getStringsByMask(s, search);
		if(res == null) {
			res = new String[0];
		}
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
	
	public String getEntry(int i) {
		return i < internal.size() ? internal.get(i): null;
	}
	
	public void addEntry(String s) {
		internal.add(s);
	}
}
