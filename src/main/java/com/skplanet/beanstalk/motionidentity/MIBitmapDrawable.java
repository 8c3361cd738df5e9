/*
 * Base for motion drawables that animate one bitmap drawable, given at construction and kept for
 * the subclass's per-frame drawing. Its bounds are pinned to its natural size at the origin.
 */
package com.skplanet.beanstalk.motionidentity;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

/**
 * Motion drawable that animates one bitmap; every frame goes to onMakeDrawableMotion.
 */
public abstract class MIBitmapDrawable extends MIDrawable {

    private final BitmapDrawable bitmapDrawable;

    public MIBitmapDrawable(BitmapDrawable bitmapDrawable) {
        this.bitmapDrawable = bitmapDrawable;
        // A subclass that wants the bitmap elsewhere moves the canvas or sets new bounds.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
    }

    public BitmapDrawable getBitmapDrawable() {
        return bitmapDrawable;
    }

    /**
     * Draws the frame at the given motion progress (0 to 1).
     */
    public abstract void onMakeDrawableMotion(Canvas canvas, float progress);
}
