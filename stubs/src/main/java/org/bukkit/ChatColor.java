// Stand-in for the server's API (Bukkit of the 1.7 era): only what ProjectChat and the stand-in server call.
package org.bukkit;

public final class ChatColor {

	private static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

	private ChatColor() {
	}

	/** Turns altColorChar followed by a colour or format code into the server's colour code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++) {
			if(c[i] == altColorChar && CODES.indexOf(c[i + 1]) >= 0) {
				c[i] = COLOR_CHAR;
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}
}
