/*
 * Draws the chart as a polyline with one point per adapter row: x is the value's share of maxValue
 * across the width after startX, y is the row's vertical center. updateGraph rebuilds both the
 * path and the marker positions, and draw strokes the path then draws the marker drawable centered
 * on each point. setLineParams must run before updateGraph or draw, since both use its paint and
 * drawable. setOffsets shifts points sideways and rebuilds at once, while onStopShake only zeroes
 * offsets for the next rebuild.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Draws the graph as a line through the data points, with a drawable at each point.
 */
class LineChartShape extends ChartShape {
	private Path path;
	private Paint paint;
	private float startX;
	private float maxValue;
	private Drawable drawable;
	private boolean prepared;
	private float[] offsets;

	private ArrayList points = new ArrayList();

	public LineChartShape(MotionGraphView graphView) {
		super(graphView);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
		
		for (Object o : points) {
			PointF p = (PointF) o;
			// Save and restore keep each point's translation from accumulating onto the next.
			int oldCount = canvas.save();
			canvas.translate(p.x, p.y);
			
			drawable.draw(canvas);
			
			canvas.restoreToCount(oldCount);
		}
	}
	
	public boolean isPrepared() {
		return prepared;
	}
	
	public void onStopShake() {
		// Only the offsets are cleared; the drawn points stay shifted until updateGraph runs
		// again.
		offsets = new float[offsets.length];
	}

	public void setLineParams(int thickness, int color, Drawable drawable) {
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(thickness);
		this.paint.setColor(color);
		this.drawable = drawable;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public void setOffsets(float[] offsets) {
		int offsetCount = offsets.length;
		// Copies into the existing array, which updateGraph sized to the adapter's row count.
		System.arraycopy(offsets, 0, this.offsets, 0, offsetCount);
		// rebuilds the whole graph with the new offsets
		updateGraph(getGraphView().getGraphAdapter());
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	@Override
	public void updateGraph(GraphAdapter graphAdapter) {
		path = new Path();
		
		points.clear();

		// The array is sized again whenever the adapter's row count changes.
		if (offsets == null || offsets.length != graphAdapter.getCount()) {
			offsets = new float[graphAdapter.getCount()];
		}
		
		Path newPath = path;
		ArrayList newPoints = points;
		float[] tempOffsets = offsets;

		MotionGraphView graphView = getGraphView();
		
		int paddingLeft = graphView.getPaddingLeft();
		int paddingRight = graphView.getPaddingRight();
		int paddingTop = graphView.getPaddingTop();
		int paddingBottom = graphView.getPaddingBottom();

		float mv = maxValue;

		int count = graphAdapter.getCount();
		float left = paddingLeft + startX; 

		float width = graphView.getMeasuredWidth() - paddingLeft - paddingRight - startX;
		float height = graphView.getMeasuredHeight() - paddingTop - paddingBottom;
		float rowHeight = height / count;

		float centerGap = rowHeight/2;
		float top = paddingTop;
		
		Rect bounds = drawable.getBounds();
		// Half the drawable's bounds centers the marker on each point; with empty bounds the
		// marker's corner sits on the point.
		float halfWidth = (float) bounds.width() / 2.0f;
		float halfHeight = (float) bounds.height() / 2.0f;

		for (int i = 0; i < count; i++) {
			float value = graphAdapter.getData(i).getValue();
			// Example: left 60, width 300, value 20, maxValue 40 and offset 5 give x = 60 + 150 +
			// 5 = 215.
			float x = left + (width * value / mv) + tempOffsets[i];
			float y = top + centerGap;

			if (i == 0) {
				newPath.moveTo(x, y);
			} else {
				newPath.lineTo(x, y);
			}
			
			// Stores the marker's top-left corner, which draw translates to before drawing.
			newPoints.add(new PointF(x - halfWidth, y - halfHeight));

			top += rowHeight;
		}
		
		prepared = true;
	}
	
}
