/*
 * Renders each child into the configured list-style template, replacing %num% with the child's
 * name and %entry% with its content, and joins the results; an empty list reads "---".
 */
package de.AlsaFen.chatx.workset;

import de.AlsaFen.chatx.common.ChatString;

public class ChatStringList extends ChatStringGroup {

	public ChatStringList(String pName) {
		super(pName);
	}
	
	public String getInhalt() {
		if(!super.getList().isEmpty()) {
			String list = ChatString.getStruc(ChatString.listStyle);
			String tmpBuilder = "";
			String s = "";
			for(ChatStringObject o : super.getList()) {
				tmpBuilder = list.replace("%num%", o.getName());
				tmpBuilder = tmpBuilder.replace("%entry%", o.getInhalt());
				tmpBuilder = tmpBuilder.replace("\\n", "\n");
				s += tmpBuilder;
			}
			
			if(s.length()>0)
				return s;
			return super.getInhalt();
		}
		return "---";
	}

}
