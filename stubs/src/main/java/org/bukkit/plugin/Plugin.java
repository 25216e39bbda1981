// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {

	String getName();

	Server getServer();

	File getDataFolder();

	/** A resource of the plug-in's own classpath, or null. */
	InputStream getResource(String filename);
}
