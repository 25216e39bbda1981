/*
 * Base for named string lists stored in the "config" file. Entries are held as plain strings in
 * internal, with a whitelist or blacklist type. load and save read and write them as a string list
 * at prefix + name. Subclasses change prefix in their constructors, before any load or save builds
 * the path, and add typed isInList, getEntry and addEntry.
 */
package de.AlsaFen.chatx.List;

import de.AlsaFen.EasyConfig.Configurable;
import de.AlsaFen.EasyConfig.EasyConfig;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfiguratedList implements Configurable {
	
	public enum ListType {
		WHITELIST, BLACKLIST;
	}
	
	protected String prefix = "List.";
	protected String name = "";
	protected ListType type = ListType.WHITELIST;
	protected ArrayList<String> internal = new ArrayList<String>();
	
	public ConfiguratedList(String pName) {
		name = pName;
	}
	
	public boolean isEmpty() {
		return internal.isEmpty();
	}
	
	public void setType(ListType t) {
		type = t;
	}
	
	public ListType getListType() {
		return type;
	}
	
	/**
	 * The last divider is cut off, so entries a and b with ',' give "a,b", and an empty list gives
	 * "".
	 */
	public String getListFormated(char divider) {
		String res = "";
		for(String name : internal) {
			res += name;
			res += divider;
		}
		if(res.length() > 0) {
			res = res.substring(0, res.length()-1);
		}
		return res;
	}
	
	@Override
	public void load(EasyConfig config) {
		FileConfiguration f = config.getConfig("config");
		if(f != null) {
			String path = prefix + name;
			if(f.isList(path)) {
				List<String> l = f.getStringList(path);
				// addAll appends, so calling load twice without clearing duplicates the entries.
				internal.addAll(l);
			}
		} else {
			System.out.println("[ProjectChat] Konnte List "+ name + " nicht laden");
		}
	}

	@Override
	public void save(EasyConfig config) {
		FileConfiguration f = config.getConfig("config");
		if(f != null) {
			String path = prefix + name;
			// Only the entries are written; type is not part of the saved data.
			f.set(path, internal);
		} else {
			System.out.println("[ProjectChat] Konnte List "+ name + " nicht laden");
		}
	}
}
