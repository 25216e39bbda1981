/*
 * Named group of child objects, looked up by name ignoring case, where a miss returns a fresh
 * placeholder named leer with empty content. Content comes from the default-root child when one is
 * set, otherwise from the first child, otherwise from the stored text, which starts as the group
 * name.
 */
package de.AlsaFen.chatx.workset;

import java.util.ArrayList;

public class ChatStringGroup extends ChatStringObject {
	
	private ArrayList<ChatStringObject> var = new ArrayList<ChatStringObject>();
	private String first = "";
	private String defaultRoot = "";

	public ChatStringGroup(String pName) {
		super(pName);
		this.first = pName;
	}
		
	public void addVar(ChatStringObject v) {
		if(v!= null) {
			for(int i = 0; i < var.size(); i++) {
				// Adding an exact-name duplicate removes the old entry, so the new one goes last.
				if(var.get(i).getName().equals(v.getName())) {
					var.remove(i);
					break;
				}
			}
			var.add(v);
		}
	}
	
	public ArrayList<ChatStringObject> getList() {
		return var;
	}
	
	public ChatStringObject getVar(String name) {
		for(ChatStringObject v : var) {
			if(v.getName().equalsIgnoreCase(name)) {
				return v;
			}
		}
		return new ChatStringVar("leer", "");
	}
	
	public String getInhalt() {
		// Once a default root is set, the content is that child's content.
		if(this.defaultRoot != "") {
			return getVar(this.defaultRoot).getInhalt();
		}
		String out = (var.isEmpty() ? "" : (var.get(0) != null ? var.get(0).getInhalt() : ""));
		if(out.length() == 0)
			out = first;
		return out;
	}

	@Override
	public void setInhalt(String s) {
		this.first = s;
	}

	public String getDefaultRoot() {
		return defaultRoot;
	}

	public void setDefaultRoot(String defaultRoot) {
		this.defaultRoot = defaultRoot;
	}
}
