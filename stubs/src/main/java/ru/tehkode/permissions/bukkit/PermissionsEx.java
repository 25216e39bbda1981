// Stand-in for the PermissionsEx plug-in: a small plug-in that holds users, their prefixes and permissions.
package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {

	private static PermissionManager manager;

	@Override
	public void onEnable() {
		manager = new PermissionManager();
	}

	public static PermissionManager getPermissionManager() {
		return manager;
	}

	public static PermissionUser getUser(String name) {
		return manager.getUser(name);
	}
}
