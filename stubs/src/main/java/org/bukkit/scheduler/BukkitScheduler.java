// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs each timer task on a thread of its own; one tick is 50 ms. */
public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();

	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, final Runnable task, final long delay, final long period) {
		final Thread t = new Thread(plugin.getName() + " task") {
			@Override
			public void run() {
				try {
					Thread.sleep(delay * 50);
					while(!isInterrupted()) {
						try {
							task.run();
						} catch(RuntimeException e) {
							e.printStackTrace();
						}
						Thread.sleep(period * 50);
					}
				} catch(InterruptedException e) {
					// cancelled
				}
			}
		};
		BukkitTask handle = new BukkitTask() {
			@Override
			public void cancel() {
				t.interrupt();
			}
		};
		tasks.add(handle);
		t.setDaemon(true);
		t.start();
		return handle;
	}

	public synchronized void cancelAllTasks() {
		for(BukkitTask t : tasks) {
			t.cancel();
		}
		tasks.clear();
	}
}
