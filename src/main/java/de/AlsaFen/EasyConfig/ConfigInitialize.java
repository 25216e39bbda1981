package de.AlsaFen.EasyConfig;

/**
 * Objects which implementing this interface can be loaded by a config object 
 * in a fixed mode.
 * 
 * It implements the {@link ConfigInitialize#load(EasyConfig)} method. The load
 * method will be called by the config object.
 */
public interface ConfigInitialize {

	/**
	 * Receives the owning EasyConfig so the implementation can fetch any named configuration
	 * through it.
	 */
	public void load(EasyConfig config);

}
