/*
 * Group that reads and writes its content through a wrapped previous object; a lookup that misses
 * returns the previous content under the requested name.
 */
package de.AlsaFen.chatx.workset;

public class ChatSmartGroup extends ChatStringGroup {
	
	protected ChatStringObject previous = null;

	public ChatSmartGroup(String pName, ChatStringObject previous) {
		super(pName);
		this.previous = previous;
	}

	@Override
	public ChatStringObject getVar(String name) {
		ChatStringObject c = super.getVar(name);
		// A real child named leer, in any letter case, is replaced the same way.
		if(c.getName().equalsIgnoreCase("leer")) {
			c = new ChatStringVar(name, previous.getInhalt());
		}
		return c;
	}
	
	@Override
	public String getInhalt() {
		return this.previous.getInhalt();
	}
	
	@Override
	public void setInhalt(String inhalt) {
		this.previous.setInhalt(inhalt);
	}
}
