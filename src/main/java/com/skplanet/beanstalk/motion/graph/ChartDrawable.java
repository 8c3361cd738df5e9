/*
 * Base for per-row chart drawables: builds paint from the row's drawable and keeps the row's cell
 * bounds and data. A ColorDrawable becomes a solid color with its alpha; a BitmapDrawable becomes
 * a repeating bitmap shader; any other drawable is rendered once into an owned bitmap at its
 * intrinsic size and tiled. Shaders are anchored at the cell's top-left corner.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ChartDrawable  {
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected RectF bounds = new RectF();
	protected ChartShape shape; 
	protected GraphAdapter.GraphData graphData; 
	private Bitmap bitmap;

	public ChartDrawable(ChartShape aShape, GraphAdapter.GraphData rowValue, RectF bounds) {
		shape = aShape;
		this.bounds.set(bounds);
		graphData = rowValue;
		Drawable drawable = graphData.getDrawable();

		Shader tileShader = null;
		
		if (drawable instanceof ColorDrawable) {
			ColorDrawable cd = (ColorDrawable) drawable;
			paint.setColor(ChartShape.getColor(cd));
			paint.setAlpha(cd.getAlpha());
		} else if (drawable instanceof BitmapDrawable) {
			tileShader = new BitmapShader(
					((BitmapDrawable) drawable).getBitmap(),
					Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
		} else {
			// drawable 을 그려서 비트맵으로 생성한다.
			bitmap = Bitmap.createBitmap(
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			
			// The drawable needs a positive intrinsic width and height, since Bitmap.createBitmap
			// rejects sizes of zero or less.
			Canvas c = new Canvas(bitmap);
			drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
			drawable.draw(c);

			tileShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}

		if (tileShader != null) {
			Matrix m = new Matrix();
			// Without this translation the tiles would align to the canvas origin instead of each
			// cell's corner.
			m.setTranslate(this.bounds.left, this.bounds.top);
			tileShader.setLocalMatrix(m);
			paint.setShader(tileShader);
		}
	}

	public void purge() {
		// Only the bitmap this class created is recycled; a BitmapDrawable's own bitmap is never
		// touched.
		recycleBitmap(bitmap);
		bitmap = null;
	}

	protected void recycleBitmap(Bitmap bitmap) {
		
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
