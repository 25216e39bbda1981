/*
 * Named base type; subclasses decide how content is read and written.
 */
package de.AlsaFen.chatx.workset;

public abstract class ChatStringObject {
	
	protected String name = "";
	
	public ChatStringObject(String pName) {
		this.name = pName;
	}
	
	public String getName() {
		return this.name;
	}
	
	public abstract String getInhalt();
	
	public abstract void setInhalt(String inhalt);
}
