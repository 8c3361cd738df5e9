/*
 * Maps a horizontal track between touch coordinates and progress. onLayoutSetting records the view
 * size. calculateScaleByTouch turns a touch x into a fraction of the track between the start and
 * end paddings, and updateThumbPos turns a progress fraction back into a thumb centre. The two are
 * inverses, so a touch at fraction f puts the thumb back under the finger once progress is set to
 * f.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal seek bar: the thumb runs along the vertical middle of the view, from the start
 * padding to the width minus the end padding.
 */
public class SmartHomeLineSeekBar extends SmartHomeSeekBar {

	private int thumbPaddingStart;
	private int thumbPaddingEnd;
	/**
	 * Last size given by onLayoutSetting; zero until the first layout, which makes the thumb range
	 * zero and every touch map to 0.
	 */
	private int width;
	private int height;

	public SmartHomeLineSeekBar(Context context) {
		super(context);
	}

	public SmartHomeLineSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartHomeLineSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Length the thumb can travel; never negative.
	private float getThumbRange() {
		return Math.max(0, width - thumbPaddingStart - thumbPaddingEnd);
	}

	@Override
	protected float calculateScaleByTouch(float touchX, float touchY) {
		// Example: width 300 with paddings 20 and 30 gives range 250, so a touch at x 145 gives
		// (145 - 20) / 250 = 0.5.
		float range = getThumbRange();
		if (range <= 0) {
			return 0f;
		}
		// Not clamped here; setProgressInternal clamps the progress.
		return (touchX - thumbPaddingStart) / range;
	}

	@Override
	protected void onDetachedFromWindow() {
		SmartHomeSeekBarDrawable drawable = getSeekBarDrawable();
		if (drawable != null) {
			// Drops the drawable's cached fill bitmaps; drawFill renders them again on the next
			// draw if the view comes back.
			drawable.recycleBitmap();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayoutSetting(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Space kept free of the thumb at each end, in pixels.
	 */
	public final void setThumbRangePadding(int start, int end) {
		thumbPaddingStart = Math.max(0, start);
		thumbPaddingEnd = Math.max(0, end);
		// Re-apply the current progress so the thumb moves into the new range.
		setProgress(getProgress(), false);
	}

	@Override
	protected void updateThumbPos(float progress) {
		// With the same numbers, progress 0.5 gives x = 20 + 250 * 0.5 = 145, the touch point
		// above.
		float x = thumbPaddingStart + getThumbRange() * progress;
		float y = height * 0.5f;
		setPos(x, y);
	}
}
