// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * An online player. Every message it receives is printed as "[NAME] text" and kept for the
 * stand-in server's callers.
 */
public class Player implements CommandSender {

	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final List<String> received = new ArrayList<String>();

	public Player(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		synchronized(received) {
			received.add(message);
		}
		for(String line : message.split("\n")) {
			System.out.println("[" + name + "] " + line);
		}
	}

	/** A copy of the messages received so far, oldest first. */
	public List<String> getReceived() {
		synchronized(received) {
			return new ArrayList<String>(received);
		}
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	/** A permission given to the player, else the default a plug-in declares for it, else op. */
	public boolean hasPermission(String node) {
		if(permissions.contains(node)) {
			return true;
		}
		String def = Bukkit.getPluginManager().getPermissionDefault(node);
		if(def == null || def.equalsIgnoreCase("op")) {
			return op;
		}
		if(def.equalsIgnoreCase("not op")) {
			return !op;
		}
		// Any other word gives false here; Bukkit also reads forms such as "notop" and "!op".
		return Boolean.parseBoolean(def);
	}
}
