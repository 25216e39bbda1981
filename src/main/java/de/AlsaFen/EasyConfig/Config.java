package de.AlsaFen.EasyConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The configuration object.
 *
 * <p>
 * Contains the internal and external configuration of an plugin.
 * </p>
 */
public class Config {
	/**
	 * The configuration used internal at the plugin. 
	 * <p>
	 * This configuration is updated each time you reload this configuration 
	 * object (see {@see Config#reload()}.)
	 * </p>
	 */
	private FileConfiguration present;
	/**
	 * The past configuration.
	 * <p>
	 * The previous saved internal configuration. It is the base for the 
	 * reloadability feature and therefore it only used to handle conflicts in
	 *  modifications inside the internal and external configuration.
	 * </p>
	 */
	private FileConfiguration past;
	/**
	 * The name of this configuration object.
	 * <p>
	 * Also the name of the configuration file on the disk.
	 * </p>
	 */
	private String zName;
	/**
	 * The Plugin which should get granted the configuration options.
	 */
	private Plugin plugin;

	/**
	 * Constructor
	 * <p>
	 * Instantiate a Config object and initializes it with an name.
	 * </p>
	 * 
	 * @param name the name of the configuration.
	 */
	public Config(String name) {
		zName = name;
	}

	/**
	 * Load settings from specified {@link File}.
	 * <p>
	 * Do not name this method directly!
	 * Use the overloaded method with the signature 
	 * {@link Config#load(Plugin)}.
	 * </p>
	 * 
	 * @param f the File with the config.
	 * @return a FileConfiguration with the settings from the file
	 *  and the default settings from the preview implementation.
	 */
	private FileConfiguration load(File f) {
		return load(f, zName);
	}
	/**
	 * Load settings from specified {@link File} and specified config name.
	 * <p>
	 * Do not name this method directly!
	 * Use the overloaded method with the signature 
	 * {@link Config#load(Plugin, String)}.
	 * </p>
	 * 
	 * @param f   the File with the config.
	 * @param defaultCon  the other (default) config.
	 * @return a FileConfiguration with the settings from the file
	 *         and the default settings from the preview implementation,
	 *         or null if no plugin is set.
	 */
	private FileConfiguration load(File f, String defaultCon) {
		FileConfiguration config = null; 
		
		if(plugin != null) {
			
			// A missing file yields an empty configuration, so the bundled defaults below supply
			// every value on a first start.
			config = YamlConfiguration.loadConfiguration(f);
			// The resource name comes from defaultCon, not from the file name, so one bundled
			// resource can seed several files.
			InputStream defConfigStream = plugin.getResource(defaultCon+".yml");

			if(defConfigStream != null) {
				YamlConfiguration defConfig = 
					YamlConfiguration.loadConfiguration(defConfigStream);

				Set<String> keys = defConfig.getKeys(true);
				
				// getKeys(true) lists nested paths as well, so every leaf is copied; section
				// entries are skipped because setting a leaf already creates its parent sections.
				for(String key : keys) {
					Object value = defConfig.get(key);
					if(value != null
							&& !(value instanceof ConfigurationSection)
							&& !config.isSet(key)) {
						config.set(key, value);
					}
				}
				config.setDefaults(defConfig);
			}
			// The bundled resource is named after defaultCon, which may differ from the file's
			// name, so it is copied to the file itself.
			if(!f.exists() && defConfigStream != null) {
				System.out.println("[ProjectChat] Create Config "+ f.getName()
						+" because it does not exists...");
				try(InputStream in = plugin.getResource(defaultCon+".yml")) {
					f.getParentFile().mkdirs();
					Files.copy(in, f.toPath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Stays null when no plugin is set, so callers that dereference the result need
		// load(Plugin) to have run first.
		return config;
	}

	/**
	 * Initialize the configuration object with a first load.
	 * <p>
	 * It loads the settings from the disk into present and past configuration.
	 * This method should not called more than one time.
	 * To reload settings please use {@link Config#reload()}.
	 * Every settings of the given program and of the file version and the disk 
	 * are saved.
	 * </p>
	 * 
	 * @param plugin  the plugin satisfy the internal version of the config and 
	 * it contains a resource which named the same as this object.
	 */
	public void load(Plugin plugin) {
		this.plugin = plugin;
		
		System.out.println("[ProjectChat] "
				+ "Load config '" + zName +"'...");
		
		File f = new File(plugin.getDataFolder(), zName+".yml");
		// Present and past are loaded separately so they are distinct objects; reload edits past
		// as the remembered baseline while present is handed out to callers.
		this.present = this.load(f);
		this.past = this.load(f);
	}
	
	
	/**
	 * Initialize the configuration object with a first load.
	 * <p>
	 * It loads the settings from the disk into present and past configuration.
	 * This method should not called more than one time.
	 * To reload settings please use {@link Config#reload()}.
	 * Every settings of the given program and of the file version and the disk 
	 * are saved.
	 * </p>
	 * 
	 * @param plugin  the plugin satisfy the internal version of the config and 
	 * it contains a resource which named the same as it default implemenation.
	 * @param defCon  The default config file.
	 */
	public void load(Plugin plugin, String defCon) {
		this.plugin = plugin;
		System.out.println("[ProjectChat] Load config '" + zName +"'...");
		
		File f = new File(plugin.getDataFolder(), zName+".yml");
		this.present = this.load(f, defCon);
		this.past = this.load(f, defCon);
	}
	
	/**
	 * Returns the configuration used at the internal functions of the plugin.
	 * @return The configuration used internal.
	 */
	public FileConfiguration getInternal(){
		return present;
	}

	/**
	 * Reload the internal and external settings.
	 * <p>
	 * This methods synchronize the internal (present) settings with the external
	 * settings. Changes made in the external (disk) configuration will be
	 * linked to the internal settings. Every operation depends on the state of
	 * the configuration object in the past. If one key exists in one state and
	 * was deleted in the other state since the previous reload (or first load)
	 * the key will be removed. If new keys are set in-between the interval
	 * they will be also set in the other state.
	 * </p>
	 */
	public void reload() {
		System.out.println("[ProjectChat] Reload config '" + zName +"'...");

		File f = new File(plugin.getDataFolder(), zName+".yml");
		// Future is the current disk state; reload compares it against past (the last agreed
		// state) and present (the in-memory state).
		FileConfiguration future = this.load(f);

		// Collect all keys
		Set<String> keys = future.getKeys(true);
		Set<String> other = present.getKeys(true);

		// Both key sets are walked, so a key found only on disk or only in memory is visited too.
		keys = new LinkedHashSet<String>(keys);
		keys.addAll(other);

		for(String k : keys) {
			Object futO = future.get(k);
			Object presO = present.get(k);
			Object pastO = past.get(k);

			if(futO != null) {
				if(!(futO instanceof ConfigurationSection)) {
					if(pastO != null) {
						// Disk changed since the last sync: the disk value is taken into both
						// states.
						if(!pastO.equals(futO)) {
							past.set(k, futO);
							present.set(k,futO);
						}
						// The key was removed from memory but is still on disk, so it is deleted
						// from both states.
						if(presO == null) {
							past.set(k, null);
							present.set(k, null);
						}

					} else {
						// new entry
						past.set(k, futO);
						present.set(k, futO);
					}
				}
				else {

					// Empty sections on disk are pruned; non-empty sections are handled through
					// their leaf keys.
					if(((ConfigurationSection) futO).getKeys(false).isEmpty()) {
						past.set(k, null);
						present.set(k, null);
					}
				}
			} else {
				// Nothing to do for sections kept in memory or keys never in the baseline, so keys
				// added in memory since the last sync survive.
				if(presO instanceof ConfigurationSection
						|| pastO == null) {

				}
				else {
					// The key was in the baseline but is gone from disk, so the disk deletion is
					// applied to memory.
					present.set(k, null);
					past.set(k, null);
				}
			}
		}
	}


	public void save(File f){
		// Reload first so edits made on disk since the last sync are merged instead of
		// overwritten.
		this.reload();
		try {
			// Removes sections left empty by deleted leaves so they are not written as empty
			// entries.
			Set<String> keys = present.getKeys(true);
			for(String key : keys) {
				if(present.get(key) instanceof ConfigurationSection
						&& ((ConfigurationSection)present.get(key))
						.getKeys(false).isEmpty()) {
					present.set(key, null);
				}
			}

			present.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	}
