/*
 * Names each value 16 to 30 by its own digits, so "24C" contains "24" and gives 24.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Temperatures in degrees Celsius, 16 to 30; other numbers read as themselves.
 */
public class AirConStateTemperatureCelsius extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        for (int t = 16; t <= 30; t++)
            names.put(t, Integer.toString(t));
    }
}
