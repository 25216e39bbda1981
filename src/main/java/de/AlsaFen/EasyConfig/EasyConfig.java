package de.AlsaFen.EasyConfig;

import de.AlsaFen.chatx.common.ProjectChat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * This class makes the configuration process easier.
 *
 * <p>
 * It combines all {@link Config} objects (means the *.yml files) to have a 
 * quick access on all instances. A good and well integrated way to load and
 * save settings is established by this class.
 * Use {@link EasyConfig#registerConfigurable(Configurable)} for an organized
 * initial load between the {@link Config} and a class or just
 * {@link EasyConfig#loadConfig(String)} if your program is the only one which
 * use this configuration file.
 * </p>
 * <p>
 * Use {@link Configurable}, {@link EasyConfig#registerConfigurable} and 
 * {@link ConfigInitialize} if you would like to initialize the Config system.
 * </p> 
 */
public class EasyConfig {
	/**
	 * This plugin is used for internal handling...
	 */
	private ProjectChat plugin = null;
	/**
	 * Initialize built in objects
	 */
	private ArrayList<ConfigInitialize> configurables
	= new ArrayList<ConfigInitialize>();
	/**
	 * Saves all loaded configuration files together with the name.
	 */
	private HashMap<String,Config> configMap;


	/**
	 * Initialize the {@link EasyConfig} and link it with a given Plugin.
	 * 
	 * @param plugin the plugin this {@link Config} belongs to.
	 */
	public EasyConfig(ProjectChat plugin) {
		configMap = new HashMap<String, Config>();
		this.plugin = plugin;


	}

	/**
	 * Load a new configuration file.
	 * 
	 * A new {@link Config} object is instantiated which uses the resource of
	 * the same name as its default implementation.
	 * 
	 * @param name The name of the configuration (without file type addition)
	 *             (E.g. config)
	 */
	public void loadConfig(String name) {
		// The configuration uses its own name as the name of its bundled default resource.
		this.loadConfig(name, name);
	}


	/**
	 * Load a new configuration file which internal version depends to an
	 * external other resource.
	 * 
	 * A new {@link Config} object is instantiated.
	 * 
	 * @param name The name of the configuration (without file type addition)
	 *             (E.g. config)
	 * @param defaultCon  Second configuration name for the default
	 *                    configuration settings.
	 */
	public void loadConfig(String name, String defaultCon) {
		Config customConfig = new Config(name);
		customConfig.load(plugin,defaultCon);
		// A later load with the same name replaces the earlier Config without saving it.
		this.configMap.put(name, customConfig);
	}

	/**
	 * Returns the plugin which is connected to this object.
	 * {@link EasyConfig#EasyConfig(ProjectChat)}
	 * 
	 * @return the plugin belongs to this object.
	 */
	public ProjectChat getPlugin(){
		return this.plugin;
	}

	/**
	 * Save all configuration files to disk
	 * <p>
	 * Call this before the plugin is unloaded (usually in the plugin's
	 * onDisable method) to keep data-integrity.
	 */
	public void saveAll(){
		// Configurables write their state into the configurations first, so that state reaches
		// disk in the saves below.
		this.saveConfigurablesAll();
		for(String s : configMap.keySet()) {
			saveConfig(s);
		}
	}

	/**
	 * Saves a configuration to disk manually
	 * 
	 * @param name configName to save
	 */
	private void saveConfig(String name){

		Config config = this.configMap.get(name);

		if(config != null)
			try {
				// The file name is rebuilt from the map key, matching the path Config itself loads
				// from.
				File f = new File(plugin.getDataFolder(), name+".yml");
				config.save(f);
				plugin.getServer().getLogger().info("[ProjectChat] Save config'"
						+ f.getName()+ "' ...");
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Reload a configuration file without unloading it.
	 * <p>
	 * <p style="color:red">
	 * <b>Note:</b> If a plugin needed a value from the configuration
	 * which is changed after a reload this plugin should call 
	 * {@link Configurable#load(EasyConfig)} or {@link ConfigInitialize#load(EasyConfig)}
	 * manually.
	 * </p>
	 * 
	 * @param name The name of the configuration file.
	 */
	public void reloadConfig(String name) {
		// Throws NullPointerException when no configuration of that name is loaded.
		configMap.get(name).reload();
	}

	/**
	 * Saves a {@link Config} to disk and removes it from the loaded
	 * configurations.
	 * 
	 * @param name The name of the configuration file.
	 */
	public void unloadConfig(String name) {
		this.saveConfig(name);
		configMap.remove(name);
	}

	public boolean existsConfig(String name) {
		return configMap.containsKey(name);
	}


	public FileConfiguration getConfig(String name) {
		return this.getConfig(name, name);
	}

	public FileConfiguration getConfig(String name, String defCon) {
		if(!this.existsConfig(name)) {
			// Loads on first access, so any name returns a configuration, backed by an empty file
			// when nothing exists on disk.
			loadConfig(name,defCon);
		}
		return configMap.get(name).getInternal();
	}

	public Object getValue(String path) {
		// The path has the form "file/key", for example "config/Channel.Global.prefix"; only the
		// first two parts are used.
		if(path.indexOf("/") != -1) {
			String split[] = path.split("/");
			if(!this.existsConfig(split[0])) {
				loadConfig(split[0]);
			}
			FileConfiguration fileConfig = configMap.get(split[0]).getInternal();
			if(fileConfig.contains(split[1])) {
				return fileConfig.get(split[1]);
			}
			// A missing key is created with the fixed value "leaves" and that value is returned,
			// so this never returns null for a "file/key" path.
			fileConfig.set(split[1], "leaves");
			return fileConfig.get(split[1]);
		}
		// Paths without a slash return null.
		return null;
	}

	public ArrayList<ConfigInitialize> getConfigurables() {
		return this.configurables;
	}

	/**
	 * Searches the registered objects for one equal to the given
	 * {@link Configurable}.
	 * 
	 * @param c the object to search for
	 * @return Position of the equal element, or -1 if none is registered.
	 */
	private int existsC(Configurable c) {
		int i = 0;

		for(ConfigInitialize item : configurables) {
			// Matching uses equals, so for channels a new object with the same name replaces an
			// old one.
			if(c.equals(item)) {
				return i;
			}
			i++;
		}
		return -1;
	}


	/**
	 * Registers a {@link Configurable} and loads it. An already registered
	 * equal object is saved and replaced.
	 * 
	 * @param c the object to register
	 */
	public void registerConfigurable(Configurable c) {
		int i = this.existsC(c);

		if(i == -1) {
			configurables.add(c);
			c.load(this);
		} else {
			ConfigInitialize cI = configurables.get(i);
			if(cI instanceof Configurable) {
				((Configurable) cI).save(this);
			}
			configurables.remove(i);
			// The recursive call finds no equal entry now and takes the add-and-load branch.
			registerConfigurable(c);
		}
	}



	public void loadConfigurablesAll() {
		for(ConfigInitialize cg : configurables) {
			cg.load(this);
		}
	}

	public void saveConfigurablesAll() {
		for(ConfigInitialize cg : configurables) {
			if(cg instanceof Configurable) {
				((Configurable) cg).save(this);
			}
		}
	}

	/*Public API*/

	public void setValue(String path, Object o) {
		// Paths without a slash are silently ignored.
		if(path.indexOf("/") != -1) {
			String split[] = path.split("/");
			if(!this.existsConfig(split[0])) {
				loadConfig(split[0]);
			}
			FileConfiguration fileConfig = configMap.get(split[0]).getInternal();
			fileConfig.set(split[1], o);
		}
	}
}
