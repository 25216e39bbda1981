package de.AlsaFen.chatx.Channel;

import de.AlsaFen.ADT.Item;

/**
 * bezieht sich auf einen Objectpointer
 * 
 */
public class FlagStorage extends Item {
	private Flag flag;
	private Object content = null;

	/**
	 * Lädt die übertragene Flag und bezieht den Inhalt mit ein
	 * 
	 * @param f
	 */
	public FlagStorage(Flag f) {
		flag = f;
		// Starting from the default means getContent is non-null for every FlagType.
		content = f.getDefault();
	}

	/**
	 * 
	 * @return übergebene Flag Referenz
	 */
	public Flag getFlag() {
		return flag;
	}

	/**
	 * Ermittelt ob der Mitgliedsvariable leer ist
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		if (content == null)
			return true;

		return false;
	}

	/**
	 * Setzt den Content, falls Flag(t) diesen für zulässig erklärt
	 * 
	 * @param o
	 */
	public void setContent(Object o) {
		// Null and values of the wrong type are dropped silently, and content keeps its previous
		// value.
		if (flag.isAllowed(o))
			content = o;
	}

	/**
	 * Gibt den Content zurück
	 * 
	 * @return
	 */
	public Object getContent() {
		return content;
	}

	/**
	 * Es wird geprüft, ob Item größer ist über Typquery
	 * 
	 * @param pItem
	 * @return
	 */
	@Override
	public boolean isGreater(Item pItem) {
		// Ordering follows the enum constant name, for example "GHOST" < "IGNORE" < "MUTE".
		if (getFlag().getType().name().compareTo(((FlagStorage) pItem).getFlag().getType().name()) > 0)
			return true;

		return false;
	}

	/**
	 * Ermittelt ob Item kleiner ist über Typermittlung
	 * 
	 * @param pItem
	 * @return
	 */
	@Override
	public boolean isLess(Item pItem) {
		if (getFlag().getType().name().compareTo(((FlagStorage) pItem).getFlag().getType().name()) < 0)
			return true;

		return false;
	}

	/**
	 * Ermittelt ob Item gleich ist über Typermittlung
	 * 
	 * @param pItem
	 * @return
	 */
	@Override
	public boolean isEqual(Item pItem) {
		if (getFlag().getType().name().compareTo(((FlagStorage) pItem).getFlag().getType().name()) == 0)
			return true;

		return false;
	}
}
