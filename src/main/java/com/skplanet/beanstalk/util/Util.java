package com.skplanet.beanstalk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

/**
 * Utility functions
 */
public class Util {
	/**
	 * Float Comparision function
	 * @param a First float
	 * @param b Second float
	 * @return If |a - b| < Epsilon, return true.
	 */
	public static boolean equalFloat(float a, float b) {
		// The tolerance is absolute. Above about 0.125 in magnitude, adjacent floats differ by
		// more than 1e-08, so only exactly equal values match there.
		return (Math.abs(a - b) < 1e-08f) ? true : false;
	}
	
	/**
	 * Converts a color drawable into a pixel value
	 * @param drawable Color drawable
	 * @return Pixel value
	 */
	public static int getColorFromColorDrawable(ColorDrawable drawable) {
        int color;
		// ColorDrawable.getColor is unavailable before API 11, so there the color is read back
		// from a 1x1 bitmap the drawable is drawn into.
		if (Build.VERSION.SDK_INT < 11) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            drawable.draw(new Canvas(bitmap));
            color = bitmap.getPixel(0, 0);
            bitmap.recycle();
        } else {
        	color = drawable.getColor();
        }
		return color;
	}
}
