/*
 * Wraps another object and answers a numeric name with a prefix of its content, e.g. "3" on
 * "Hallo" gives "Hal".
 */
package de.AlsaFen.chatx.workset;

public class ChatShort extends ChatSmartGroup {

	public ChatShort(String pName, ChatStringObject previous) {
		super(pName, previous);
	}
	
	@Override
	public ChatStringObject getVar(String name) {
		if(name.matches("[0-9]+")) {
			if(!previous.getInhalt().isEmpty()) {
				int var = Integer.parseInt(name);
				// A length equal to or beyond the content falls back to the parent lookup.
				if(var < previous.getInhalt().length()) {
					return new ChatStringVar(name, previous.getInhalt().substring(0, var));
				}
			}
		}
		return super.getVar(name);
	}
}
