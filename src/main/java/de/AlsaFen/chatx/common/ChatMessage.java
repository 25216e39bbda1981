package de.AlsaFen.chatx.common;

import de.AlsaFen.ADT.QuickUniversalList;
import de.AlsaFen.ADT.StringItem;
import de.AlsaFen.chatx.Channel.ChannelMember;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The Message that are sent via Chat <br>
 * A message contains:
 * <ul>
 * <li> The Sender
 * <li> A Receiver in most cases no Receiver is given
 * <li> A Message
 * </ul>
 *
 * @see ChannelMember
 */
public class ChatMessage
{

    private ChannelMember sender;
    private String msg;
    /**
     * The value "default" means no private receiver is set, and getReceiver returns null for it.
     */
    private String receiver = "default";
    private String sendStr;
    private QuickUniversalList<StringItem> meta = new QuickUniversalList<StringItem>();

    /**
     * Creates a new ChatMessage with a given sender and  a message <br>
     * the given String will be translated to an internal form
     *
     * @param pSender  the player to be marked as sender
     * @param pMessage the message string to be handled
     *
     * @see ChatStringHandler#convertCharToSymbols(String)
     */
    public ChatMessage(ChannelMember pSender, String pMessage)
    {
        sender = pSender;
        // User text is escaped so that & and % cannot act as colour codes or structure tokens.
        // format turns them back only after interpretation.
        msg = ChatStringHandler.convertCharToSymbols(pMessage);
    }

    /**
     * Marks a given Player as receiver <br>
     * in case msg is already formated and a reciver is set before, the receiver name will be
     * replaced by the new Player
     *
     * @param pReceiver the receiver to be set
     */
    public void setReceiver(Player pReceiver)
    {
        if (pReceiver != null)
        {
            if (sendStr != null && receiver != null)
            {
                // Every occurrence of the old receiver name in the formatted text is replaced,
                // including any inside the message body.
                sendStr = sendStr.replace(receiver, pReceiver.getName());
            }
            receiver = pReceiver.getName();
        }
    }

    /**
     * Gets the sender as ChannelMember
     *
     * @return the sender
     */
    public ChannelMember getSender()
    {
        return sender;
    }

    /**
     * Gets formated string if set, else you will get a raw message
     * <br>
     *
     * @return String msg
     *
     * @see #format(int)
     */
    public String getMessage()
    {
        if (sendStr != null && !(sendStr.isEmpty()))
        {
            return sendStr;
        }
        return getRawMessage();
    }

    /**
     * gets raw message in internal format
     *
     * @return the message
     */
    public String getRawMessage()
    {
        return msg;
    }

    /**
     * gets Reciever Player if set
     *
     * @return the Reciever or null for group chat
     *
     */
    public Player getReceiver()
    {
        if (receiver != null && !receiver.equalsIgnoreCase("default"))
        {
            // Looked up by name at call time, so this can return null once the player is offline.
            return Bukkit.getPlayer(receiver);
        }
        return null;
    }

    /**
     * sets meta valuse for message format, will be added to an internal Stringlist
     *
     * @param key   the key to be set, have to be unique
     * @param entry the entry to be set, must be none null
     */
    public void setMeta(String key, String entry)
    {
        if (key != null)
        {
            StringItem neu = new StringItem(key, entry);
            // Keys are unique: an existing entry is updated in place and not duplicated.
            StringItem s = meta.searchItem(neu);
            if (s != null)
            {
                s.setEntry(neu.getEntry());
            }
            else
            {
                meta.addItem(neu);
            }
        }
    }

    /**
     * gets meta values
     *
     * @param key the key to be set
     *
     * @return the entry or null if not set
     */
    public String getMeta(String key)
    {
        StringItem s = meta.searchItem(new StringItem(key, ""));
        if (s != null)
        {
            return s.getEntry();
        }
        return null;
    }

    /**
     * Removes a meta value
     *
     * @param key the key to be removed
     */
    public void removeMeta(String key)
    {
        meta.remove(new StringItem(key, ""));
    }

    /**
     * formates the message with a given String Structure
     *
     * @param structure the structure to be processed
     *
     * @return formated msg
     *
     * @see ChatString
     */
    public String format(int structure)
    {
        // The handler's variables are static and shared, so values set by earlier messages stay
        // visible unless they are overwritten here.
        ChatStringHandler.addWorkVar("sender", sender.getName());
        ChatStringHandler.setDefaultRoot(sender.getName());
        ChatStringHandler.addWorkVar("msg", msg);
        ChatStringHandler.addWorkVar("receiver", receiver);
        if (sender.getChannel() != null)
        {
            ChatStringHandler.addWorkVar("channel", sender.getChannel().getName());
        }
        ArrayList<StringItem> asi = meta.getList();
        for (StringItem item : asi)
        {
            ChatStringHandler.addWorkVar(item.getKey(), item.getEntry());
        }

        String s = ChatStringHandler.handleString(structure);

        // Restores escaped & and % only after the structure and colour codes are done, so user
        // text comes out as literal characters.
        sendStr = ChatStringHandler.convertSymbolsToChar(s);
        return sendStr;
    }
}
