package de.AlsaFen.EasyConfig;

/**
 * Objects which implementing this interface can be saved by a config object 
 * in a fixed mode.
 * 
 * This interface implements the methods {@link Configurable#load(EasyConfig)}
 * and {@link Configurable#save(EasyConfig)}. Both called by the config object.
 */
public interface Configurable extends ConfigInitialize {

	/**
	 * Called before unload and on re-registration, so values should be written into the
	 * configuration, not to disk.
	 */
	public void save(EasyConfig config);

}
