/*
 * Shows an on/off switch made of an off background, an on background drawn over it, and a thumb,
 * and animates the change when tapped. Layout sizes the background to the view and places the
 * square thumb at the end that matches checked. On touch release the checked flag flips. The inner
 * SwitchMotion then records the thumb's current edges as its start and the new end as its target,
 * and the MotionPlayer runs it for 300 ms. Each frame rewrites thumbBounds and crossfades the
 * backgrounds; the final frame informs the listener and allows the next tap. setSwitchOn moves the
 * thumb and swaps the backgrounds at once, without animation.
 */
package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

public class VISwitchView extends View{

	public interface OnSwitchChangeListener{
		public void onSwitchChanged(boolean checked);
	}
	
	/**
	 * Motion types: TYPE_NORMAL slides the thumb with a brief stretch, and TYPE_CHEWINGGUM moves
	 * one edge first and lets the other catch up.
	 */
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_CHEWINGGUM = 4;
	private boolean debugLog = false;
	
	private Drawable offDrawable;
	private Drawable onDrawable;
	private Drawable thumbDrawable;
	
	private boolean checked;
	private int motionType;
	private Rect backgroundBounds;
	private Rect thumbBounds;
	/**
	 * Gap in pixels between the thumb and the background edges.
	 */
	private int thumbInset = 2;
	
	private MotionPlayer motionPlayer;
	private SwitchMotion switchMotion;
	/**
	 * Stays set from a tap until the motion's final frame, so taps during an animation are
	 * ignored.
	 */
	private boolean animating = false;
	private OnSwitchChangeListener listener;
	
	public VISwitchView(Context context) {
		super(context);
		backgroundBounds = new Rect();
		thumbBounds = new Rect();
		initDrawables();
	}
	
