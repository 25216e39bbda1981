package de.AlsaFen.ADT;

/**
 * Element of a QuickUniversalList, which keeps its elements ordered by these comparisons.
 *
 * @see QuickUniversalList
 */
public abstract class Item {

	/**
	 * Searching uses isEqual first, then isLess; both must follow one order.
	 */
	public abstract boolean isGreater(Item pItem);

	public abstract boolean isLess(Item pItem);

	public abstract boolean isEqual(Item pItem);
}
