package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.motionidentity.mi.MIProgressDrawable;

/**
 * Spinner that steps through show, loop and hide phases. state is the phase being drawn, and
 * pendingState is the phase onDone moves to when the current run ends.
 */
public class VIProgressDrawable extends MIProgressDrawable {

	/* Constants */
	private static final String TAG = VIProgressDrawable.class.getSimpleName();

	private static final int STATE_NONE = 0;
	private static final int STATE_SHOW = 1;
	private static final int STATE_LOOP = 2;
	private static final int STATE_HIDE = 3;

	private static final int NOT_REPEAT = 0;
	private static final int REPEAT_FOREVER = -1;

	/**
	 * Base phase length. The show run lasts 900 ms, one loop turn 1200 ms and the hide run 300 ms.
	 */
	private static final int PHASE_TIME_MS = 300;
	
	/* Variables */
	// State handling
	private int state = STATE_NONE;
	private int pendingState = STATE_NONE;

	// Assets control
	private BitmapDrawable dotDrawable;
	private BitmapDrawable backgroundDrawable;
	private int dotWidth;
	private int dotHeight;

	
	private boolean useIntro;
	private boolean useOutro;
	
	/* Constructor */
	public VIProgressDrawable(Context context) {
		super();
		
		Resources res = context.getResources();
		backgroundDrawable = (BitmapDrawable)res.getDrawable(R.drawable.loading_background);
		dotDrawable = (BitmapDrawable)res.getDrawable(R.drawable.loading_dot);

		// Initialize valuables
		interpolator = new LinearInterpolator();
		dotWidth = dotDrawable.getIntrinsicWidth();
		dotHeight = dotDrawable.getIntrinsicHeight();
		useIntro = true;
		useOutro = true;

		setDuration(PHASE_TIME_MS * 3);
		setRepeatCount(NOT_REPEAT);
	}
	
	/* API implementation */
	/**
	 * Advance the loading animation
	 */	
	private void advanceAnimation() {
		// Intro Animation
		if(useIntro){
			// The running animation is stopped before its duration and repeat count change, so the
			// show phase starts again from progress 0.
			stop();
			setDuration(PHASE_TIME_MS * 3);
			setRepeatCount(NOT_REPEAT);
			super.start();
		// Repeat Animation
		}else{
			// Without an intro the show phase is skipped, and onDone moves straight to the pending
			// phase (loop or hide).
			onDone();
		}
		
	}

	/**
	 * Changes the current and the next state of the loading animation
	 * @param newState current state
	 * @param newPendingState next state
	 */
	private void setPhase(int newState, int newPendingState) {
		state = newState;
		pendingState = newPendingState;
	}
	/**
	 * Draws the contents for the given progress
	 * @param progress (0~1)
	 */
	@Override
	public void draw(Canvas canvas, float progress) {
		BitmapDrawable backgroundDrawable = this.backgroundDrawable;
		BitmapDrawable dotDrawable = this.dotDrawable;
		float pivotX, pivotY;
		float rotateDegree = 0;
		float scaleFactor = 1.0f;
		double doubleProgress = 0;
		
		// Nothing is drawn while idle.
		if (state == STATE_NONE) {
			return;
		}
		
		// Pivot at the center of the background
		pivotX = (backgroundDrawable.getBounds().left + backgroundDrawable.getBounds().right) * 0.5f;
		pivotY = (backgroundDrawable.getBounds().top + backgroundDrawable.getBounds().bottom) * 0.5f;

		backgroundDrawable.setAlpha(0xff);
		dotDrawable.setAlpha(0xff);
		canvas.save();
		
		/* Scale and rotation depend on the current state. */
		switch (state) {
			case STATE_SHOW:
				// Scale is 1 - sin(x)/x with x = 3πp. It passes 1 at p = 1/3, overshoots to about
				// 1.21 at p = 0.5 and ends at 1.
				doubleProgress = 3.0f * Math.PI * progress;
				scaleFactor = (float) (1.0f - Math.sin(doubleProgress) / doubleProgress);
				rotateDegree = 360.0f * progress;
				break;
				
			case STATE_HIDE:
				// h falls from 0 to -1. The scale 1 + h²(2.2h + 1.2) swells slightly (about 1.05
				// at h = -0.3), is about 0.75 at p = 0.5 and reaches 0 at p = 1.
				float hideProgress = ((float) Math.pow((1-progress), 2.0f)) - 1;
				scaleFactor = 1.0f + hideProgress * hideProgress * (2.2f * hideProgress + 1.2f);
				rotateDegree = 180.0f * progress;
				break;

			default:
				scaleFactor = 1.0f;
				rotateDegree = 360.0f * progress;
				break;
		}

		// Rotation and scale share one pivot at the background centre. This is also the dot
		// centre, because both drawables get the same bounds.
		canvas.rotate(rotateDegree, pivotX, pivotY);
   		canvas.scale(scaleFactor, scaleFactor, pivotX, pivotY);
		backgroundDrawable.draw(canvas);
		dotDrawable.draw(canvas);
		
		canvas.restore();
		
	}

