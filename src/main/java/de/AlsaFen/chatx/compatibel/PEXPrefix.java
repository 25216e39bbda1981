/*
 * Supplies player prefixes as chat string variables, using each player's name as the variable name
 * and the handler's prefix as its value. Names without a prefix fall back to whatever the parent
 * group holds.
 */
package de.AlsaFen.chatx.compatibel;

import de.AlsaFen.chatx.workset.ChatStringGroup;
import de.AlsaFen.chatx.workset.ChatStringObject;
import de.AlsaFen.chatx.workset.ChatStringVar;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PEXPrefix extends ChatStringGroup {
	private PEXHandler handler;
	public PEXPrefix(PEXHandler p) {
		super("prefix");
		handler = p;
	}

	@Override
	public ChatStringObject getVar(String name) {
		String prefix = handler.getPrefix(name);
		if (!prefix.isEmpty())
			return new ChatStringVar(name, prefix);
		else
			return super.getVar(name);
	}

	@Override
	public ArrayList<ChatStringObject> getList() {
		// Get all online Player
		Player[] p = Bukkit.getOnlinePlayers();
		// format to ChatStrings
		ArrayList<ChatStringObject> c = new ArrayList<ChatStringObject>();
		for (Player pl : p){
			c.add(new ChatStringVar(pl.getName(), handler.getPrefix(pl.getName())));
		}
		// Entries from the parent group come after the online players, so the same name can appear
		// twice.
		c.addAll(super.getList());
		return c;
	}

	@Override
	public String getInhalt() {
		return handler.getPrefix(super.getDefaultRoot());
	}
}
