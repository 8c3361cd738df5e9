/*
 * Fan speed values 0 to 4, from Auto to Turbo. "Fan High" contains High and gives 3.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Fan speeds.
 */
public class AirConStateFanSpeed extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Auto");
        names.put(1, "Low");
        names.put(2, "Med");
        names.put(3, "High");
        names.put(4, "Turbo");
    }
}
