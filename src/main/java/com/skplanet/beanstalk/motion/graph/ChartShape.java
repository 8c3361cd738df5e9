/*
 * Abstract base for shapes drawn in a MotionGraphView: holds the owning view and the value axis
 * limits, while subclasses lay out rows in updateGraph and paint them in draw. initShape takes the
 * axis maximum and minimum from the adapter unless a setter has pinned them; once pinned, a limit
 * stays fixed for the object's lifetime. getColor reads a ColorDrawable's color on every platform
 * level.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

/**
 * Base class of the shapes drawn in a MotionGraphView.
 */
abstract class ChartShape {

	private MotionGraphView graphView;

	private boolean maxValueFixed = false;
	private boolean minValueFixed = false;
	private float maxValueAxis;  // chart value max
	private float minValueAxis;  // chart value min

	public ChartShape(MotionGraphView graphView) {
		this.graphView = graphView;
	}
	
	public static int getColor(ColorDrawable cd) {
		int color;
		
        // ColorDrawable.getColor exists only from Honeycomb on; earlier, the color is read back
        // from a 1x1 bitmap drawn with the drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // ARGB_4444 keeps 4 bits per channel, so the color read this way is quantized.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            cd.draw(canvas);
            color = bitmap.getPixel(0, 0);
            bitmap.recycle();
            bitmap = null;
        } else {
        	color = cd.getColor();
        }
        
        return color;
    }

	public abstract void draw(Canvas canvas);

	protected MotionGraphView getGraphView() {
		return graphView;
	}

	public float getMaxValueAxis() {
		return maxValueAxis;
	}
	
	public float getMinValueAxis() {
		return minValueAxis;
	}

	public abstract void updateGraph(GraphAdapter graphAdapter);

	/**
	 * Refreshes only the limits that no setter has fixed.
	 */
	public void initShape(GraphAdapter graphAdapter) {
		if (!maxValueFixed) {
			maxValueAxis = graphAdapter.getMaxValue();
		}
		if (!minValueFixed) {
			minValueAxis = graphAdapter.getMinValue();
		}
	}
	
	protected void postDraw(Canvas canvas) {
	}
	
	protected void preDraw(Canvas canvas) {
	}

	public void setMaxValueAxis(float maxValueAxis) {
		this.maxValueAxis = maxValueAxis;
		maxValueFixed = true;
	}

	public void setMinValueAxis(float minValueAxis) {
		this.minValueAxis = minValueAxis;
		minValueFixed = true;
	}
}
