// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and written to YAML by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		if(!file.isFile()) {
			return new YamlConfiguration();
		}
		try(InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch(IOException e) {
			e.printStackTrace();
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration c = new YamlConfiguration();
		Object data = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		if(data instanceof Map) {
			for(Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
				c.set(String.valueOf(e.getKey()), e.getValue());
			}
		}
		return c;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if(file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try(Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(o).dump(toMap(), w);
		}
	}
}
