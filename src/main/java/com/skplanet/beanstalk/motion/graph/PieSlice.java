/*
 * Draws one pie-chart sector with a leader line and a text label, and animates its zoom. The
 * constructor turns the entry value into start and sweep angles, then updateLabelsParams places
 * the label outside the rim. draw renders the label, wedge and highlight, scaled about the bounds
 * centre when scaleFactor is not 1. scale and setSelected drive scaleFactor through a FocusMotion
 * run by a MotionPlayer, which invalidates the graph view on each frame. The label bitmap is built
 * lazily on the first draw and released by purge.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

/**
 * A slice of the pie, or sector, being shown on screen
 */
class PieSlice extends ChartDrawable
{
	/**
	 * Which side of the anchor point the label box extends to, chosen from the quadrant that holds
	 * the slice's middle angle.
	 */
	enum Gravity {RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM, LEFT_TOP}
	
	// Calculated to draw
	private float percent;
	/**
	 * Degrees, as Canvas.drawArc uses them: zero points right and positive angles turn clockwise
	 * on screen.
	 */
	private float sweepAngle;
	private float startAngle;
	
	// Labels to draw
	private float labelX, labelY;
	/**
	 * Top-left corner of the label bitmap, derived from labelX/labelY and labelGravity.
	 */
	private float labelTop, labelLeft;
	private Layout labelLayout;
	private Gravity labelGravity;
	private Paint leaderPaint;
	/**
	 * Cached rendering of labelLayout, created on the first drawLabel and kept until purge, so a
	 * later updateLabelsParams does not replace an image already drawn.
	 */
	private Bitmap labelBitmap;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private boolean selected;
	private MotionPlayer motionPlayer;
	/**
	 * Uniform scale applied about the bounds centre in draw; written by scale and by each
	 * FocusMotion frame.
	 */
	private float scaleFactor = 1.0f;
	
	/*
	 * Constructors
	 */
	public PieSlice(PieChartShape shape, GraphAdapter.GraphData entry, float start, Rect container)
	{
		super(shape, entry, new RectF(container));
		startAngle = start;
		percent = entry.getValue();
		// The value is treated as a fraction of the whole, so 0.25 gives a 90 degree sweep. Both
		// angles must be set before updateLabelsParams, which reads them.
		sweepAngle = percent * 360f;
		updateLabelsParams(entry.getValueLabel());
	}
	
