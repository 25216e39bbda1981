package de.AlsaFen.chatx.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Flagelemente zum Speichern in der Membereigenschaft
 * 
 * @TODO Flags als Klasse? Zugriff auf Statics pro Membermanager?
 * 
 */
public class Flag {
	public enum FlagType {
		// Blockiert Mitgliederinterance mit Tag
		MUTE,
		// Mitglied nimmt zwar am Gespräch teil, hört es aber nicht, kommt
		// trotzdem an keine Informationen
		GHOST,
		// ignoriert spezifische Leute oder Gruppen
		IGNORE
	}

	public enum AllowedType {
		STRING, BOOLEAN, LIST
	}

	private FlagType typ;

	/**
	 * Eine Flag wird nur erzeugt und hat dann seine Eigenschaft, änderbar sind
	 * nur die Werte beim Mitglied
	 * 
	 * @param ft
	 */
	public Flag(FlagType ft) {
		typ = ft;
	}

	/**
	 * Die Flag hat fest gelegt, welchen Typ diese aufweist
	 * 
	 * @return
	 */
	public FlagType getType() {
		return typ;
	}

	/**
	 * Zurückgegeben wird der zulässige Pool aus Typen, der verwendet werden
	 * kann
	 * 
	 * @return
	 */
	public AllowedType getAllowedType() {
		switch (typ) {
		case MUTE:
			return AllowedType.BOOLEAN;
		case GHOST:
			return AllowedType.BOOLEAN;
		case IGNORE:
			return AllowedType.LIST;
		}

		// Reached only if a FlagType is added without a case here.
		return AllowedType.BOOLEAN;
	}

	/**
	 * Standardwerte für jede Flag
	 * 
	 * @return
	 */
	public Object getDefault() {
		switch (typ) {
		case MUTE:
			return false;
		case GHOST:
			return false;
		case IGNORE:
			return new ArrayList<>();
		default:
			// Reached only for types that have no explicit default above.
			switch (getAllowedType()) {
			case STRING:
				return "";
			case BOOLEAN:
				return false;
			case LIST:
				return new ArrayList<>();
			default:
				return "";
			}
		}
	}

	/**
	 * Ermittelt darüber, ob der Inhalt zulässig ist
	 * 
	 * @param o
	 * @return
	 */
	public boolean isAllowed(Object o) {
		switch (getAllowedType()) {
		case STRING:
			return o instanceof String;
		case BOOLEAN:
			return o instanceof Boolean;
		case LIST:
			// Any List implementation is accepted, with no check on the element types.
			return o instanceof List;
		}

		return false;
	}
}
