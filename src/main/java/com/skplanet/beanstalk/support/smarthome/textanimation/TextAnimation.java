/*
 * Animates a numeric readout that counts from one integer to another, drawing the current number
 * as it fades out and the next number as it fades in. setValues splits the distance into a step
 * size, a repeat count and a per-step duration, then prepares the first pair of numbers. Each
 * onDone call then moves nextValue into startValue and prepares the following pair. prepareLayouts
 * builds a one-line DynamicLayout for each number and throws away the cached bitmaps. draw then
 * renders each layout into a bitmap on demand and places it inside the bounds according to
 * gravity.
 */
package com.skplanet.beanstalk.support.smarthome.textanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

public class TextAnimation extends MIDrawable {
	public static final int MOTION_NONE = 0;
	public static final int MOTION_PAPER = 1;
	public static final int MOTION_SCROLING = 2;

	private int motionType = MOTION_NONE;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private TextPaint textPaint;	
	/**
	 * Also used by MOTION_SCROLING as the vertical distance the outgoing number travels in one
	 * step, and setTextSize updates both uses together.
	 */
	private int motionDistance = 50; // text size

	/**
	 * startValue is the number shown now, nextValue is the one fading in, and endValue is the
	 * target that getProgress clamps to.
	 */
	private int startValue;
	private int endValue;
	private int nextValue;

	private String firstText;
	private String secondText;

	private Bitmap firstBitmap;
	private Bitmap secondBitmap;

	private Layout firstLayout;
	private Layout secondLayout;

	private boolean ascending;
	/**
	 * Signed: it is negative when counting down, so getProgress can add it in both directions.
	 */
	private int stepSize;

	private int minStepDuration = 20 * 4;
	/**
	 * Step duration used by the two-argument setValues.
	 */
	private int defaultStepDuration = 20 * 20;

	private Drawable unitDrawable;
	private int unitPaddingX;
	private int unitPaddingY;

	private int boundsWidth;
	private int boundsHeight;

	private int gravity;

	public TextAnimation() {
		super();

		setImmediateMode(false);
		
		stepSize = 1;
		ascending = true;
		gravity = Gravity.CENTER;

		motionDistance = 50;

		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(motionDistance);
		this.textPaint = textPaint;
	}

	/**
	 * Returns 0 for LEFT or START, the free width for RIGHT or END, and half of it otherwise; e.g.
	 * bounds 200 with content 60 centred gives 70.
	 */
	private float computeX(int contentWidth) {
		final int gravity = this.gravity;

		if ((gravity & Gravity.LEFT) != Gravity.LEFT && (gravity & Gravity.START) != Gravity.START) {
			if ((gravity & Gravity.RIGHT) == Gravity.RIGHT || (gravity & Gravity.END) == Gravity.END) {
				return this.boundsWidth - contentWidth;
			}
			return (this.boundsWidth - contentWidth) * 0.5f;
		}
		return 0;
	}

