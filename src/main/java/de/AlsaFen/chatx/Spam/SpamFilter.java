package de.AlsaFen.chatx.Spam;

import de.AlsaFen.ADT.QuickUniversalList;

/**
 * Handles spamming in chat, based on hash <br>
 * if messages count in a certain time is bigger than a certain value, it will be marked as spam
 * <br>
 * usage: <br> <code>if(isSpam(str))<br> {<br> //run some mute commands, or something else.<br>
 * }<br></code>
 */
public class SpamFilter
{
    
    private QuickUniversalList<HashCount> checksum = new QuickUniversalList<HashCount>();
    
    /**
     * checks if chat message is spam, based on messages in interval
     *
     * @param s the chat message
     *
     * @return true if chat massage comes above the interval
     */
    public boolean isSpam(String s)
    {
        return checksum(s);
    }
    
    /**
     * hashes the given message and check if the count in a certain time
     * is bigger than 1 ( i.e. occurs more than ones in a certain time );
     *
     * @param s the given message
     *
     * @return true if the hashed message occurs too often in a given time
     */
    private boolean checksum(String s)
    {
        // Messages are matched only by String.hashCode, so different texts with equal hashes share
        // one counter.
        HashCount neu = new HashCount(s.hashCode());
        // An existing counter is reused so repeats build up one count instead of adding new
        // entries.
        HashCount old = checksum.searchItem(neu);
        if (old != null)
        {
            old.incTimer();
            neu = old;
        }
        else
        {
            checksum.addItem(neu);
        }
        
        for (HashCount hc : checksum.getList())
        {
            // Every message uses up one unit of lifetime on every stored entry.
            if (hc.isOverTime())
            {
                checksum.remove(hc);
            }
        }
        // A new or just reset entry has timer 0, so chance() is NaN or Infinity and the message
        // does not count as spam. Below 1 means repeats came faster than one per full interval.
        if (neu.chance() < 1)
        {
            return true;
        }
        return false;
        
    }
}