	public VISwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public VISwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		backgroundBounds = new Rect();
		thumbBounds = new Rect();
		initDrawables();
	}
	
	private void initDrawables(){
		offDrawable = getContext().getResources().getDrawable(R.drawable.switch_bg_off);
		onDrawable = getContext().getResources().getDrawable(R.drawable.switch_bg_on);
		thumbDrawable = getContext().getResources().getDrawable(R.drawable.switch_ob);
		
		offDrawable.setAlpha(0xff);
		// Starts in the off look: off background opaque, on background invisible.
		onDrawable.setAlpha(0x00);
		
		motionType = 1;
	}

	/**
	 * The thumb is square, with a side equal to the inner height; a view 24 px tall with inset 2
	 * gives 20.
	 */
	private int getThumbWidth() {
		return getHeight() - (thumbInset * 2);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		offDrawable.setBounds(backgroundBounds);
		offDrawable.draw(canvas);

		onDrawable.setBounds(backgroundBounds);
		onDrawable.draw(canvas);
		
		thumbDrawable.setBounds(thumbBounds);
		thumbDrawable.draw(canvas);
		
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		super.onLayout(changed, left, top, right, bottom);

		backgroundBounds.left = 0;
		backgroundBounds.top = 0;
		// The background fills the view in local coordinates.
		backgroundBounds.right = right - left;
		backgroundBounds.bottom = bottom - top;
		
		// Example for a 39×24 view: a checked thumb spans 17..37 and an unchecked one 2..22.
		thumbBounds.left = checked ? backgroundBounds.right - getThumbWidth() - thumbInset : backgroundBounds.left + thumbInset;
		thumbBounds.right = thumbBounds.left + getThumbWidth();
		thumbBounds.top= backgroundBounds.top + thumbInset;
		thumbBounds.bottom = backgroundBounds.bottom - thumbInset;

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Unless both dimensions are exact, takes a fixed 39×24 dp size (78×48 px at density 2).
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			final float density = getResources().getDisplayMetrics().density;
			setMeasuredDimension((int) (density * 39f), (int) (density * 24f));
		} else {
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}
		
	 	if (debugLog) {
	        Log.d("VISwitchView", "onMeasure() : " + offDrawable.getIntrinsicWidth() + "x" + offDrawable.getIntrinsicHeight()
	                + " / measured : " + getMeasuredWidth() + "x" + getMeasuredHeight());
	 	}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release toggles; returning true for every event keeps the gesture on this view
		// so the release arrives.
		if(event.getAction() == MotionEvent.ACTION_UP){
			if(!animating) {
				animating = true;
				checked = !checked;
				
				// The player and the motion are built on the first tap and then reused.
				if(motionPlayer == null){
					motionPlayer = new MotionPlayer();
					switchMotion = new SwitchMotion(motionType);
					motionPlayer.addMotion(switchMotion);
				}
				// Must follow the flip of checked so that the target edges point at the new side.
				switchMotion.setStandardPosition();
				motionPlayer.start();
			}
		}
		
		return true;
	}
	
	public void setMotionType(int type){
		if(switchMotion == null){
			switchMotion = new SwitchMotion(motionType);
		}
		this.motionType = type;
		// Stores the type in the motion too, because onMakeAMotion reads the motion's own copy.
		switchMotion.setSwtichMotion(motionType);
	}
	
	public void setOnSwitchChangeListener(OnSwitchChangeListener listener){
		this.listener = listener;
	}
	
	public void setSwitchOn(boolean on){
		
		if(checked != on ){
			checked = on;

			// Uses the same placement as onLayout, so the thumb lands on the new side at once.
			thumbBounds.left = checked ? backgroundBounds.right - getThumbWidth() - thumbInset : backgroundBounds.left + thumbInset;
			thumbBounds.right = thumbBounds.left + getThumbWidth();
			thumbBounds.top= backgroundBounds.top + thumbInset;
			thumbBounds.bottom = backgroundBounds.bottom - thumbInset;
			
			if(checked){
				offDrawable.setAlpha(0x00);
				onDrawable.setAlpha(0xff);
			}else{
				offDrawable.setAlpha(0xff);
				onDrawable.setAlpha(0x00);
			}
			
			// postInvalidate lets this be called off the UI thread.
			postInvalidate();
			
			if(listener != null){
				listener.onSwitchChanged(checked);
			}
		}
		
	}
	
	/**
	 * Motion tied to this view for 300 ms; each frame writes the outer view's thumbBounds and
	 * background alphas directly.
	 */
	private class SwitchMotion extends Motion{

		private int motionType;
		private int startLeft;
		private int endLeft;
		private int startRight;
		private int endRight;
		
		public SwitchMotion(int motionType) {
			super(VISwitchView.this, 300);
			setViewToInvalidate(VISwitchView.this);
			
			this.motionType = motionType;
			
		}

		@Override
		public void onMakeAMotion(View signature, float progress) {
			
			if(motionType == TYPE_NORMAL){

				thumbBounds.left = (int) (startLeft + ((endLeft - startLeft) * progress));
				// The right edge overshoots: the extra width is thumbWidth*progress/2 up to half
				// progress, then thumbWidth*(0.5-progress/2). With a thumb of 20, progress 0.5
				// adds 5 px and progress 1 adds none.
				float progressPerc = progress / 2.0f; 
							
				thumbBounds.right = progress < 0.5f ? (int) (thumbBounds.left + getThumbWidth() + (getThumbWidth() * progressPerc)) : 
					(int) ((thumbBounds.left + getThumbWidth()) + (getThumbWidth() * (0.5 - progressPerc)));
			
			}else if(motionType == 4){
		
				// The leading edge moves linearly over the whole run. The trailing edge waits
				// until 0.75 and then moves six times as fast; the factor -4.5+6p is 0 at 0.75 and
				// reaches 1 near 0.917, after which the edge is held at its end.
				if(checked){
					thumbBounds.right = (int) (startRight + ((endRight - startRight) * progress));
					if(progress > 0.75){
						thumbBounds.left = (int) (startLeft +((endLeft - startLeft) * (-4.5 + (progress * 6))));
						if(thumbBounds.left < endLeft){
							thumbBounds.left = thumbBounds.left;
						}else{
							thumbBounds.left = endLeft;
						}
					}				
				}else{
					thumbBounds.left = (int) (startLeft +((endLeft - startLeft) * progress));
					if(progress > 0.75){
						thumbBounds.right = (int) (startRight + ((endRight - startRight) * (-4.5 + (progress * 6))));
						if(thumbBounds.right < endRight){
							thumbBounds.right = endRight;
						}else{
							thumbBounds.right = thumbBounds.right;
						}
					}
				}
			}
			
			// Crossfade: at progress 0.5 the incoming background is at 127 and the outgoing one at
			// 128.
			int opacity = (int) (0xff * progress);
			
			if(checked){
				offDrawable.setAlpha(0xff - opacity);
				onDrawable.setAlpha(opacity);
			}else{
				offDrawable.setAlpha(opacity);
				onDrawable.setAlpha(0xff - opacity);				
			}
			
			// Completion is detected only when progress equals exactly 1; the listener then hears
			// the new state, and taps are accepted again.
			if(progress == 1){
				if(listener != null){
					listener.onSwitchChanged(checked);
				}
				animating = false;
			}
			
		}
		
		public void setStandardPosition(){
			startLeft = thumbBounds.left;
			// The targets match the onLayout placement for the new checked state; the starts are
			// the thumb's edges at the moment of the tap.
			endLeft = checked ? backgroundBounds.right - getThumbWidth() - thumbInset : backgroundBounds.left + thumbInset;
			startRight = thumbBounds.right;
			endRight = checked ? backgroundBounds.right - thumbInset : backgroundBounds.left + getThumbWidth() + thumbInset;
		}
		
		public void setSwtichMotion(int type){
			this.motionType = type;
		}
	}

}
