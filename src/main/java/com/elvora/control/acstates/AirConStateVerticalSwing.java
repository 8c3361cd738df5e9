/*
 * Vertical swing values 0 to 4, from Off to Bottom, plus hasKeyword for names about the up-down
 * direction.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Vertical (up-down) swing states.
 */
public class AirConStateVerticalSwing extends AirConStateBase
{
    /**
     * Whether a state name is about the up-down direction.
     */
    public static boolean hasKeyword(String text)
    {
        // Short keys such as "up" match inside other words, so "Setup" also counts.
        return containsKeyword(text, "vertical", "up", "down", "top", "bottom", "v-swing", "v swing");
    }

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Off");
        names.put(1, "Auto");
        names.put(2, "Top");
        names.put(3, "Middle");
        names.put(4, "Bottom");
    }
}
