// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);
}
