// Stand-in for the PermissionsEx plug-in: a small plug-in that holds users, their prefixes and permissions.
package ru.tehkode.permissions;

import java.util.HashSet;
import java.util.Set;

public class PermissionGroup {

	private String prefix = "";
	private final Set<String> permissions = new HashSet<String>();

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean has(String permission) {
		// Exact nodes only; PermissionsEx also matches wildcards.
		return permissions.contains(permission);
	}
}
