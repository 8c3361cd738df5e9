/*
 * Draws two drawables as one: the back one fills the bounds and the front one is drawn at its own
 * intrinsic size, centred over it. onBoundsChange works out the centring offset and draw applies
 * it as a canvas translation, so bounds must be set before drawing. Size and opacity come from the
 * back drawable, while alpha and the colour filter go to both.
 */
package com.skt.sh.ui.model;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class RadioButtonLoadingDrawable extends Drawable {

	private Drawable mBack;
	private Drawable mFront;
	
	private int mFrontLeft;
	private int mFrontTop;
	
	public RadioButtonLoadingDrawable(Drawable back, Drawable front) {
		mBack = back;
		mFront = front;
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		mBack.draw(canvas);
		canvas.restore();
		canvas.save();
		canvas.translate(mFrontLeft, mFrontTop);
		mFront.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public int getIntrinsicHeight() {
		return mBack.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return mBack.getIntrinsicWidth();
	}

	@Override
	public int getOpacity() {
		return mBack.getOpacity();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		
		mBack.setBounds(bounds);
		
		int front_w = mFront.getIntrinsicWidth();
		int front_h = mFront.getIntrinsicHeight();
		
		// Centres the front drawable. Example: bounds 0..100 wide and a front 40 wide give left =
		// 0 + (100 - 40) * 0.5 = 30. A front wider than the bounds gets a negative offset and
		// spills out evenly on both sides.
		mFrontLeft = bounds.left + (int)((bounds.width() - front_w) * 0.5F);
		mFrontTop = bounds.top + (int)((bounds.height() - front_h) * 0.5F);
		
		// The front keeps bounds at the origin; the translate in draw puts it in place.
		mFront.setBounds(0, 0, front_w, front_h);
	}

	@Override
	public void setAlpha(int alpha) {
		mBack.setAlpha(alpha);
		mFront.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mBack.setColorFilter(cf);
		mFront.setColorFilter(cf);
	}
}
