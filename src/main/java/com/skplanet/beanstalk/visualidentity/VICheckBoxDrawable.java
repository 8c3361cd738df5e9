/*
 * Draws a check box with an optional text label to its right. A background, a checked background
 * and a check mark are registered as types 0, 1 and 2 and centred in the drawable box.
 * onMakeDrawableMotion always draws type 0. When checked, it scales types 1 and 2 through 13-entry
 * key tables; when unchecked and running, it fades them out during the first half of the progress.
 * The label width adds to the intrinsic width, and each text change asks a View callback to lay
 * out again.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.motionidentity.MICompoundButtonStateDrawable;

public class VICheckBoxDrawable extends MICompoundButtonStateDrawable {

	/**
	 * Scale keys for the checked background: it overshoots to 1.2, dips to 0.90 and settles at 1.
	 */
	private static final float checkedScaleKeys[] = { 0.10f, 0.35f, 0.55f, 0.80f, 1f, 1.1f, 1.2f, 1.1f, 0.95f, 0.90f, 0.95f, 0.98f, 1f };
	/**
	 * Scale keys for the check mark: it grows to 1, dips to 0.7 and returns to 1.
	 */
	private static final float checkMarkScaleKeys[] = { 0.10f, 0.35f, 0.55f, 0.80f, 1f, 0.8f, 0.7f, 0.8f, 1f, 1f, 1f, 1f, 1f };
	/**
	 * Fourteen horizontal scale keys for the label: it narrows to 0.91, stretches to 1.03 and ends
	 * at 1.
	 */
	private static final float textScaleKeys[] = { 0.98f, 0.96f, 0.94f, 0.93f, 0.92f, 0.91f, 0.92f, 0.93f, 0.95f, 0.98f, 1f, 1.03f, 1.01f, 1f };

	private String text;
	private int textWidth;
	private Paint textPaint;
	private int padding = 0;

	/**
	 * Constructor
	 * @param context Context
	 */
	public VICheckBoxDrawable(Context context) {
		this(context, null);
	}

	/**
	 * Constructor
	 * @param context Context
	 * @param text Text
	 */
	public VICheckBoxDrawable(Context context, String text) {
		super();

		interpolator = new LinearInterpolator();

		// 10 dp. Half of it offsets the drawables, and the text starts at drawableWidth plus the full padding.
		padding = (int) (10.0f * context.getResources().getDisplayMetrics().density);

		Resources resources = context.getResources();
		Drawable normal = resources.getDrawable(R.drawable.checkbox_bg_a_nor);
		Drawable selected = resources.getDrawable(R.drawable.checkbox_bg_a_sel);
		Drawable check = resources.getDrawable(R.drawable.checkbox_check);

		setTypeDrawable(0, normal);
		setTypeDrawable(1, selected);
		setTypeDrawable(2, check);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		// The default text size is 0.8 times drawableHeight; setTextSize falls back to this for sizes of zero
		// or below.
		paint.setTextSize(drawableHeight * 0.8f);

		textPaint = paint;

		setText(text);
	}
	
	private void updateTextWidth() {
		if (text != null) {
			// Measured 20% wider than the text; the intrinsic width changes with it, so a View
			// callback is asked to lay out again.
			int width = (int) (textPaint.measureText(text) * 1.2f);
			textWidth = width;

			Drawable.Callback callback = getCallback();

			if (callback instanceof View) {
				((View) callback).requestLayout();
			}
		} else {
			textWidth = 0;
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
	}

	@Override
	public void setTypeDrawable(int type, Drawable background) {
		setTypeDrawable(type, background, background.getIntrinsicWidth(), background.getIntrinsicHeight());
	}

	@Override
	public void setTypeDrawable(int type, Drawable background, int w, int h) {
		// Re-centres every registered drawable inside the drawable box, offset by half the
		// padding. The drawable being set uses w and h, and the others keep their size.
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
	 * Set text 
	 * @param text text
	 */
	public void setText(String text) {
		this.text = text;
		updateTextWidth();
	}

	/**
	 * Set text size
	 * @param size Text size
	 */
	public void setTextSize(float size) {
		if (textPaint != null) {
			textPaint.setTextSize(size <= 0 ? drawableHeight * 0.8f : size);
			// Re-measures because the label width depends on the text size.
			updateTextWidth();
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
		// The label starts at drawableWidth plus padding, so its width is added after both.
		return drawableWidth + padding + textWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return drawableHeight + padding;
	}

	@Override
	public void onMakeDrawableMotion(Canvas canvas, float reverseProgress) {
		boolean isOn = isChecked();

		canvas.save();
		final BitmapDrawable normalDrawable = (BitmapDrawable) getDrawableForType(0);
		normalDrawable.setAlpha(255);
		normalDrawable.draw(canvas);
		canvas.restore();

		if (isOn) {
			canvas.save();
			final BitmapDrawable selectedDrawable = (BitmapDrawable) getDrawableForType(1);
			selectedDrawable.setAlpha(255);

			// Looks up the scale in the key table at reverseProgress, from 0.10 at 0 through 1.2
			// at 0.5 to 1 at 1.
			float scale = interpolate(reverseProgress, checkedScaleKeys, 13);

			canvas.scale(scale, scale, selectedDrawable.getBounds().left + selectedDrawable.getBounds().right >> 1, selectedDrawable.getBounds().top + selectedDrawable.getBounds().bottom >> 1);

			selectedDrawable.draw(canvas);
			canvas.restore();

			canvas.save();
			final BitmapDrawable checkDrawable = (BitmapDrawable) getDrawableForType(2);
			checkDrawable.setAlpha(255);

			scale = interpolate(reverseProgress, checkMarkScaleKeys, 13);

			canvas.scale(scale, scale, checkDrawable.getBounds().left + checkDrawable.getBounds().right >> 1, checkDrawable.getBounds().top + checkDrawable.getBounds().bottom >> 1);

			checkDrawable.draw(canvas);
			canvas.restore();

		} else if (!isOn && isRunning()) {
			// Alpha is 1 at 0, 0.4 at 0.3 (102 of 255) and 0 from 0.5 onward.
			float alpha = Math.max(0, 1.0f - reverseProgress * 2.0f);

			canvas.save();
			final BitmapDrawable selectedDrawable = (BitmapDrawable) getDrawableForType(1);
			selectedDrawable.setAlpha((int) (255 * alpha));
			selectedDrawable.draw(canvas);
			canvas.restore();

			canvas.save();
			final BitmapDrawable checkDrawable = (BitmapDrawable) getDrawableForType(2);
			checkDrawable.setAlpha((int) (255 * alpha));
			checkDrawable.draw(canvas);
			canvas.restore();
		}

		if (text != null) {
			canvas.save();
			final int x = drawableWidth + padding;
			// Centres the text vertically: ascent is negative, so subtracting the mean of descent
			// and ascent lowers the baseline. E.g. height 60, ascent -20 and descent 5 give y 37.
			final int y = (int) ((canvas.getHeight() / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f));

			if (isOn) {
				float scale = interpolate(reverseProgress, textScaleKeys, 14);
				// Stretches only horizontally, about the label's left edge, so the text stays
				// anchored next to the box.
				canvas.scale(scale, 1, x, 0);
			}

			canvas.drawText(text, x, y, textPaint);
			canvas.restore();
		}
	}

	@Override
	public void onPreStart() {
	}

	/**
	 * Linear keyframe lookup for progress between 0 and 1. Progress is spread over length - 1
	 * intervals, and next is clamped so progress 1 returns the last key. E.g. 0.3 with 13 keys
	 * gives 3.6, so 0.80 + (1 - 0.80) * 0.6 = 0.92.
	 */
	private static float interpolate(float progress, final float keys[], int length) {
		progress = progress * (length - 1);

		int first = (int) progress;
		int next = Math.min(length - 1, first + 1);

		float denom = progress - first;

		return keys[first] + (keys[next] - keys[first]) * denom;
	}
}
