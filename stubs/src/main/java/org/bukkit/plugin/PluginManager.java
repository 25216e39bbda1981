// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<String, String> permissionDefaults = new HashMap<String, String>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<Plugin> getPlugins() {
		return new ArrayList<Plugin>(plugins.values());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Hands the event to every @EventHandler method that takes its type. */
	public void callEvent(Object event) {
		for(Listener l : listeners) {
			// Only public methods are found; Bukkit also calls non-public handlers declared in the
			// listener's class.
			for(Method m : l.getClass().getMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					} catch(InvocationTargetException e) {
						e.getCause().printStackTrace();
					} catch(IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** @param def "true", "false", "op" or "not op", as a plugin.yml declares it */
	public void setPermissionDefault(String node, String def) {
		permissionDefaults.put(node, def);
	}

	public String getPermissionDefault(String node) {
		return permissionDefaults.get(node);
	}
}
