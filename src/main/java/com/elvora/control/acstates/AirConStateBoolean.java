/*
 * Maps Off to 0 and On to 1, so "Power On" gives 1 through the contained-name pass.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * On/off states.
 */
public class AirConStateBoolean extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Off");
        names.put(1, "On");
    }
}
