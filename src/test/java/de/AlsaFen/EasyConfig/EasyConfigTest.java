/*
 * Checks EasyConfig on a test data folder. Values are addressed as "file/dotted.path", a reload
 * takes edits from disk while keeping values changed in memory, and saveAll writes what registered
 * Configurables set.
 */
package de.AlsaFen.EasyConfig;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import de.AlsaFen.chatx.ServerTest;

public class EasyConfigTest extends ServerTest {

	@Test
	public void valuesByFileAndKeyReloadMergesDiskEditsAndSaveWritesConfigurables() throws Exception {
		EasyConfig config = easyConfig();
		assertEquals("leaves", config.getValue("config/System.theme"));
		config.setValue("config/System.defaultChannel", "Lobby");
		assertEquals("Lobby", config.getValue("config/System.defaultChannel"));

		File file = new File(folder(), "config.yml");
		Files.write(file.toPath(), "System:\n  theme: dark\n  defaultChannel: Global\n".getBytes(StandardCharsets.UTF_8));
		// After this reload, theme follows the disk ("dark") but defaultChannel stays "Lobby", so
		// a value set in memory wins over the file.
		config.reloadConfig("config");
		assertEquals("dark", config.getValue("config/System.theme"));
		assertEquals("Lobby", config.getValue("config/System.defaultChannel"));
		// memory holds more keys than disk, and a new key is added on disk
		config.setValue("config/Memory.a", 1);
		config.setValue("config/Memory.b", 2);
		// Now the file has a key, Disk, that memory lacks, and memory holds Memory.a and Memory.b,
		// which the file lacks; the reload must still take the new key.
		Files.write(file.toPath(), "System:\n  theme: dark\n  defaultChannel: Global\nDisk: new\n".getBytes(StandardCharsets.UTF_8));
		config.reloadConfig("config");
		assertEquals("new", config.getValue("config/Disk"));

		final String[] loaded = new String[1];
		// Registering calls load at once, which is why loaded[0] is already "dark" before any
		// saveAll.
		config.registerConfigurable(new Configurable() {
			@Override
			public void load(EasyConfig c) {
				loaded[0] = c.getConfig("config").getString("System.theme");
			}

			@Override
			public void save(EasyConfig c) {
				c.setValue("config/Saved.by", "configurable");
			}
		});
		assertEquals("dark", loaded[0]);
		// saveAll runs the Configurable's save before writing, so Saved.by reaches the file
		// together with the earlier in-memory "Lobby".
		config.saveAll();
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(file);
		assertEquals("configurable", saved.getString("Saved.by"));
		assertEquals("Lobby", saved.getString("System.defaultChannel"));
	}
}
