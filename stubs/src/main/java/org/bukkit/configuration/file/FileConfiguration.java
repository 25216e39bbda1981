// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration getDefaults() {
		return defaults;
	}

	public abstract void save(File file) throws IOException;
}
