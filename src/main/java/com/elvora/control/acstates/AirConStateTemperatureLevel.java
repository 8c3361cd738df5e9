/*
 * Only 0 has a name, Normal. "+2" reaches the number pass and gives 2, and "Level 3" gives 3.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Relative temperature levels around the normal setting: "Normal" is 0, "+2" or "Level 2" read as their number.
 */
public class AirConStateTemperatureLevel extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Normal");
    }
}
