/*
 * Names 60 to 86 by their digits. "72F" gives 72 through the contained-name pass, and "90" gives
 * 90 through the number pass.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Temperatures in degrees Fahrenheit, 60 to 86; other numbers read as themselves.
 */
public class AirConStateTemperatureFahrenheit extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        for (int t = 60; t <= 86; t++)
            names.put(t, Integer.toString(t));
    }
}