	private float computeY(int contentHeight) {
		final int gravity = this.gravity;

		// TOP is tested before BOTTOM, and anything else is centred vertically.
		if ((gravity & Gravity.TOP) == Gravity.TOP) {
			return 0;
		} else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
			return this.boundsHeight - contentHeight;
		}
		return (this.boundsHeight - contentHeight) * 0.5f;
	}

	/**
	 * Set text color
	 * @param color color
	 */
	public void setColor(int color) {
		textPaint.setColor(color);
	}

	/**
	 * Set text gravity
	 * @param gravity gravity
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	private int getProgress() {
		// Moves one step past startValue, clamped so the last step stops at endValue; e.g. start
		// 98, step 5 and end 100 give 100. The descending case uses max because stepSize is
		// negative there.
		return ascending ? Math.min(endValue, startValue + stepSize) : Math.max(endValue, startValue + stepSize); 
	}
	
	private int getUnitWidth() {
		// Returns 0 when there is no unit drawable, so text widths are not padded.
		return unitDrawable != null ? Math.max(0, unitDrawable.getIntrinsicWidth() + unitPaddingX) : 0;
	}
	
	/**
	 * Rasterizes the text layout and then draws the unit drawable at the right end, shifted by its
	 * padding; prepareLayouts already widened the layout by getUnitWidth so the unit has room
	 * there.
	 */
	private Bitmap renderLayout(final Layout layout) {
		int unitWidth = getUnitWidth();
		int width = layout.getWidth();
		int height = layout.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		layout.draw(canvas);

		if (unitDrawable != null) {
			canvas.translate(layout.getWidth() - unitWidth, 0);
			canvas.translate(unitPaddingX, unitPaddingY);
			unitDrawable.draw(canvas);
			canvas.translate(-unitPaddingX, -unitPaddingY);
			canvas.translate(-(layout.getWidth() - unitWidth), 0);
		}
		
		canvas.drawBitmap(bitmap, 0, 0, null);

		return bitmap;
	}
	
	/**
	 * Set unit drawable
	 * @param drawable Unit drawable
	 */
	public void setUnitDrawable(final Drawable drawable) {
		unitDrawable = drawable;
		// Sizes the drawable to its intrinsic size so renderLayout can draw it from a translated
		// origin; the drawable must not be null.
		unitDrawable.setBounds(0, 0, unitDrawable.getIntrinsicWidth(), unitDrawable.getIntrinsicHeight());
	}
	
	/**
	 * Set unit padding
	 * @param horizontalPadding Horizontal padding
	 * @param verticalPadding Vertical padding
	 */
	public void setUnitPadding(int horizontalPadding, int verticalPadding) {
		unitPaddingX = horizontalPadding;
		unitPaddingY = verticalPadding;
	}

	/**
	 * Set motion type 
	 * @param type Motion type
	 */
	public void setMotionType(int type) {
		motionType = type;
	}
	
	/**
	 * Set text size
	 * @param size Text size
	 */
	public void setTextSize(int size) {
		motionDistance = size;
		textPaint.setTextSize(motionDistance);
	}

	/**
	 * Set Typeface
	 * @param anTypeface Typeface
	 */
	public void setTypeface(final Typeface anTypeface) {
		textPaint.setTypeface(anTypeface);
	}

	/**
	 * Set first value to start animation
	 * @param firstValue First value 
	 * @param secondValue Second value
	 */
	public void setValues(int firstValue, int secondValue) {
		setValues(firstValue, secondValue, defaultStepDuration);
	}

	/**
	 * Set first value to start animation
	 * @param firstValue First value 
	 * @param secondValue Second value
	 * @param aduration Duration
	 */
	public void setValues(int firstValue, int secondValue, int aduration) {
		// Calls made while an animation runs are ignored and do not restart the count.
		if (isRunning()) {
			return;
		}

		endValue = secondValue;
		startValue = firstValue;

		int values = Math.abs(secondValue - firstValue);
        if (values > 0) {
            int duration = Math.max(minStepDuration, aduration);
            int repeat = duration / minStepDuration;

            // More values than slots: several values per step, with extra repeats for any
            // remainder. E.g. 0 to 13 at 400 gives repeat 5, stepSize 2, steps 6 and remainders 1,
            // so 7 repeats of 57.
            if (values > repeat) {
                stepSize = values / repeat;
                int remainders = values % stepSize;
                int steps = values / stepSize;
                repeat = steps + remainders;
            } else {
                // Few enough values: one value per step, e.g. 0 to 3 gives 3 repeats of 133.
                stepSize = 1;
                repeat = values;
            }

            if (secondValue < firstValue) {
                ascending = false;
                // E.g. 10 to 0 at 400 gives stepSize -2, so the first nextValue is max(0, 8) = 8.
                stepSize = stepSize > 0 ? -stepSize : stepSize;
            } else {
                ascending = true;
            }
            int interval = duration / repeat;
            nextValue = getProgress();
            prepareLayouts(startValue, nextValue);
            setRepeatCount(repeat);
            setDuration(interval);
        } else {
            // Equal values: both layouts show the same number and there are no repeats.
            prepareLayouts(startValue, startValue);
            setRepeatCount(0);
            setDuration(minStepDuration);
        }
	}

	@Override
	public void onDone() {
		super.onDone();
		startValue = nextValue;
		nextValue = getProgress();
		prepareLayouts(startValue, nextValue);
	}

	@Override
	public void draw(Canvas canvas, float progress) {
		if (firstText != null) {
			canvas.save();

			Paint paint = this.paint;
			final Layout layout = firstLayout;
			final int layoutWidth = layout.getWidth();
			final int layoutHeight = layout.getHeight();

			canvas.translate(computeX(layoutWidth), computeY(layoutHeight));

			if (isRunning()) {
				// For progress 0 to 1 the first number fades from opaque to transparent while the
				// second fades in.
				int alpha = (int) ((1f - progress) * 255f);

				paint.setAlpha(alpha);
				
				if (motionType == MOTION_PAPER) {
					// Squashes the number vertically, pinned to its top edge when ascending or its
					// bottom edge when descending, reaching zero height at progress 1.
					float scale = (1 - progress) * 1;
					float px = 0;
					float py = (float) (ascending ? 0 : layoutHeight);
					canvas.scale(1f, scale * 1f, px, py);
				} else if (motionType == MOTION_SCROLING) {
					// Slides the number up when ascending and down when descending.
					int distance = (ascending ? -motionDistance : motionDistance);
					canvas.translate(0, distance * progress);
				}
				
			} else {
				paint.setAlpha(255);
			}
			// The bitmap is null after every prepareLayouts, so the new number is rasterized on
			// the next draw.
			if (firstBitmap == null) {
				firstBitmap = renderLayout(layout);
			}
			canvas.drawBitmap(firstBitmap, 0, 0, paint);
			canvas.restore();
		}

		// The incoming number is drawn only while the animation runs, and it fades in without any
		// scale or slide.
		if (isRunning() && secondText != null) {
			canvas.save();

			Paint paint = this.paint;
			final Layout layout = secondLayout;

			int alpha = (int) (progress * 255f);

			paint.setAlpha(alpha);
			if (secondBitmap == null) {
				secondBitmap = renderLayout(layout);
			}

			final int layoutWidth = layout.getWidth();
			final int layoutHeight = layout.getHeight();

			canvas.translate(computeX(layoutWidth), computeY(layoutHeight));
			canvas.drawBitmap(secondBitmap, 0, 0, paint);
			canvas.restore();
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// Cached for computeX and computeY.
		boundsWidth = bounds.width();
		boundsHeight = bounds.height();
	}

	/**
	 * Recycle
	 */
	public void recycle() {
		recycleBitmap(firstBitmap);
		recycleBitmap(secondBitmap);
		firstBitmap = null;
		secondBitmap = null;
	}

	private static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private void prepareLayouts(int first, int second) {
		firstText = String.valueOf(first);
		secondText = String.valueOf(second);

		float firstTextWidth = textPaint.measureText(firstText);
		float secondTextWidth = textPaint.measureText(secondText);
		if(unitDrawable != null) {
			float unitWidth = getUnitWidth();
			firstTextWidth += unitWidth;
			secondTextWidth += unitWidth;
		}
		// The width is the ceiling of the measured text plus the unit width, so the number stays
		// on one line with space for the unit at the right.
		firstLayout = new DynamicLayout(firstText, textPaint, (int)Math.ceil(firstTextWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		secondLayout = new DynamicLayout(secondText, textPaint, (int)Math.ceil(secondTextWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

		// Frees the bitmaps of the previous numbers.
		recycle();
	}
}
