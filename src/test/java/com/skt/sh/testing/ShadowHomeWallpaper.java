/*
 * Robolectric shadow giving WallpaperManager a small solid-colour bitmap as both the current and
 * the built-in wallpaper.
 */
package com.skt.sh.testing;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper service, a plain one-colour wallpaper. Stands in for Robolectric 4.18.1's own wallpaper shadow,
 * which can't load at SDK 35 (it names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks).
 */
@Implements(WallpaperManager.class)
public class ShadowHomeWallpaper {

    @Implementation
    protected Drawable getDrawable() {
        // A tiny 36 by 64 bitmap keeps the portrait proportions of a phone at little cost; every
        // call makes a new one.
        Bitmap wallpaper = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(40, 90, 160));
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected Drawable getBuiltInDrawable() {
        // The built-in wallpaper is the same solid colour as the current one.
        return getDrawable();
    }
}
