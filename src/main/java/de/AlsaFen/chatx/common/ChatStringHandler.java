package de.AlsaFen.chatx.common;

import de.AlsaFen.ADT.Stack;
import de.AlsaFen.chatx.workset.ChatStringGroup;
import de.AlsaFen.chatx.workset.ChatStringInterpreter;
import de.AlsaFen.chatx.workset.ChatStringList;
import de.AlsaFen.chatx.workset.ChatStringObject;
import de.AlsaFen.chatx.workset.ChatStringVar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.bukkit.ChatColor;

/**
 * handles Chat Strings and creates Objects needed internaly <br>
 * also you can set your own ChatStringGroups here
 *
 * @see ChatStringGroup
 * @see ChatStringInterpreter
 */
public class ChatStringHandler
{

    private static ChatStringGroup space = new ChatStringGroup("common");
    /**
     * Only these characters are escaped. '&' (38) becomes "$38;" and '%' (37) becomes "$37;".
     */
    private static char[] forbidSymbol =
            {'&', '%'};

    /**
     * Initialisiert den Handler <br> auch dazu da einige Daten einmalig festzuhalten bis alte
     * Daten gelöscht werden <br> beinhaltet aktuell:
     * <ul>
     * <li>date - aktuelles Datum</li>
     * <li>time - aktuelle Zeit</li>
     * <li>Plugin Name</li> </ul>
     *
     * @see #addWorkVar(String, Object)
     */
    public static void init()
    {
        addWorkVar("date", new SimpleDateFormat("dd. MM. yyyy").format(new Date()));
        // hh is a 12 hour clock without an AM/PM marker.
        addWorkVar("time", new SimpleDateFormat("hh:mm:ss").format(new Date()));
        addWorkVar("plugin", "ProjectChat");
    }

    /**
     * Formats a given Structure to a human Readable String, also calls init to add different
     * Variables
     *
     * @param format the structure to be converted
     *
     * @return returns the converted String, result is translated
     * @see ChatStringHandler#init()
     */
    public static String handleString(int format)
    {
        return handleString(ChatString.getStruc(format));
    }

    /**
     * Converts Structure-Strings to a semi-save format to be contained in other Strings without
     * substituting pre-set tags <br> <br> Structure-Strings may contain various tags to generate
     * the final String, a design has to follow the Structure-Syntax, if this is not given the
     * String will returned as is.
     *
     * @param s the String to be converted
     *
     * @return a String converted to semi-save output
     */
    public static String convertCharToSymbols(String s)
    {
        for (char c : forbidSymbol)
        {
            s = s.replace(Character.toString(c), "$" + (int) c + ";");
        }
        return s;
    }

    /**
     * Converts converts the internal form into their given user-level representation
     *
     * @param s the string to be converted
     *
     * @return the resulting String
     *
     * @see #convertCharToSymbols(String)
     */
    public static String convertSymbolsToChar(String s)
    {
        for (char c : forbidSymbol)
        {
            s = s.replace("$" + (int) c + ";", Character.toString(c));
        }
        return s;
    }

    /**
     * Formats a given Structure to a human Readable String, also calls init to add different
     * Variables
     *
     * @param format the structure to be converted
     *
     * @return returns the converted String, also translated
     * @see ChatStringHandler#init()
     */
    public static String handleString(String format)
    {
        // Refreshes date and time on every call.
        init();
        String res = format;
        // Tokens come off the stack last found first. A repeated token is pushed once per
        // occurrence, and each pass replaces only the first remaining one.
        Stack tokens = searchForToken(res);
        ChatStringInterpreter csi = new ChatStringInterpreter(space);

        while (!tokens.isEmpty())
        {
            String value = csi.interpret((String) tokens.top());
            res = replaceFirst(res, "%" + tokens.top() + "%", value);
            tokens.pop();
        }

        // Colour translation runs after token replacement, so & coming from variable values is
        // translated too. Escaped user text has no & left by then.
        res = ChatColor.translateAlternateColorCodes('&', res);
        return res;
    }

    /**
     * sets a new ChatStringGroups to ChatStringHandler
     *
     * @param csg the ChatStringGroup to be set
     *
     * @see ChatStringGroup
     */
    public static void registerGroup(ChatStringGroup csg)
    {
        if (csg != null)
        {
            space.addVar(csg);
        }
    }

    /**
     * replaces the first occurrence of a given String in a given String through another String
     *
     * @param source  the source in which the replacement have to be done
     * @param s       the String to be replaced
     * @param replace the String that should used to replace the old one
     *
     * @return The String with the first occurrence replaced
     */
    private static String replaceFirst(String source, String s, String replace)
    {
        char[] c = s.toCharArray();
        char[] so = source.toCharArray();
        int i = 0;
        int mark = -1;

        for (int si = 0; si < so.length; si++)
        {
            // The pattern is never empty here, because it always includes the surrounding % signs.
            char a = c[i];
            char b = so[si];

            if (a == b)
            {
                if (mark == -1)
                {
                    mark = si;
                }

                i++;
            }
            else
            {
                if (mark != -1)
                {
                    // partial match broke off, retry this position from the start of the pattern
                    mark = -1;
                    i = 0;
                    // Steps back one position so the character that broke the match is tested
                    // again as a possible start.
                    si--;
                }
            }

            if (i == c.length)
            {
                // Replaces the range from the first matched character through the current one.
                source = source.substring(0, mark) + replace + source.substring(si + 1);

                return source;
            }
        }

        return source;
    }

