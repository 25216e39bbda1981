package de.AlsaFen.ADT;

import java.util.ArrayList;

/**
 * List kept in ascending order of its items, searched by halving.
 *
 * @param <T> the item type
 */
public class QuickUniversalList<T extends Item> {

	private ArrayList<T> list = new ArrayList<T>();

	/**
	 * Position of the item equal to pItem, or -(insert position)-1 when none is equal.
	 */
	private int find(T pItem) {
		int low = 0;
		int high = list.size() - 1;
		while(low <= high) {
			int mid = (low + high) / 2;
			T m = list.get(mid);
			// With several equal items, the one met while halving is returned, not necessarily the
			// first in order.
			if(m.isEqual(pItem)) {
				return mid;
			} else if(m.isLess(pItem)) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		// Always negative, so 0 stays a found position: an insert at 0 gives -1.
		return -low - 1;
	}

	public void addItem(T pItem) {
		if(pItem != null) {
			int i = find(pItem);
			// An equal item goes in at its match's position, ahead of it; null is ignored.
			list.add(i < 0 ? -i - 1 : i, pItem);
		}
	}

	/**
	 * @return the stored item equal to pItem, or null
	 */
	public T searchItem(T pItem) {
		int i = find(pItem);
		return i < 0 ? null : list.get(i);
	}

	public void remove(T pItem) {
		int i = find(pItem);
		if(i >= 0) {
			list.remove(i);
		}
	}

	public void remove(int i) {
		if(i >= 0 && i < list.size()) {
			list.remove(i);
		}
	}

	/**
	 * @return a copy of the items in order, so callers may change the list while they walk it
	 */
	public ArrayList<T> getList() {
		return new ArrayList<T>(list);
	}
}