	private void drawLabel(Canvas canvas) {
		if (leaderPaint == null || labelLayout == null)
			return;
		
		// The leader line runs from the pie centre to the label anchor, and the wedge drawn
		// afterwards covers its inner part.
		canvas.drawLine(bounds.centerX(), bounds.centerY(), labelX, labelY, leaderPaint);
		
		if (labelBitmap == null) {			
			labelBitmap = Bitmap.createBitmap(labelLayout.getWidth(), labelLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(labelBitmap);
			labelLayout.draw(bitmapCanvas);
			bitmapCanvas.drawBitmap(labelBitmap, 0, 0, null);
		}
		
		canvas.drawBitmap(labelBitmap, labelLeft, labelTop, bitmapPaint);
	}
	
	private void drawHighlight(Canvas canvas, float targetSweep) {
		Paint paint = ((PieChartShape)shape).getPaint();
		if (paint == null)
			return;
		
		canvas.drawArc(bounds, startAngle, targetSweep, true, paint);
	}
	
	/*
	 * Drawing
	 */	
	public void draw(Canvas canvas) {
		if (scaleFactor != 1.0f) {
			// Save and restore keep the scale from leaking into slices drawn later on the same
			// canvas.
			int save = canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.scale(scaleFactor, scaleFactor, bounds.centerX(), bounds.centerY());
			drawLabel(canvas);
			canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
			drawHighlight(canvas, sweepAngle);
			canvas.restoreToCount(save);
			return;
		} 
		
		drawLabel(canvas);
		canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
		drawHighlight(canvas, sweepAngle);
	}
	
	/**
	 * Partial-sweep variant with no label, so a slice can be drawn growing toward its full
	 * sweepAngle.
	 */
	public void draw(Canvas canvas, float targetSweep) {
		canvas.drawArc(bounds, startAngle, targetSweep, true, paint);
		drawHighlight(canvas, targetSweep);
	}

	
	/*
	 * Getters and Setters
	 */
	public float getPercent() {
		return percent;
	}
	
	public float getStartAngle() {
		return startAngle;
	}

	public float getSweepAngle() {
		return sweepAngle;
	}
	
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void purge() {
		super.purge();
		recycleBitmap(labelBitmap);
		// Nulling the field makes the next drawLabel rebuild the bitmap.
		labelBitmap = null;
	}

	public void scale(float targetScale, boolean animate) {
		MotionGraphView view = shape.getGraphView();
		// With no graph view, even the immediate non-animated change is skipped.
		if (view == null)
			return;
		
		// Without animate the scale is set at once.
		if (!animate) {
			scaleFactor = targetScale;
			return;
		}
		
		// A running motion is reversed rather than replaced, so a quick second call sends the
		// slice back from its current scale.
		if (motionPlayer != null && motionPlayer.isRunning())
			motionPlayer.reverse();
		else {
			motionPlayer = new MotionPlayer();
			// Starts from the current scaleFactor, e.g. 1.05 mid-animation, and moves to the
			// target over 300 ms.
			Motion m = new FocusMotion(view, 300l, scaleFactor, targetScale);
			m.setViewToInvalidate(view);
			motionPlayer.addMotion(m);
			motionPlayer.start();
		}
				
	}
	
	public void setSelected(boolean selected, boolean animate) {
		// Only a change of state with animate set starts a motion; the flag itself is stored in
		// every case.
		if (selected != this.selected && animate) {
			MotionGraphView view = shape.getGraphView();
			if (view != null) {
				if (motionPlayer != null && motionPlayer.isRunning())
					motionPlayer.reverse();
				else {
					float start = selected ? 1.0f : 1.1f;
					float end = selected ? 1.1f : 1.0f;
					motionPlayer = new MotionPlayer();
					Motion m = new FocusMotion(view, 300l, start, end);
					m.setViewToInvalidate(view);
					motionPlayer.addMotion(m);
					motionPlayer.start();
				}
			}
		}
		
		this.selected = selected;
	}
	
	public void updateLabelsParams(Editable text)
	{
		if (text == null)
			return;
		
		// The anchor sits 20 px beyond the radius along the middle angle. Example: bounds 200 wide
		// centred at (100,100), start 0, sweep 90: middle 45, distance 120, anchor about (184.9,
		// 184.9), gravity RIGHT_BOTTOM.
		float distance = bounds.width() / 2f + 20; // 20px margin
		float middle = startAngle + sweepAngle / 2f;
		double angle = Math.toRadians(middle);
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		labelX = bounds.centerX() + (float)(distance * Math.cos(angle));
		labelY = bounds.centerY() + (float)(distance * Math.sin(angle));
				
		leaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		leaderPaint.setStyle(Paint.Style.STROKE);
		leaderPaint.setStrokeWidth(2);
		leaderPaint.setColor(Color.GRAY);
		
		// Middle angles outside [-90, 270) match no branch, so labelGravity and the label corner
		// keep their earlier values (gravity is null on the first call).
		if (middle >= -90 && middle < 0)
			labelGravity = Gravity.RIGHT_TOP;
		else if (middle >= 0 && middle < 90)
			labelGravity = Gravity.RIGHT_BOTTOM;
		else if (middle >= 90 && middle < 180) {
			labelGravity = Gravity.LEFT_BOTTOM;
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		} else if (middle >= 180 && middle < 270) {
			labelGravity = Gravity.LEFT_TOP;
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}
		
		// Fixed 360 px layout width; ALIGN_OPPOSITE right-aligns left-to-right text for labels
		// that extend leftwards.
		labelLayout = new DynamicLayout(text, new TextPaint(Paint.ANTI_ALIAS_FLAG), 360, alignment, 1, 0, true);
		float w = labelLayout.getWidth();
		float h = labelLayout.getHeight();
		
		if (labelGravity == Gravity.RIGHT_TOP) {
			labelLeft = labelX;
			labelTop = labelY - h;
		} else if (labelGravity == Gravity.RIGHT_BOTTOM) {
			labelLeft = labelX;
			labelTop = labelY;
		} else if (labelGravity == Gravity.LEFT_BOTTOM) {
			labelLeft = labelX - w;
			labelTop = labelY;
		} else if (labelGravity == Gravity.LEFT_TOP) {
			labelLeft = labelX - w;
			labelTop = labelY - h;
		}
	}
	
	class FocusMotion extends Motion {
		private float startScale;
		private float endScale;
		private final float scaleDelta;
		public FocusMotion(View targetView, long duration, float startScale, float endScale) {
			super(targetView, duration);
			this.startScale = startScale;
			this.endScale = endScale;
			scaleDelta = this.endScale - this.startScale;
		}

		@Override
		public void onMakeAMotion(View target, float fraction) {
			// Linear in the fraction the player supplies: going from 1.0 to 1.1, fraction 0.5
			// gives 1.05.
			PieSlice.this.scaleFactor = startScale + scaleDelta * fraction;
		}
	}
}
