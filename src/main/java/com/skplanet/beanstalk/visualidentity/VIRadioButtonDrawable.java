/*
 * Draws a radio button as three layered images plus an optional text label, and animates the
 * checked change from progress values that the motion base class passes in. The constructor loads
 * the images into slots 0, 1 and 2 through setTypeDrawable, which re-centres every slot inside the
 * image box, offset by half the padding. onMakeDrawableMotion always paints slot 0. While checked
 * it scales slots 1 and 2 through the keyframe tables, and while unchecking it fades them out. It
 * then draws the label to the right with a horizontal squash. setText and setTextSize recompute
 * textWidth, which feeds getIntrinsicWidth.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.motionidentity.MICompoundButtonStateDrawable;

public class VIRadioButtonDrawable extends MICompoundButtonStateDrawable{

	/**
	 * Keyframe tables sampled by interpolate over progress 0..1: introScales overshoots to 1.2 and
	 * settles at 1 for slot 1, outroScales dips to 0.7 for the dot, and textScales narrows the
	 * label to 0.91 and then bounces past 1.
	 */
	private static final float[] introScales = new float[] {0.1f, 0.35f, 0.55f, 0.8f, 1f, 1.1f, 1.2f, 1.1f, 0.95f, 0.9f, 0.95f, 0.98f, 1f};
	private static final float[] outroScales = new float[] {0.1f, 0.35f, 0.55f, 0.8f, 1f, 0.8f, 0.7f, 0.8f, 1.0f, 1.0f, 1.0f, 1.0f, 1f};
	private static final float[] textScales = new float[] {0.98f, 0.96f, 0.94f, 0.93f, 0.92f, 0.91f, 0.92f, 0.93f, 0.95f, 0.98f, 1f, 1.03f, 1.01f, 1f};

	/**
	 * Space in pixels around the images and between image and label; it starts at 10 dp, so 20 px
	 * at density 2.
	 */
	private int padding;
	private Paint textPaint;
	private String text;
	private int textWidth;
	
	
	public VIRadioButtonDrawable(Context context) {
		this(context, null);
	}
	
	public VIRadioButtonDrawable(Context context, final String text) {
		super();
		
		interpolator = new LinearInterpolator();
		padding = (int) (context.getResources().getDisplayMetrics().density * 10.0f);
		
		final Resources res = context.getResources();
		Drawable offDrawable = res.getDrawable(R.drawable.radiobtn_bg_nor);
		Drawable onDrawable = res.getDrawable(R.drawable.radiobtn_bg_sel);
		Drawable dotDrawable = res.getDrawable(R.drawable.radiobtn_dot);
		
		setTypeDrawable(0, offDrawable);
		setTypeDrawable(1, onDrawable);
		setTypeDrawable(2, dotDrawable);
		
		Paint textPaint = new Paint();
		textPaint.setColor(0xff000000);
    	textPaint.setAntiAlias(true);
		// Default text size is 80% of the image height, read after the three setTypeDrawable
		// calls; setTextSize falls back to the same value.
		textPaint.setTextSize(drawableHeight * 0.8f);
		this.textPaint = textPaint;
		
		setText(text);
	}
	
	/**
	 * Linear interpolation between evenly spaced keys: progress is scaled to index space
	 * 0..size-1, the integer part picks the left key and the fraction blends toward the next key,
	 * which is clamped at the last index so progress 1 returns the final key. Example with 13
	 * keys: progress 0.3 gives 3.6, so introScales[3]=0.8 plus 0.6 of the step to 1.0, which is
	 * 0.92. Progress must stay within 0..1 and size within the array length.
	 */
	private static float interpolate(float progress, float[] values, int size) {
		final int lastIndex = size - 1;
		int progressInt = (int) (progress * lastIndex);
		int nextProgress = Math.min(lastIndex, progressInt + 1);
        float delta = progress * lastIndex - progressInt;            
        return values[progressInt] + (values[nextProgress] - values[progressInt]) * delta;
	}
	
	@Override
	public int getIntrinsicHeight() {
		return drawableHeight + padding;
	}

	@Override
	public int getIntrinsicWidth() {
		// Covers the image box, the padding gap and the stretched label width, which is zero
		// without text.
		return drawableWidth + padding + textWidth;
	}
	
	/**
	 * Left empty because setTypeDrawable lays out the slot bounds; the bounds given to this
	 * drawable are not used.
	 */
	@Override
	protected void onBoundsChange(final Rect bounds) {}
	
	@Override
	public void onMakeDrawableMotion(Canvas canvas, float progress) {
		boolean checked = isChecked();
		
		canvas.save();
		
			// The unselected background is drawn at full opacity in every state as the base layer.
			BitmapDrawable offDrawable = (BitmapDrawable) getDrawableForType(0);
			offDrawable.setAlpha(0xff);
			offDrawable.draw(canvas);
			
		canvas.restore();		

		if(checked) {
			
			canvas.save();
			
				BitmapDrawable onDrawable = (BitmapDrawable) getDrawableForType(1);
				onDrawable.setAlpha(0xff);
				// Scales about the centre of the drawable's bounds; the shift applies to the sum,
				// since shift binds looser than plus.
				final float scale = interpolate(progress, introScales, 13);
				canvas.scale(
						scale, 
						scale, 
						onDrawable.getBounds().left + onDrawable.getBounds().right >> 1, 
						onDrawable.getBounds().top + onDrawable.getBounds().bottom >> 1);
						
							
				onDrawable.draw(canvas);
				
			canvas.restore();

			canvas.save();

				BitmapDrawable dotDrawable = (BitmapDrawable) getDrawableForType(2);
				dotDrawable.setAlpha(0xff);
				final float dotScale = interpolate(progress, outroScales, 13);
				canvas.scale(
						dotScale, 
						dotScale, 
						dotDrawable.getBounds().left + dotDrawable.getBounds().right >> 1, 
						dotDrawable.getBounds().top + dotDrawable.getBounds().bottom >> 1);
						
							
				dotDrawable.draw(canvas);
				
			canvas.restore();
			
		} else if(!checked && isRunning()) {
			// Fades slots 1 and 2 over the first half of an unchecking run: progress 0.25 gives
			// alpha 0.5 (127), and from 0.5 on they are fully transparent.
			final float alpha = Math.max(0f, ( 1f - progress * 2f ));
			
			canvas.save();
			
				final BitmapDrawable onDrawable = (BitmapDrawable) getDrawableForType(1);
				onDrawable.setAlpha((int) (0xff * alpha));
				onDrawable.draw(canvas);
				
			canvas.restore();
			canvas.save();
			
				final BitmapDrawable dotDrawable = (BitmapDrawable) getDrawableForType(2);
				dotDrawable.setAlpha((int) (0xff * alpha));
				dotDrawable.draw(canvas);
				
			canvas.restore();
			
		}
		
		// Draw text
		if(text != null){

			canvas.save();
			
			final int x = drawableWidth + padding;
			// The baseline centres the glyphs vertically: ascent is negative, so subtracting the
			// mean of descent and ascent moves the baseline below the canvas midline by half the
			// text height.
			int y = (int)(canvas.getHeight() / 2f - ((textPaint.descent() + textPaint.ascent()) / 2)) ;
			
			
			if(checked){
				// Squashes horizontally only, anchored at the text's left edge, so the label stays
				// in place while its width pulses.
				float scale = interpolate(progress, textScales, 14);
				canvas.scale(
						scale, 
						1f, 
						x, 
						0f);							
			}
			
			
			
			canvas.drawText(text, x, y, textPaint);
			canvas.restore();

			
		}
		
	}

	@Override
	public void onPreStart() {}
	
	public void setPadding(int padding) {
		this.padding = padding;
	}
	
	public void setText(final String text) {
		this.text = text;
		updateTextWidth();
	}
	
	public void setTextSize(float size) {
		if(textPaint != null){
			// A zero or negative size restores the default of 80% of the image height.
			textPaint.setTextSize(size <= 0 ? drawableHeight * 0.8f : size);
			updateTextWidth();			
		}
	}

	@Override
	public void setTypeDrawable(int type, Drawable drawable) {
		setTypeDrawable(
				type, 
				drawable, 
				drawable.getIntrinsicWidth(), 
				drawable.getIntrinsicHeight());
	}

	@Override
	public void setTypeDrawable(int type, Drawable drawable, int width, int height) {
		super.setTypeDrawable(type, drawable, width, height);
		
		// Whenever one slot changes, every non-null slot is re-centred, so earlier slots follow
		// later changes to the image box; the changed slot uses the given width and height, and
		// the others keep their current bounds size.
		final int drawableArraySize = getDrawableArraySize();
		for(int i=0; i < drawableArraySize ; i++) {

			final Drawable localDrawable = getDrawableForType(i);
			if(localDrawable == null) {
				continue;
			}
			
			int localWidth, localHeight;
			if(type != i ) {
				localWidth = localDrawable.getBounds().right - localDrawable.getBounds().left;
				localHeight = localDrawable.getBounds().bottom - localDrawable.getBounds().top;
			} else {
				localWidth = width;
				localHeight = height;
			}
			
			// Centres in the image box and then shifts by half the padding; the shift applies to
			// the difference. Example: box 40, image 20 and padding 10 give left 10 + 5 = 15.
			final int left = (drawableWidth - localWidth >> 1) + (padding >> 1);
			final int top = (drawableHeight - localHeight >> 1) + (padding >> 1);
			localDrawable.setBounds(left, top, left + localWidth, top + localHeight);
		}
		
	}
	
	private void updateTextWidth() {
		if(text != null) {
			float textW = text != null ? textPaint.measureText(text) : 0f;
			// The stored width is 20% wider than the measured text, which leaves room for the
			// textScales overshoot to 1.03.
			textWidth = (int) (textW * 1.2f);
			
			// If I am included on view, request it's layout
			final Callback callback = getCallback();
			// When this drawable belongs to a View, a new layout lets the changed intrinsic width
			// take effect.
			if(callback instanceof View) {
				((View) callback).requestLayout();
			}
			
		} else {
			textWidth = 0;			
		}
	}
}
