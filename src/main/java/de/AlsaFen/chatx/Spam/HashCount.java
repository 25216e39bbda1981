package de.AlsaFen.chatx.Spam;

import de.AlsaFen.ADT.Item;

/**
 * Item ADT for Counting messages, used in SpamFilter.checksum
 *
 * @see SpamFilter
 */
public class HashCount extends Item
{
    
    /**
     * Compared by isGreater, isLess and isEqual, so two HashCounts count as the same entry
     * whenever their hashes match.
     */
    private int hash = 0;
    private int timer = 0;
    private long firstTime = 0;
    private long lastTime = 0;
    /**
     * Length of one measuring window in milliseconds, measured from firstTime.
     */
    private int inter = 1000;
    /**
     * Lifetime budget: each incTimer adds 1 and each isOverTime takes 1, so entries that keep
     * getting hit stay in the list.
     */
    private int period = 100;
    
    /**
     * Creates a new HashCount-Item with given hash-code
     *
     * @param pHash the hash to be set
     */
    public HashCount(int pHash)
    {
        hash = pHash;
        // Starts the window at creation time with a count of 0.
        reset();
    }
    
    /**
     * Gets registered hash
     *
     * @return the hash if set, or 0 if nothing was set before
     */
    public int getHash()
    {
        return hash;
    }
    
    /**
     * increases internal count and sets lastTime to current time <br>
     * used to set measure activity inside the given time-period <br>
     * resets item if currentTime > (firstTime + inter) <br>
     * also used to cross-check if item should be deleted
     *
     * @see #isOverTime()
     */
    public void incTimer()
    {
        timer++;
        lastTime = System.currentTimeMillis();
        // Once the window has run out, the count restarts at 0, so the increment just made is
        // dropped from the new window.
        if (lastTime > (firstTime + inter))
        {
            reset();
        }
        // Extends the lifetime even when the window was just reset.
        period++;
    }
    
    /**
     * resets internal counter <br>
     * sets last and first-time to current time <br>
     * default time period is 1 sec
     */
    public void reset()
    {
        firstTime = System.currentTimeMillis();
        lastTime = firstTime;
        timer = 0;
    }
    
    /**
     * calculates the chance based on message/time-period
     *
     * @return the chance (elapsed part of the interval / count), f.ex: 1 = chance of 100%
     */
    public float chance()
    {
        // Example: 500 ms elapsed with inter 1000 and timer 2 gives 0.5 / 2 = 0.25. When timer is
        // 0 the float division yields NaN or Infinity, and neither of these is below 1.
        float timediv = (float) (lastTime - firstTime) / inter;
        return (timediv / timer);
    }
    
    /**
     * used to check if item is older than maximum allowed life-time <br>
     * if true, id should be deleted
     *
     * @return true if period is below or equal 0
     */
    public boolean isOverTime()
    {
        // Every call uses up one unit of lifetime, so calling this is not free of side effects.
        period--;
        if (period <= 0)
        {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isGreater(Item pItem)
    {
        if (this.getHash() > ((HashCount) pItem).getHash())
        {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isLess(Item pItem)
    {
        if (this.getHash() < ((HashCount) pItem).getHash())
        {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isEqual(Item pItem)
    {
        if (this.getHash() == ((HashCount) pItem).getHash())
        {
            return true;
        }
        return false;
    }
    
}
