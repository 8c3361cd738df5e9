/*
 * Same frames and timing as VIDrawable; a separate type for the frames played before the loop.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;

import java.util.ArrayList;

/**
 * The frames a loading view plays before its loop.
 */
public class VIIntroDrawable extends VIDrawable {

    public VIIntroDrawable(Context context, ArrayList resIds, int duration) {
        super(context, resIds, duration);
    }
}
