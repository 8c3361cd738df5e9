/*
 * Sleep values Off 0 and On 1. "Sleep 2" contains neither name, so the number pass gives 2.
 */
package com.elvora.control.acstates;

import java.util.Hashtable;

/**
 * Sleep states; a level such as "Sleep 2" reads as its number.
 */
public class AirConStateSleep extends AirConStateBase
{

    @Override
    protected void populateNames()
    {
        names = new Hashtable<Integer, String>();
        names.put(0, "Off");
        names.put(1, "On");
    }
}