    /**
     * searches in a given String for Tokens set by a Structure <br> a token is a string
     * surronded by % on each side <br> a trailing unclosed % part is not seen as a token
     *
     * @param s the String to be searched in
     *
     * @return a Stack containing all found tokens
     */
    private static Stack searchForToken(String s)
    {
        Stack tokens = new Stack();
        boolean write = false;
        String token = "";

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            if (c == '%')
            {
                if (!write)
                {
                    write = true;
                }
                else
                {
                    // A closing % ends the token. Example: "%a%%b%" yields a then b, and text
                    // between pairs is ignored.
                    tokens.push(token);
                    token = "";
                    write = false;
                }
            }
            else
            {
                if (write)
                {
                    token = token + c;
                }
            }
        }

        return tokens;
    }

    /**
     * searches for ChatStringGroup
     *
     * @param in the ChatStringGroup that possible contains a ChatStringGroup
     * @param s  the Name of the ChatStringGroup
     *
     * @return a ChatStringGroup or null
     */
    private static ChatStringGroup searchForGroup(ChatStringGroup in, String s)
    {
        Iterator<ChatStringObject> iterator = in.getList().iterator();
        while (iterator.hasNext())
        {
            ChatStringObject o = iterator.next();
            if (o.getName().equals(s) && o instanceof ChatStringGroup)
            {
                return (ChatStringGroup) o;
            }
        }
        return null;
    }

    /**
     * Sets the default Root for ErrorProtection
     *
     * @param s the Name of the Root System
     */
    public static void setDefaultRoot(String s)
    {
        space.setDefaultRoot(s);
    }

    /**
     * adds a value as list to unknown depth
     *
     * @param in    the ChatStringGroup in which the ChatStringLists gets inserted
     * @param key   the key to be inserted
     * @param entry the entries that will be set
     */
    private static void addWorkArraytoList(ChatStringGroup in, String key, String[] entry)
    {
        ChatStringList list = new ChatStringList("list");
        int i = 1;

        for (String e : entry)
        {
            list.addVar(new ChatStringVar(i + "", e));
            i++;
        }

        ChatStringGroup g = searchForGroup(in, key);

        if (g == null)
        {
            g = new ChatStringGroup(key);
            in.addVar(g);
        }
        g.addVar(list);
    }

    /**
     * sets a given value to first unknown depth
     *
     * @param in    the ChatStringGroup in which the ChatStringObject gets inserted
     * @param key   the key to be set
     * @param entry the entry that will be set
     */
    private static void addWorkVartoList(ChatStringGroup in, String key, String entry)
    {
        if (key.indexOf(":") != -1)
        {
            ChatStringGroup g = null;
            String[] split = key.split(":");
            ChatStringObject o = in.getVar(split[0]);

            // A result named "leer" from getVar is treated as "not found".
            if (!o.getName().equalsIgnoreCase("leer"))
            {
                if (o instanceof ChatStringGroup)
                {
                    g = (ChatStringGroup) o;
                }
                else
                {
                    // A plain variable with the same name is not replaced; a group is added next
                    // to it.
                    g = new ChatStringGroup(split[0]);
                    in.addVar(g);
                }
            }
            else
            {
                g = new ChatStringGroup(split[0]);
                in.addVar(g);
            }

            if (g != null)
            {
                // Example: "a:b:c" creates or reuses groups a and b and sets c inside b.
                String neu = key.substring(key.indexOf(":") + 1);
                addWorkVartoList(g, neu, entry);
            }
        }
        else
        {
            ChatStringObject o = in.getVar(key);

            // An existing variable is overwritten and not added again.
            if (!o.getName().equalsIgnoreCase("leer"))
            {
                o.setInhalt(entry);
            }
            else
            {
                in.addVar(new ChatStringVar(key, entry));
            }
        }
    }

    /**
     * sets a given value to first unknown depth, deals with arrays for lists, and deeps
     *
     * @param key   the key to be set
     * @param entry the entry that will be set
     */
    public static void addWorkVar(String key, Object entry)
    {
        // Null keys or values are ignored without any error.
        if (key == null || entry == null)
        {
            return;
        }

        if (entry instanceof String)
        {
            addWorkVartoList(space, key, (String) entry);
        }
        else if (entry instanceof String[])
        {
            addWorkArraytoList(space, key, (String[]) entry);
        }
        else
        {
            addWorkVartoList(space, key, entry.toString());
        }
    }

    /**
     * adds multiple chatstrings at a time, each string in the array must be of the format
     * var:value where var is the string key and value etc.
     *
     * @param vars Multiple Strings in the string-array
     */
    public static void addWorkVar(String[] vars)
    {
        for (String s : vars)
            if (s.contains(":"))
            {
                String[] split = s.split(":", -1);
                // Only the text between the first and second colon is kept, so "k:v:w" stores "v"
                // and "k:" stores "".
                addWorkVar(split[0], split[1]);
            }
    }
}
