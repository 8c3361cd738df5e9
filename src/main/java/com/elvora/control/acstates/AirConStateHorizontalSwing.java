/*
 * Horizontal swing values 0 to 5. hasKeyword decides by substring whether a state name is about
 * the left-right direction.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Horizontal (left-right) swing states.
 */
public class AirConStateHorizontalSwing extends AirConStateBase
{
    /**
     * Whether a state name is about the left-right direction.
     */
    public static boolean hasKeyword(String text)
    {
        // This is a plain substring test, so "Upright" also counts because it contains "right".
        return containsKeyword(text, "horizontal", "left", "right", "h-swing", "h swing");
    }

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Off");
        names.put(1, "Auto");
        names.put(2, "Left");
        names.put(3, "Center");
        names.put(4, "Right");
        names.put(5, "Wide");
    }
}
