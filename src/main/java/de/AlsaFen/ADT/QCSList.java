package de.AlsaFen.ADT;

import de.AlsaFen.EasyConfig.EasyConfig;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Names kept in order ignoring case, without duplicates, loaded from the keys of one section of a
 * configuration.
 */
public class QCSList {

	private String configName;
	private String path;
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * @param configName the configuration to load from, e.g. "config"
	 * @param path the section whose keys are the names, e.g. "Channel"
	 */
	public QCSList(String configName, String path) {
		this.configName = configName;
		this.path = path;
	}

	public void load(EasyConfig config) {
		FileConfiguration fc = config.getConfig(configName);
		// A missing configuration, or a path that is no section, leaves the list unchanged.
		Object section = fc == null ? null : fc.get(path);
		if(section instanceof ConfigurationSection) {
			for(String s : ((ConfigurationSection) section).getKeys(false)) {
				addString(s);
			}
		}
	}

	public void addString(String s) {
		// Order ignores case, so a name differing from a stored one only in case counts as present
		// and is not added.
		int i = Collections.binarySearch(list, s, String.CASE_INSENSITIVE_ORDER);
		if(i < 0) {
			// -i - 1 turns the negative search result into the insert position, e.g. -3 gives 2.
			list.add(-i - 1, s);
		}
	}

	/**
	 * @return the position of s, case ignored, or -1
	 */
	public int search(String s) {
		int i = Collections.binarySearch(list, s, String.CASE_INSENSITIVE_ORDER);
		return i < 0 ? -1 : i;
	}

	/**
	 * @return true when s was in the list
	 */
	public boolean remove(String s) {
		int i = search(s);
		if(i != -1) {
			list.remove(i);
			return true;
		}
		return false;
	}

	public ArrayList<String> getList() {
		// This is the list itself, not a copy; adding to it directly can break the order that
		// searching needs.
		return list;
	}
}
