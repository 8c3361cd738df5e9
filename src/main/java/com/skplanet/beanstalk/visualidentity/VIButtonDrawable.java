/*
 * Draws a button background that shrinks while pressed and scales back up afterwards. Two
 * drawables are registered with the base class and centred in its drawable box. While pressed,
 * onMakeDrawableMotion scales type 1 from pressedScaleStart toward 0.75; while not pressed and
 * running, it scales type 0 from pressedScaleEnd back to 1. Each branch stores its current scale
 * so the other branch continues from it. onPreStop records an offset scaled by progress, and the
 * next onPreStart writes it into activeDuration.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.motionidentity.MIButtonStateDrawable;

public class VIButtonDrawable extends MIButtonStateDrawable {

	private int minDuration;
	private int padding = 0;
	private float progress;
	private float pressedScaleStart;
	private float pressedScaleEnd;
	private int cachedOffset;

	private boolean pressed;

	/**
	 * Constructor
	 * @param context Context
	 */
	public VIButtonDrawable(Context context) {
		interpolator = new LinearInterpolator();

		// Padding starts at 0, and setPadding affects only intrinsic sizes and the bounds computed
		// by later setTypeDrawable calls.
		padding = (int) (0.0f * context.getResources().getDisplayMetrics().density);

		Resources resources = context.getResources();
		Drawable normal = resources.getDrawable(R.drawable.checkbox_bg_a_nor);
		Drawable selected = resources.getDrawable(R.drawable.checkbox_bg_a_sel);

		setTypeDrawable(1, normal);
		setTypeDrawable(0, selected);

		pressed = false;

		setDuration(100);
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
	}

	@Override
	public void setDuration(int duration) {
		super.setDuration(duration);
		// E.g. a duration of 100 gives a minDuration of 60.
		minDuration = (int) (duration * 0.6f);
	}

	@Override
	public void setTypeDrawable(int type, Drawable background) {
		setTypeDrawable(type, background, background.getIntrinsicWidth(), background.getIntrinsicHeight());
	}

	@Override
	public void setTypeDrawable(int type, Drawable background, int w, int h) {
		// Re-centres every registered drawable inside drawableWidth by drawableHeight, offset by
		// half the padding. The drawable just set uses w and h, and the others keep their current
		// size; e.g. box 40, width 30 and padding 10 give dx 10.
		super.setTypeDrawable(type, background, w, h);

		int length = getDrawableArraySize();

		for (int i = 0; i < length; i++) {
			final Drawable drawable = getDrawableForType(i);
			if (drawable != null) {
				int dw, dh;
				if (type != i) {
					dw = drawable.getBounds().right - drawable.getBounds().left;
					dh = drawable.getBounds().bottom - drawable.getBounds().top;
				} else {
					dw = w;
					dh = h;
				}
				final int dx = ((drawableWidth - dw) >> 1) + (padding >> 1);
				final int dy = ((drawableHeight - dh) >> 1) + (padding >> 1);
				drawable.setBounds(dx, dy, dx + dw, dy + dh);
			}
		}
	}

	/**
	 * Set padding
	 * @param pad Padding
	 */
	public void setPadding(int pad) {
		padding = pad;
	}

	@Override
	public int getIntrinsicWidth() {
		return drawableWidth + padding;
	}

	@Override
	public int getIntrinsicHeight() {
		return drawableHeight + padding;
	}

	@Override
	public void onMakeDrawableMotion(Canvas canvas, float value) {
		boolean isPressed = this.isPressed();
		progress = value;

		if (isPressed) {
			canvas.save();
			final BitmapDrawable pressedDrawable = (BitmapDrawable) getDrawableForType(1);
			pressedDrawable.setAlpha(255);

			// Goes from pressedScaleStart at value 0 to 0.75 at value 1; e.g. 1.0 at 0.5 gives
			// 0.875. The result is stored so the unpressed branch starts from it.
			float scale = pressedScaleStart + (0.75f - pressedScaleStart) * value;
			pressedScaleEnd = scale;

			// Because + binds tighter than >>, each pivot is the midpoint of the bounds.
			canvas.scale(scale, scale, pressedDrawable.getBounds().left + pressedDrawable.getBounds().right >> 1, pressedDrawable.getBounds().top + pressedDrawable.getBounds().bottom >> 1);

			pressedDrawable.draw(canvas);
			canvas.restore();
		} else {
			if (isPressed) {
				return;
			} else {
				canvas.save();
				final BitmapDrawable normalDrawable = (BitmapDrawable) getDrawableForType(0);

				normalDrawable.setAlpha(255);

				if (isRunning()) {
					// Goes from pressedScaleEnd back to 1; e.g. 0.875 at 0.5 gives 0.9375. The
					// result is stored so a new press starts from it.
					final float scale = pressedScaleEnd + (1.0f - pressedScaleEnd) * value;
					pressedScaleStart = scale;
					canvas.scale(scale, scale, normalDrawable.getBounds().left + normalDrawable.getBounds().right >> 1, normalDrawable.getBounds().top + normalDrawable.getBounds().bottom >> 1);
				} else {
					// When idle, the drawable is drawn at full size.
					normalDrawable.draw(canvas);
					canvas.restore();
					return;
				}

				normalDrawable.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public void onPreStart() {
		// After an onPreStop, applies the cached offset once and clears the flag; otherwise resets
		// the scales to a full press from 1.0 to 0.75.
		if (pressed) {
			activeDuration = cachedOffset;
			pressed = false;
			
		} else {
			pressedScaleStart = 1.0f;
			pressedScaleEnd = 0.75f;
		}
	}

	@Override
	public void onPreStop() {
		// Makes the next onPreStart use cachedOffset.
		pressed = true;
		// E.g. an active duration of 100 at progress 0.3 gives 30, which is raised to minDuration (60 with the
		// default duration).
		cachedOffset = (int) (activeDuration * progress);
		cachedOffset = Math.max(minDuration, cachedOffset);
	}
}
