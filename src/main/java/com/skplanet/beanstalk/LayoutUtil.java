package com.skplanet.beanstalk;

import android.graphics.Matrix;
import android.graphics.RectF;

/** @hide */
public class LayoutUtil {
	/** @hide **/
	private final static String LOG_TAG = "LayoutUtil";
	
	/** @hide **/
	private LayoutUtil() {
		super();
	}
	/**
	 * change a rect by matrix
	 * @param matrix : matrix to calculate a rect
	 * @param destRect : destPoint to transform
	 * @param resultRect : Result RectF
	 */
	public static void transformRectfByMatrix(Matrix matrix, RectF destRect, RectF resultRect) {
		// All four corners are mapped because a rotation can move any corner to an edge. The
		// result is their axis-aligned bounding box. Example: rotating (0,0,10,20) by 90 degrees
		// gives (-20,0,0,10).
		float[] points = new float[8];
		points[0] = destRect.left;
		points[1] = destRect.top;
		points[2] = destRect.left;
		points[3] = destRect.bottom;
		points[4] = destRect.right;
		points[5] = destRect.top;
		points[6] = destRect.right;
		points[7] = destRect.bottom;

		matrix.mapPoints(points);

		// Corners are copied into points before any write, so resultRect may be destRect itself.
		resultRect.left = Math.min(Math.min(Math.min(points[0], points[2]), points[4]), points[6]);
		resultRect.top = Math.min(Math.min(Math.min(points[1], points[3]), points[5]), points[7]);
		resultRect.right = Math.max(Math.max(Math.max(points[0], points[2]), points[4]), points[6]);
		resultRect.bottom = Math.max(Math.max(Math.max(points[1], points[3]), points[5]), points[7]);
	}

}
