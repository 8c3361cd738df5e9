/*
 * Operating mode values 0 to 4. "COOL" matches Cool exactly despite its case and gives 1.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Operating modes.
 */
public class AirConStateModes extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Auto");
        names.put(1, "Cool");
        names.put(2, "Heat");
        names.put(3, "Dry");
        names.put(4, "Fan");
    }
}
