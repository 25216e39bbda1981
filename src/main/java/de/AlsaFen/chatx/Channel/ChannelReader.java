package de.AlsaFen.chatx.Channel;

import de.AlsaFen.chatx.common.ProjectChat;
import de.AlsaFen.chatx.workset.ChatStringList;
import de.AlsaFen.chatx.workset.ChatStringObject;
import de.AlsaFen.chatx.workset.ChatStringVar;

/**
 * Dient zum Einlesen von diversen Tags, die \# verwendet werden müssen
 * 
 */
public class ChannelReader extends ChatStringVar {
	private Channel c;

	/**
	 * Der ChannelReader bezieht seine Informationen über den Konstruktor des
	 * Channel Objekts. Der Name kann bei Gruppen belegt werden, in diesem Fall
	 * ist dieser "channel"
	 */

	public ChannelReader(String pName, Channel ch) {
		super(pName, ch.getName());
		c = ch;
	}

	/**
	 * <b>\#name</b><br>
	 * Liest den Channelnamen aus<br>
	 * <br>
	 * <b>\#typ</b><br>
	 * Ausgelesen wird der Typ in Kleinbuchstaben, z.B. "static" <br>
	 * <br>
	 * <b>\#broadcast</b><br>
	 * liefert "true" oder "false"
	 */
	@Override
	public ChatStringObject getVar(String name) {
		// Keyword names win over a channel or member with the same name.
		switch (name) {
		case "name": {
			return new ChatStringVar(name, c.getName());
		}
		case "prefix": {
			return new ChatStringVar(name, c.getChannelNamePrefix());
		}
		case "typ": {
			return new ChatStringVar(name, c.getType().name().toLowerCase());
		}
		case "broadcast": {
			return new ChatStringVar(name, c.allowBroadcast + "");
		}
		case "player": {
			ChatStringList l = new ChatStringList(name);
			int i = 1;

			for (ChannelMember m : c.getList()) {
				l.addVar(new ChatStringVar(i + "", m.getName()));
				i++;
			}

			return l;
		}
		}

		// Any other name is tried as a channel name first, giving nested lookups such as a channel
		// name followed by a property.
		Channel ch = ProjectChat.getCManager().getChannelByName(name);
		if (ch != null) {
			return new ChannelReader(name, ch);
		}

		ChatStringObject o = super.getVar(name);

		// The parent returns an object named "leer" when it finds no variable, and then member
		// names are tried.
		if (!o.getName().equals("leer")) {
			return o;
		} else {
			ChannelMember m = ProjectChat.getMManager().getMemberByName(name);

			// A member who is in no channel is read like an unknown name.
			if (m != null && m.getChannel() != null) {
				return new ChannelReader(name, m.getChannel());
			} else
				return new ChatStringVar(c.getName(), c.getName()).getVar(name);
		}
	}

	/**
	 * Ist ein Channel mit dem übergebenen Namen vorhanden, wird der Channel
	 * automatisch angepasst.
	 */
	@Override
	public void setInhalt(String name) {
		Channel ch = ProjectChat.getCManager().getChannelByName(name);
		if (ch != null) {
			// An unknown name keeps the old channel but still changes the text content.
			c = ch;
		}

		super.setInhalt(name);
	}
}
