/*
 * Leaf holding its own text. A non-null text also gets a short child wrapping this object for
 * prefix lookups, and the name color yields the most frequent color code in the text.
 */
package de.AlsaFen.chatx.workset;

public class ChatStringVar extends ChatStringGroup {

	private String inhalt = "";
	
	public ChatStringVar(String pName, String inhalt) {
		super(pName);
		this.inhalt = inhalt;
		if(inhalt != null)
			super.addVar(new ChatShort("short", this));
	}
	
	/**
	 * Counts the character after each lone & (once $38; has become &) when it is 0-9 or a-e; e.g.
	 * "&a x &a y &3" counts a twice and gives &a, and no code at all gives &f.
	 */
	private ChatStringObject lastColor(String s) {
		String color = "&f";
		s = s.replace("$38;", "&");
		if(s.length() >= 2) {
			// counts for the color codes 0-9 and a-e
			int c[] = new int[15];
			boolean skalar = false;
			char[] cha = s.toCharArray();
			
			for (char chr : cha) {
				if(chr == '&') {
					skalar = !skalar;
				} else {
					if(skalar) {
						if(chr >= '0' && chr <= '9') {
							int i = Integer.parseInt(chr +"");
							c[i]++;
						} else
						if(chr >= 'a' && chr <= 'e') {
							int i = 10+(chr-'a');
							c[i]++;
						}
						skalar = false;
					}
				}
			}
			
			int high = 0;
			for (int i = 0; i < c.length; i++) {
				// Strict comparison keeps the lowest index on ties.
				if(c[i] > c[high])
					high = i;
			}
			if(c[high] != 0)
				if(high < 10)
					color = "&"+high;
				else
					color = "&"+((char)((high-10)+'a'));
		}
		return new ChatStringVar("color", color);
	}
	
	@Override
	public ChatStringObject getVar(String name) {
		if(name.equals("color")) {
			return lastColor(inhalt != null ? inhalt : "");
		}
		return super.getVar(name);
	}
	
	@Override
	public String getInhalt() {
		return inhalt;
	}

	@Override
	public void setInhalt(String s) {
		this.inhalt = s;
	}
}
