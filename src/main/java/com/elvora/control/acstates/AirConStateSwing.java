/*
 * Swing values Off, On and Auto as 0 to 2. hasKeyword is a substring test for general swing words;
 * the stem "oscillat" also catches "Oscillation".
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Swing (both directions) states.
 */
public class AirConStateSwing extends AirConStateBase
{
    /**
     * Whether a state name is about swinging in general.
     */
    public static boolean hasKeyword(String text)
    {
        return containsKeyword(text, "swing", "louver", "vane", "oscillat");
    }

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Off");
        names.put(1, "On");
        names.put(2, "Auto");
    }
}
