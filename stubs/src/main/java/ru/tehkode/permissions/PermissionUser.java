// Stand-in for the PermissionsEx plug-in: a small plug-in that holds users, their prefixes and permissions.
package ru.tehkode.permissions;

/** A user's own prefix and permissions, else those of its group. */
public class PermissionUser extends PermissionGroup {

	private final PermissionGroup group;

	public PermissionUser(PermissionGroup group) {
		this.group = group;
	}

	@Override
	public String getPrefix() {
		return super.getPrefix().isEmpty() ? group.getPrefix() : super.getPrefix();
	}

	@Override
	public boolean has(String permission) {
		return super.has(permission) || group.has(permission);
	}
}
