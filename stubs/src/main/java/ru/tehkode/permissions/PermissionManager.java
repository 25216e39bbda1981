// Stand-in for the PermissionsEx plug-in: a small plug-in that holds users, their prefixes and permissions.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionManager {

	private final Map<String, PermissionUser> users = new HashMap<String, PermissionUser>();
	private final PermissionGroup defaultGroup = new PermissionGroup();

	/** The user of that name, case ignored, created on first use. */
	public synchronized PermissionUser getUser(String name) {
		PermissionUser u = users.get(name.toLowerCase());
		if(u == null) {
			u = new PermissionUser(defaultGroup);
			users.put(name.toLowerCase(), u);
		}
		return u;
	}

	public PermissionGroup getDefaultGroup() {
		return defaultGroup;
	}
}
