// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.scheduler;

public interface BukkitTask {

	void cancel();
}
