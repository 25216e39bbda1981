// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Values under dotted paths, a nested section for each dot. A value missing here is looked up in
 * the defaults of the root configuration, except by isSet.
 */
public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final FileConfiguration root;
	private final String fullPath;

	/** The root section: a FileConfiguration. */
	protected ConfigurationSection() {
		root = null;
		fullPath = "";
	}

	private ConfigurationSection(FileConfiguration root, String fullPath) {
		this.root = root;
		this.fullPath = fullPath;
	}

	private FileConfiguration getRoot() {
		return root == null ? (FileConfiguration) this : root;
	}

	/** The keys of this section, and with deep those of the sections below as dotted paths. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for(Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if(deep && e.getValue() instanceof ConfigurationSection) {
				for(String k : ((ConfigurationSection) e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + k);
				}
			}
		}
		return keys;
	}

	private Object getOwn(String path) {
		int dot = path.indexOf('.');
		Object o = map.get(dot < 0 ? path : path.substring(0, dot));
		if(dot < 0) {
			return o;
		}
		return o instanceof ConfigurationSection ? ((ConfigurationSection) o).getOwn(path.substring(dot + 1)) : null;
	}

	public boolean isSet(String path) {
		return getOwn(path) != null;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** The value, a section for a section, or null. */
	public Object get(String path) {
		Object o = getOwn(path);
		ConfigurationSection defaults = getRoot().getDefaults();
		if(o == null && defaults != null && defaults != this) {
			o = defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
		}
		return o;
	}

	/** Sets a value, creating the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if(dot < 0) {
			if(value == null) {
				map.remove(path);
			} else if(value instanceof Map) {
				ConfigurationSection s = new ConfigurationSection(getRoot(), child(path));
				for(Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					s.set(String.valueOf(e.getKey()), e.getValue());
				}
				map.put(path, s);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object o = map.get(key);
		if(!(o instanceof ConfigurationSection)) {
			if(value == null) {
				return;
			}
			o = new ConfigurationSection(getRoot(), child(key));
			map.put(key, o);
		}
		((ConfigurationSection) o).set(path.substring(dot + 1), value);
	}

	private String child(String key) {
		return fullPath.isEmpty() ? key : fullPath + "." + key;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null || o instanceof ConfigurationSection ? null : o.toString();
	}

	public boolean getBoolean(String path) {
		Object o = get(path);
		return o instanceof Boolean && (Boolean) o;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	public List<String> getStringList(String path) {
		List<String> out = new ArrayList<String>();
		Object o = get(path);
		if(o instanceof List) {
			for(Object e : (List<?>) o) {
				// Every element becomes text here; Bukkit keeps only strings and primitive
				// wrappers.
				out.add(String.valueOf(e));
			}
		}
		return out;
	}

	/** The values as nested maps, sections turned into maps. */
	protected Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for(Map.Entry<String, Object> e : map.entrySet()) {
			Object v = e.getValue();
			out.put(e.getKey(), v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v);
		}
		return out;
	}
}
