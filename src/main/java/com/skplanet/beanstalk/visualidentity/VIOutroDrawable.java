/*
 * Same frames and timing as VIDrawable; a separate type for the frames played after the loop.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;

import java.util.ArrayList;

/**
 * The frames a loading view plays after its loop, before it ends.
 */
public class VIOutroDrawable extends VIDrawable {

    public VIOutroDrawable(Context context, ArrayList resIds, int duration) {
        super(context, resIds, duration);
    }
}
