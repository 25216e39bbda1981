/*
 * Stores channel names under "List.Channel.<name>" and checks a channel's name against those
 * entries as wildcard masks.
 */
package de.AlsaFen.chatx.List;

import de.AlsaFen.chatx.Channel.Channel;
import de.AlsaFen.chatx.common.ProjectChat;

public class ConfiguratedChannelList extends ConfiguratedList {

	public ConfiguratedChannelList(String pName) {
		super(pName);
		prefix = "List.Channel.";
	}
	
	public boolean isInList(Channel c) {
		PlayerStringSearch pss = new PlayerStringSearch();
		String[] search = {c.getName()};
		String[] res = null;
		// Each entry is a mask that the name is matched against.
		for(String mask : internal) {
			// Because search holds one name, any non-null result means some mask matched, and
			// later masks are skipped.
			if(res == null) {
				res = pss.getStringsByMask(mask, search);
			}
		}
		if(res == null) {
			res = new String[0];
		}
		// When no mask matches, a whitelist rejects and a blacklist accepts, so an empty whitelist
		// rejects every channel.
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

	public Channel getEntry(int i) {
		// Looks up the stored name through the channel manager; i is only checked against the
		// upper bound.
		return i < internal.size() ? ProjectChat.getCManager().getChannelByName(internal.get(i)): null;
	}
	
	public void addEntry(Channel c) {
		internal.add(c.getName());
	}
}