	/**
	 * finish progress 
	 */
	@Override
	public void finishProgress() {
		/* keep the current state and hide next */
		setPhase(state, state == STATE_HIDE ? STATE_NONE : STATE_HIDE);
	}
	
	@Override
	public int getIntrinsicHeight() {
		return dotHeight;
	}
	
	@Override
	public int getIntrinsicWidth() {
		return dotWidth;
	}
	
	@Override
	protected void onBoundsChange(android.graphics.Rect bounds) {
		backgroundDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
		dotDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	@Override
	/**
	 * called when Progress is done or cancelled
	 */
	public void onDone() {
		// Returns without effect when nothing new is queued, e.g. at the end of each endless loop
		// turn.
		if (state == pendingState) return;
		
		switch (pendingState) {
			case STATE_NONE:
				// Reaching idle is the only place completion is reported.
				setPhase(pendingState, STATE_NONE);
				notifyCompletion();
				break;
				
			case STATE_SHOW:
				setPhase(pendingState, STATE_LOOP);
				advanceAnimation();
				break;
				
			case STATE_LOOP:
				// The loop phase points to itself and repeats forever, so it ends only after
				// finishProgress queues hide.
				setPhase(pendingState, STATE_LOOP);
				stop();
				setDuration(PHASE_TIME_MS * 4);
				setRepeatCount(REPEAT_FOREVER);
				
				super.start();
				break;
				
			case STATE_HIDE:
				setPhase(pendingState, STATE_NONE);
				if(useOutro){
					stop();
					setDuration(PHASE_TIME_MS);
				}else{
					// Without an outro, state is now HIDE and pendingState NONE, so this call goes
					// straight to idle and reports completion.
					onDone();
					break;	
				}
				
				setRepeatCount(NOT_REPEAT);
				super.start();
				break;
		}
	}


	/**
	 * Sets the overlay color for the background dot.
	 * @param color 
	 */
	public void setBackgroundDotColor(int color){
		if(this.backgroundDrawable != null){
			this.backgroundDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * Sets the overlay color for the dot.
	 * @param color
	 */	
	public void setDotColor(int color){
		if(this.dotDrawable != null){
			this.dotDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);			
		}
	}
	
	/**
	 * Sets whether to use the intro/outro animation for the progress drawable.
	 * @param intro
	 * @param outro
	 */
	public void setUseIntroOutro(boolean intro, boolean outro){
		useIntro = intro;
		useOutro = outro;
	}
	
	/**
	 * Starts the loading animation
	 */
	@Override
	public void start() {
		/* hiding is pending */
		if (pendingState == STATE_HIDE) {
			// START before hiding has finished: ignore the request
			if (state != STATE_NONE)	return;
				
			// START while idle: show first, then hide
			setPhase(STATE_SHOW, STATE_HIDE);
		} else {
			// Only a start from idle falls through to advanceAnimation. Other states just requeue
			// their next phase.
			switch (state) {
			case STATE_NONE:
				setPhase(STATE_SHOW, STATE_LOOP);
				break;
				
			case STATE_SHOW:
				setPhase(state, STATE_LOOP);
				return;
				
			case STATE_LOOP:	
				setPhase(state, STATE_LOOP);
				return;
				
			case STATE_HIDE:
				/* show again after hiding */
				setPhase(state, STATE_SHOW);
				return;
				
			default:
				return;
			}
		}
		
		advanceAnimation();
	}
}
