/*
 * Base for tables that map display text to numeric state values. A subclass fills names in
 * populateNames, which the constructor calls. getValue then matches free text in three passes:
 * exact name, longest contained name, first number. containsKeyword gives subclasses a shared
 * lower-case substring test.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A table of the values one kind of air-con state can take, each with its display name. Codeset
 * state names are free text ("Cool", "Hi", "24C"), so getValue matches them loosely.
 */
public abstract class AirConStateBase
{
    /**
     * An optional sign followed by digits. Only a plus sign is stripped before parsing, so "-5"
     * parses as -5 and "+2" as 2.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?\\d+");

    /**
     * Value to display name; filled by populateNames.
     */
    protected Hashtable<Integer, String> names;

    public AirConStateBase()
    {
        // This runs before any subclass field initialisers, so populateNames must build names on
        // its own and cannot rely on subclass fields.
        populateNames();
    }

    protected abstract void populateNames();

    /**
     * The value of a display string: the value whose name equals it (ignoring case and blanks
     * around it), else the value with the longest name it contains ("Auto Cool" gives Cool's
     * value), else the first number in it ("24C" gives 24, "+2" gives 2). -1 when none fits.
     */
    public int getValue(String display)
    {
        if (display == null)
            return -1;
        String text = display.trim().toLowerCase(Locale.US);

        int found = -1;
        int foundLength = 0;
        if (names != null)
        {
            for (Map.Entry<Integer, String> e : names.entrySet())
            {
                String name = e.getValue().toLowerCase(Locale.US);
                // An exact match returns at once, even when a longer contained name was seen
                // earlier. For example, fan speed "High" gives 3.
                if (name.equals(text))
                    return e.getKey();
                // Only a strictly longer name replaces the current pick. With equal lengths the
                // entry met first in Hashtable iteration order wins, and that order is not
                // defined.
                if (name.length() > foundLength && text.contains(name))
                {
                    found = e.getKey();
                    foundLength = name.length();
                }
            }
        }
        if (found >= 0)
            return found;

        Matcher m = NUMBER.matcher(text);
        // A run of digits beyond the int range makes parseInt throw NumberFormatException.
        if (m.find())
            return Integer.parseInt(m.group().replace("+", ""));
        return -1;
    }

    /**
     * Whether text contains one of the keywords, ignoring case.
     */
    protected static boolean containsKeyword(String text, String... keywords)
    {
        if (text == null)
            return false;
        // Only the text is lower-cased, so keywords must be passed in lower case to match.
        String lower = text.toLowerCase(Locale.US);
        for (String k : keywords)
        {
            if (lower.contains(k))
                return true;
        }
        return false;
    }
}
