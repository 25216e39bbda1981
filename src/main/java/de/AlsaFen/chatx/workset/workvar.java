/*
 * Key-entry pair of strings; the key is fixed at construction and the entry can be replaced.
 */
package de.AlsaFen.chatx.workset;

public class workvar {
	
	private String key = "";
	private String entry = "";
	
	public workvar(String pKey, String pEntry) {
		this.key = pKey;
		this.entry = pEntry;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public void setEntry(String pEntry) {
		this.entry = pEntry;
	}
	
	public String getEntry() {
		return this.entry;
	}

}
