package de.AlsaFen.chatx.common;

import de.AlsaFen.EasyConfig.EasyConfig;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Universal Chat Strings for the Plugin <br>
 * this ist just a list of some universal placeholders for constant Strings that are regulary used
 * in the plugin
 *
 * @see ChatStringHandler
 * @see EasyConfig
 */
public class ChatString
{

    /**
     * Each id is the index of its entry in path, and the loaded list chatStruc uses the same
     * order.
     */
    public final static int globalChannel = 0;
    public final static int defaultChannel = 1;
    public final static int defaultPrivateChannel = 2;
    public final static int channelListing = 3;
    public final static int channelJoin = 4;
    public final static int channelLeave = 5;
    public final static int forbidSpeak = 6;
    public final static int selfChatDeny = 7;
    public final static int joinChat = 8;
    public final static int playerOffline = 9;
    public final static int mutePlayer = 10;
    public final static int demutePlayer = 11;
    public final static int alreadyMute = 12;
    public final static int notMute = 13;
    public final static int channelNotExists = 14;
    public final static int successChannel = 15;
    public final static int failedChannel = 16;
    /**
     * The numbering skips 17 here because listStyle sits at index 17 in path.
     */
    public final static int ignoreYourself = 18;
    public final static int ignoreAdd = 19;
    public final static int ignoreRemove = 20;
    public final static int removeChannel = 21;
    public final static int noPermission = 22;
    public final static int listStyle = 17;

    /**
     * Highest built-in id; addCustomStruc increments it before returning it.
     */
    private static int len = 22;
    private static ArrayList<String> chatStruc = new ArrayList<String>();

    private static String[] path =
            {
                    "Structure.Channel.globalChannel",
                    "Structure.Channel.defaultChannel",
                    "Structure.Channel.defaultPrivateChannel",
                    "Structure.Messages.channelListing",
                    "Structure.Messages.channelJoin",
                    "Structure.Messages.channelLeave",
                    "Structure.System.forbidSpeak",
                    "Structure.System.selfChatDeny",
                    "Structure.System.joinChat",
                    "Structure.System.playerOffline",
                    "Structure.System.mutePlayer",
                    "Structure.System.demutePlayer",
                    "Structure.System.alreadyMute",
                    "Structure.System.notMute",
                    "Structure.System.channelNotExists",
                    "Structure.System.successChannel",
                    "Structure.System.failedChannel",
                    "Structure.Misc.listStyle",
                    "Structure.System.ignoreYourself",
                    "Structure.System.ignoreAdd",
                    "Structure.System.ignoreRemove",
                    "Structure.System.removeChannel",
                    "Structure.System.noPermission"
            };

    /**
     * Gets the associated String
     *
     * @param i the Structure id
     *
     * @return the string, else "No such Structure"
     *
     * @see #load(EasyConfig)
     */
    public static String getStruc(int i)
    {
        // Entries missing from the theme hold "No such Structure" from load, so each id keeps its
        // place.
        if (i < chatStruc.size())
        {
            return chatStruc.get(i);
        }
        return "No such Structure";
    }

    /**
     * Gets the Address of the Structure as String
     *
     * @param i the Structure id
     *
     * @return the address as String, default globalChannel
     */
    public static String getStrucAddress(int i)
    {
        if (i < path.length)
        {
            // Example: "Structure.Messages.channelJoin" gives "channelJoin".
            String[] s = path[i].split("\\.");
            if (s.length > 1)
            {
                return s[s.length - 1];
            }
        }

        return "globalChannel";
    }

    /**
     * Gets the id of the requested channel - string
     *
     * @param cs the name of the channels
     *
     * @return the id of the Channel, default globalChannel-id
     */
    public static int getChannelStruc(String cs)
    {
        for (int i = 0; i < path.length; i++)
        {
            String[] split = path[i].split("\\.");
            // Only entries under a "Channel" section match, so message names never resolve as
            // channels. Every path has at least two segments.
            if (split[split.length - 1].equals(cs) && split[split.length - 2].equalsIgnoreCase("Channel"))
            {
                return i;
            }
        }
        return globalChannel;
    }

    /**
     * Adds a custom chat string to the internal list <br>
     * WARNING: THIS ID CAN BE LOADED DIFFERENT
     *
     * @param s the String to be added
     *
     * @return the id of the string
     */
    public static int addCustomStruc(String s)
    {
        chatStruc.add(s);
        len++;
        // Example: with all 23 entries loaded, the string goes to index 23 and 23 is returned.
        // load keeps a place for every entry, so this matches the index once load has run.
        return len;
    }

    /**
     * Loads all ChatStrings of the configured theme file into memory
     *
     * @param config the EasyConfig that contains all Files (theme Files and config)
     *
     * @see ChatStringHandler
     */
    public static void load(EasyConfig config)
    {
        FileConfiguration c = config.getConfig("config");
        if (c != null)
        {
            String theme = c.getString("System.theme");
            if (theme == null)
            {
                // The default is also written back into the config object.
                theme = "leaves";
                c.set("System.theme", "leaves");
            }
            FileConfiguration th = config.getConfig(theme, "leaves");

            if (th != null)
            {
                for (int i = 0; i < path.length; i++)
                {
                    String m = th.getString(path[i]);

                    if (m != null)
                    {
                        // Appends without clearing, so calling load again adds a second copy after
                        // the first.
                        chatStruc.add(m);
                    }
                    else
                    {
                        // A missing entry keeps its place, so the following ids stay in order.
                        chatStruc.add("No such Structure");
                    }
                }
            }
        }
    }

    /**
     * Intended to save all themes into files, currently does nothing
     *
     * @param config the EasyConfig that contains all Files (theme Files and config)
     */
    public static void save(EasyConfig config)
    {

    }


}
