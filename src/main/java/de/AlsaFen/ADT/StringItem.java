/*
 * Pairs a key with an entry for QuickUniversalList, where isGreater, isLess and isEqual compare
 * keys only, so setEntry can change the entry without moving the item in the list.
 */
package de.AlsaFen.ADT;

/**
 * A key with an entry, ordered and equal by its key.
 */
public class StringItem extends Item {

	private String key;
	private String entry;

	public StringItem(String pKey, String pEntry) {
		key = pKey;
		entry = pEntry;
	}

	public String getKey() {
		return key;
	}

	public String getEntry() {
		return entry;
	}

	public void setEntry(String pEntry) {
		entry = pEntry;
	}

	@Override
	public boolean isGreater(Item pItem) {
		// The cast fails with ClassCastException if pItem is some other Item subclass.
		return key.compareTo(((StringItem) pItem).getKey()) > 0;
	}

	@Override
	public boolean isLess(Item pItem) {
		return key.compareTo(((StringItem) pItem).getKey()) < 0;
	}

	@Override
	public boolean isEqual(Item pItem) {
		return key.equals(((StringItem) pItem).getKey());
	}
}
