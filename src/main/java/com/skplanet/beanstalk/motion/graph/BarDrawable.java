/*
 * Draws one row of the bar chart: a bar whose length is its value as a share of maxValue, a key
 * label right-aligned to its left, and a value label past its resting end. Labels are laid out
 * once in the constructor and rendered to bitmaps lazily on the first draw. Selection zoom
 * animates the scale field between 1 and 1.2, thickening the bar vertically. zoomState records the
 * direction in progress, so duplicate requests are ignored and an opposite request reverses the
 * running player. Shake offsets move only the bar's right edge; barRightEnd keeps the resting end
 * that initValue restores.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

class BarDrawable extends ChartDrawable {
	private RectF barRect = new RectF();
	private RectF drawRect = new RectF();
	float keyLabelX;
	float keyLabelY;
	float valueLabelX;
	float valueLabelY;
	
	private Bitmap keyBitmap;
	private Bitmap valueBitmap;
	
	private Layout keyLayout;
	private Layout valueLayout;
	
	private float keyLabelGap;
	private float valueLabelGap;
	
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float scale = 1.f;
	private boolean selected;

	private float maxValue;
	private float barRightEnd;

	private MotionPlayer motionPlayer;

	/**
	 * Only STOPPED when no zoom player is running; the listener's onStop sets it back.
	 */
	private int zoomState = STOPPED;

	private static final int STOPPED = 0;
	private static final int ZOOM_IN = 1;
	private static final int ZOOM_OUT = 2;

	
	public BarDrawable(
			BarChartShape shape,
			GraphAdapter.GraphData barData,
			RectF bounds,
			float barStartX,
			float barWidth,
			float keyLabelGap,
			float valueLabelGap,
			float maxValue,
			int keyLabelWidth,
			int valueLabelWidth) {
		super(shape, barData, bounds);
		this.maxValue = maxValue;
		
		this.keyLabelGap = keyLabelGap;
		this.valueLabelGap = valueLabelGap;
		
		// 바 전체 사용 가능한 폭
		float availableWidth = this.bounds.width() - barStartX;
		
		// 바의 크기를 구한다.
		barRect.left = this.bounds.left + barStartX;
		// Example: bounds width 400 and barStartX 100 leave 300; a value of 30 with maxValue 60
		// ends the bar 150 px past its start.
		barRect.right = barRect.left + (availableWidth * barData.getValue() / this.maxValue);
		
		// Centers the bar in its cell: a 115 px cell with a 20 px barWidth puts the top 47.5 px
		// below the cell top.
		barRect.top = this.bounds.top + (this.bounds.height() - barWidth) / 2f;
		barRect.bottom = barRect.top + barWidth;
		barRightEnd = barRect.right;

		// Must follow the bar geometry because both label positions are derived from barRect.left
		// and barRightEnd.
		makeLabelsLayout(barData.getKeyLabel(), barData.getValueLabel(), keyLabelWidth, valueLabelWidth);
	}

	public void draw(Canvas canvas) {
		// Label draw
		if (keyBitmap == null && keyLayout != null) {
			keyBitmap = Bitmap.createBitmap(keyLayout.getWidth(), keyLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(keyBitmap);
			keyLayout.draw(c);
			c.drawBitmap(keyBitmap, 0, 0, null);
		}
		if (keyBitmap != null) canvas.drawBitmap(keyBitmap, keyLabelX, keyLabelY, barPaint);
		
		// Growth applied to each side: with height 20 and scale 1.2 the gap is 4, so the drawn bar
		// is 28 px tall while barRect stays 20.
		float gap = barRect.height() * (scale - 1.f);
		
		drawRect.set(barRect);
		drawRect.top = barRect.top - gap;
		drawRect.bottom = barRect.bottom + gap;
		
		// Bar draw
		canvas.drawRect(drawRect, paint);
		
		// The value label bitmap is built on first use and reused until purge clears it.
		if (valueBitmap == null && valueLayout != null) {
			valueBitmap = Bitmap.createBitmap(valueLayout.getWidth(), valueLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(valueBitmap);
			valueLayout.draw(c);
			c.drawBitmap(valueBitmap, 0, 0, null);
		}
		
		if (valueBitmap != null) canvas.drawBitmap(valueBitmap, valueLabelX, valueLabelY, barPaint);
	}

	public void getHitRect(RectF rect) {
		rect.set(barRect);
	}

	public boolean getSelected() {
		return selected;
	}

	/**
	 * Resets only the right edge; the zoom scale is left alone.
	 */
	public void initValue() {
		barRect.right = barRightEnd;
	}
	
	public void makeLabelsLayout(
			Editable keyText, Editable valueText,
			int keyTextWidth, int valueTextWidth) {
		
		if (keyText != null) {
			keyLayout = new DynamicLayout(
					keyText,
					new TextPaint(Paint.ANTI_ALIAS_FLAG),
					keyTextWidth,
					Layout.Alignment.ALIGN_OPPOSITE,
					1, 0, true);
			float keyLabelWidth = keyLayout.getWidth();
			float keyLabelHeight = keyLayout.getHeight();
			// Places the layout's right edge keyLabelGap before the bar start, e.g. bar at 120,
			// layout width 80, gap 10 gives x = 30.
			keyLabelX = barRect.left - (keyLabelWidth + keyLabelGap);
			keyLabelY = bounds.top + (bounds.height() - keyLabelHeight) / 2;
		}
		
		if (valueText != null) {
			valueLayout = new DynamicLayout(
					valueText,
					new TextPaint(Paint.ANTI_ALIAS_FLAG),
					valueTextWidth,
					Layout.Alignment.ALIGN_NORMAL,
					1, 0, true);
			
			// Holds the bar's resting length, not a text width, so the label x works out to
			// barRightEnd + valueLabelGap and does not follow shake offsets.
			float valueLabelWidth = barRightEnd - barRect.left;
			float valueLabelHeight = valueLayout.getHeight();
			valueLabelX = barRect.left + (valueLabelWidth + valueLabelGap);
			valueLabelY = bounds.top + (bounds.height() - valueLabelHeight) / 2;
		}
	}

	/**
	 * The offset is applied relative to the resting end each time, so repeated calls do not
	 * accumulate.
	 */
	public void offsetValue(float value) {
		barRect.right = barRightEnd + value;
	}

	@Override
	public void purge() {
		super.purge();
		recycleBitmap(keyBitmap);
		recycleBitmap(valueBitmap);
		keyBitmap = null;
		valueBitmap = null;
	}

	/**
	 * With animate false only the flag changes, leaving scale wherever it was.
	 */
	public void setSelected(boolean selected, boolean animate) {
		if (this.selected != selected) {
			this.selected = selected;
			
			if (animate) {
				startZoomAnimation(this.selected);
			}
		}
	}

	public void startZoomAnimation(boolean zoomIn) {
		// Already fully zoomed in; the tolerance guards against float rounding from the animation.
		if (zoomIn && Math.abs(scale - 1.2f) < 0.0000001) {
			return;
		}
		
		if (!zoomIn && scale == 1.f) {
			return;
		}
		
		// The same direction is already animating, so a second player is not started.
		if (zoomIn && zoomState == ZOOM_IN) {
			return;
		}
		
		if (!zoomIn && zoomState == ZOOM_OUT) {
			return;
		}
		
		// start and stop scale
		MotionGraphView graphView = shape.getGraphView();
		if (graphView != null) {
			// A running player is reversed in place instead of replaced, so the bar turns around
			// from its current scale; zoomState is swapped to match.
			if (motionPlayer != null && motionPlayer.isRunning()) {
				motionPlayer.reverse();
				
				// reverse zoom state
				if (zoomState == ZOOM_IN) {
					zoomState = ZOOM_OUT;
				} else if (zoomState == ZOOM_OUT) {
					zoomState = ZOOM_IN;
				}
			} else {
				// Each new run lasts 200 ms between scale 1 and 1.2.
				float startScale = zoomIn ? 1.f : 1.2f;
				float endScale = zoomIn ? 1.2f : 1.f;
				
				motionPlayer = new MotionPlayer();
				FocusMotion m = new FocusMotion(graphView, 200L, startScale, endScale);
				m.setViewToInvalidate(graphView);
				motionPlayer.addMotion(m);
				motionPlayer.start();
				
				if (startScale == 1.f) {
					zoomState = ZOOM_IN;
				} else {
					zoomState = ZOOM_OUT;
				}
				
				motionPlayer.setMotionListener(motionListener);
			}
		}
	}
	
	private MotionPlayer.MotionPlayerListener motionListener = new MotionPlayer.MotionPlayerListener() {

		@Override
		public void onPause(MotionPlayer player) { }
		@Override
		public void onResume(MotionPlayer player) { }
		@Override
		public void onStart(MotionPlayer player) { }

		@Override
		public void onStop(MotionPlayer player) {
			zoomState = STOPPED;
		}
		
	};

	/**
	 * A Motion that writes the enclosing bar's scale on each frame; the graph view it invalidates
	 * then redraws with the new thickness.
	 */
	class FocusMotion extends Motion {
		private float startScale;
		private float endScale;
		private final float scaleDelta;

		public FocusMotion(View view, long duration, float startScale, float endScale) {
			super(view, duration);
			this.startScale = startScale;
			this.endScale = endScale;
			this.scaleDelta = this.endScale - this.startScale;
		}
		
		@Override
		public void onMakeAMotion(View view, float interpolatedTime) {
			// Linear in the interpolated time: from 1 to 1.2 at t = 0.5 gives 1.1.
			scale = startScale + (scaleDelta * interpolatedTime);
		}
		
	}
}
