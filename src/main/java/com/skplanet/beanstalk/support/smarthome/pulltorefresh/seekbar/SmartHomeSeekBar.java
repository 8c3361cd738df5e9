/*
 * Turns a pull-to-refresh state machine into a seek bar. onTouchEvent tracks drags that begin on
 * the drawable's thumb, and the subclass's calculateScaleByTouch turns each one into a fraction.
 * setProgressInternal stores that fraction as a progress clamped to 0..max, then the subclass's
 * updateThumbPos reports the thumb point through setPos, and onDraw hands that point to the
 * drawable. Progress is saved when an interaction starts, so a thumb movement the drawable marks
 * as failed can be rolled back when its motion ends. Animated setProgress calls start a one-second
 * Timer that later advances the state on the UI thread.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshState;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class SmartHomeSeekBar extends MIPullToRefreshView {
	
	// interface
	public interface OnSeekBarChangeListener {
		/**
		 * fromUser is true only for changes made by a drag in onTouchEvent.
		 */
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser);
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar);
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar);
	}
	
	
	// property
	private boolean ignoreTouch = false;
	private boolean laidOut;
	/**
	 * Marks a pending animated setProgress; the next touch-down clears this flag instead of saving
	 * a fresh offset.
	 */
	private boolean latency;
	private boolean dragging;
	private boolean userSeeking;
	/**
	 * True from an ACTION_UP until the next event, so setPressed(false) can tell a normal release
	 * from a cancel.
	 */
	private boolean touchReleased;
	private float lastTouchX;
	private float posX;
	private float posY;
	private int progress;
	/**
	 * Progress at the start of the interaction; onEnd restores it after a failed movement, and
	 * onTransferState compares against it.
	 */
	private int savedProgress;
	private int max;
	private int touchSlop;
	private SmartHomeSeekBarDrawable seekBarDrawable;
	private OnSeekBarChangeListener changeListener;
	private Timer autoUpdateTimer;
	
	
	// init
	public SmartHomeSeekBar(Context context) {
		super(context);
	}
	
	public SmartHomeSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SmartHomeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	// work
	@SuppressWarnings("deprecation")
	private void notifyProgressChanged() {
		if(changeListener != null) {
			changeListener.onProgressChanged(this, getProgress(), userSeeking);
		}
	}
	
	private synchronized boolean isLatency() {
		return latency;
	}
	
	private synchronized void setLatency(boolean latency) {
		this.latency = latency;
	}
	
	private synchronized float getPosX() {
		return posX;
	}
	
	private synchronized float getPosY() {
		return posY;
	}
	
	
	/**
	 * Clamps the value, notifies only on a real change and moves the thumb only after the first
	 * layout: with max 100, a request of 150 stores 100 and places the thumb at fraction 1.0.
	 * Passing true for fromTouch also snaps the drawable to the thumb's x.
	 */
	private void setProgressInternal(final int progress, final boolean fromTouch) {
		int max = this.max;
		int temp = Math.max(Math.min(progress, max), 0);
		
		if(this.progress != temp) {
			this.progress = temp;
			notifyProgressChanged();
		}
		
		if(laidOut) {
			// max is at least 1 here (onInit sets 100 and setMax ignores values of 0 or less), so
			// the fraction stays within 0..1.
			updateThumbPos((float)temp / (float)max);
			if(fromTouch)
				syncDrawablePosition();
			invalidate();
		}
	}
	
	private void syncDrawablePosition() {
		if(seekBarDrawable != null) {
			int thumbX = (int)getPosX(); 
			seekBarDrawable.setPosition(thumbX);
		}
	}
	
	private void saveProgressOffset() {
		savedProgress = progress;
		if(seekBarDrawable != null)
			seekBarDrawable.saveThumbOffset();
	}
	
	/**
	 * Outside state 1, marks the movement as failed and steps back with
	 * goIntoAdvancedState(false); onEnd then restores savedProgress if the state is 1 or 16.
	 */
	private void abortDrag() {
		if(!isPullToRefreshState(1)) {
			if(seekBarDrawable != null)
				seekBarDrawable.setSucceedToThumbMovement(false);
			goIntoAdvancedState(false);
		}
	}
	
	protected abstract float calculateScaleByTouch(float touchX, float touchY);
	
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		if(seekBarDrawable != null && seekBarDrawable.isStateful())
			seekBarDrawable.setState(getDrawableState());
	}
	
	public int getMax() {
		return max;
	}
	
	public int getProgress() {
		return progress;
	}
	
	protected SmartHomeSeekBarDrawable getSeekBarDrawable() {
		return seekBarDrawable;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(seekBarDrawable != null) {
			canvas.save();
			seekBarDrawable.setThumbOffset(getPosX(), getPosY());
			seekBarDrawable.draw(canvas);
			canvas.restore();
		}
	}
	
	@Override
	public void onInit(Context context) {
		super.onInit(context);
		setClickable(true);
		max         = 100;
		latency     = false;
		touchReleased = false;
		dragging    = false;
		laidOut     = false;
		// Scaled touch slop, in pixels, that a horizontal move must exceed before it counts as a
		// drag.
		touchSlop   = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// onLayoutSetting runs only if a drawable is already set; a drawable set later stays
		// unsized until the next changed layout.
		if(changed) {
			laidOut = true;
			
			int w, h;
			w = r - l;
			h = b - t;
			
			if(seekBarDrawable != null) {
				seekBarDrawable.setBounds(0, 0, w, h);
				onLayoutSetting(w, h);
			}
			
			setProgress(progress);
			// The listener hears the current value after every size change, even when setProgress
			// left the value unchanged.
			notifyProgressChanged();
		}
	}
	
	protected void onLayoutSetting(int w, int h) {
		/* override function. */
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepared() {
		super.onPrepared();
		
		if(changeListener != null) {
			changeListener.onStartTrackingTouch(this);
		}
	}
	
	@Override
	protected void onPreparing() {
		super.onPreparing();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Declining a down event means the rest of that gesture never reaches this view.
		if(ignoreTouch)
			return false;
		touchReleased = false;
		
		float touchX, touchY;
		touchX = event.getX();
		touchY = event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewParent parent = getParent();
			if(parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			
			if(seekBarDrawable == null || !seekBarDrawable.isTouchDownedInThumb(touchX, touchY)) {
				return false;
			}
			
			// A pending animated setProgress has already saved the offset, so only its flag is
			// cleared here.
			if(!isLatency()) {
				saveProgressOffset();
			}
			else {
				setLatency(false);
			}
			lastTouchX = touchX;
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			float diff = touchX - lastTouchX;
			
			if(!dragging && Math.abs(diff) > touchSlop) {
				dragging    = true;
			}
			
			if(dragging) {
				
				// lastTouchX trails the finger by touchSlop: from 100 with a slop of 8, a touch at
				// 120 moves it to 112, and that x together with the real y sets the progress.
				if(diff > 0)
					lastTouchX = lastTouchX + diff - touchSlop;
				else
					lastTouchX = lastTouchX + diff + touchSlop;
				
				// Any state other than 4 cancels the drag and declines the event.
				if(getPullToRefreshState() != 4) {
					// 모션 중, 정지가 가능한 상태가 된다면 처리
					abortDrag();
					return false;
				}
				
				userSeeking = true;
				setProgressInternal((int)(calculateScaleByTouch(lastTouchX, touchY) * max), false);
				userSeeking = false;
			}
			
		}
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			touchReleased = true;
			dragging      = false;
		}
		
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected int onTransferState(int state, int action, boolean fromUIThread) {
		
		// In state 8 the drawable's success flag follows fromUIThread; on the UI thread the
		// drawable is also snapped to the thumb, and the current progress becomes the new
		// baseline.
		if(state == 8) {
			
			if(seekBarDrawable != null)
				seekBarDrawable.setSucceedToThumbMovement(fromUIThread);
			if(fromUIThread) {
				syncDrawablePosition();
				savedProgress = progress;
				
			}
			
			return MIPullToRefreshState.getOrdinaryNextState(state, true);
			
		}
		else if(state == 4 && fromUIThread) {
			
			// A progress that changed since the save sets ignoreTouch, and that flag also chooses
			// the next state.
			ignoreTouch = (savedProgress != progress);
			return MIPullToRefreshState.getOrdinaryNextState(state, ignoreTouch);
			
		}
		else {
			
			return super.onTransferState(state, action, fromUIThread);
			
		}
		
	}
	
	@Override
	protected void onUpdated() {
		super.onUpdated();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onUpdating() {
		super.onUpdating();
		
		if(changeListener != null) {
			changeListener.onStopTrackingTouch(this);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		if(!enabled)
			abortDrag();
		if(seekBarDrawable != null)
			seekBarDrawable.setEnabled(enabled);
	}
	
	
	public void setMax(int max) {
		// The current progress is reclamped to the new max: progress 80 with setMax(50) becomes
		// 50, and the listener is notified.
		if(max > 0 && max != this.max) {
			this.max = max;
			setProgress(progress, false);
		}
		
	}
	
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		changeListener = l;
	}
	
	protected synchronized void setPos(float x, float y) {
		posX = x;
		posY = y;
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		
		if(pressed) {
			
			if(isPullToRefreshState(1)) {
				goIntoAdvancedState(true);
			}
			
		}
		else {
			
			// Losing the press in state 2, or in state 4 without an ACTION_UP, aborts the drag; a
			// normal release in state 4 blocks touches and advances the state.
			if(isPullToRefreshState(2) || (!touchReleased && isPullToRefreshState(4))) {
				dragging = false;
				abortDrag();
			}
			else if(isPullToRefreshState(4)) {
				ignoreTouch = true;
				goIntoAdvancedState(true);
			}
			
		}
		
	}
	
	public void setProgress(int progress) {
		setProgress(progress, false);
	}
	
	public void setProgress(final int progress, boolean animate) {
		if(!animate) {
			setProgressInternal(progress, true);
		}
		else {
			
			// Animated values apply only while the view is unpressed in state 1, 2 or 4; from
			// state 1 the offset is saved and the state becomes 2.
			if(!isPressed() && (isPullToRefreshState(1) || isPullToRefreshState(2) || isPullToRefreshState(4))) {
				setLatency(true);
				if(isPullToRefreshState(1)) {
					saveProgressOffset();
					setPullToRefreshState(2);
				}
				setProgressInternal(progress, false);
			}
			
			// Every animated call restarts the timer, so only the latest call advances the state.
			if(autoUpdateTimer != null) {
				autoUpdateTimer.cancel();
				autoUpdateTimer.purge();
				autoUpdateTimer = null;
			}
			
			autoUpdateTimer = new Timer();
			autoUpdateTimer.schedule(new AutoUpdatingTimer(), 1000);
			
		}
	}
	
	public void setSeekBarDrawable(SmartHomeSeekBarDrawable d) {
		// The callback, together with verifyDrawable, lets invalidations from the drawable redraw
		// this view.
		d.setCallback(this);
		d.setOnMotionListener(new SeekBarDrawableMotionListener());
		seekBarDrawable = d;
		seekBarDrawable.setEnabled(isEnabled());
	}
	
	protected abstract void updateThumbPos(float progress);
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || (who == seekBarDrawable);
	}
	
	
	// private class
	private class AutoUpdatingTimer extends TimerTask {
		
		// worker
		@Override
		public void run() {
			
			// This runs on the Timer's thread, so the check and the advance are posted to the UI
			// thread; the Timer is then discarded.
			SmartHomeSeekBar.this.post(new Runnable() {				
				@Override
				public void run() {
					// Advances only if the view was not pressed in the meantime and is still in
					// state 4.
					if(!isPressed() && isPullToRefreshState(4)) {
						setLatency(false);
						goIntoAdvancedState(true);
					}
				}
			});
			
			if(autoUpdateTimer != null) {
				autoUpdateTimer.cancel();
				autoUpdateTimer.purge();
				autoUpdateTimer = null;
			}
		}
		
	}
	
	private class SeekBarDrawableMotionListener implements MIDrawable.onMotionListener {
		
		@Override
		public void onCancel(MIDrawable d) { /* do nothing */ }
		
		@Override
		public void onEnd(MIDrawable d) {
			// State 2 advances; in states 1 and 16 a failed movement restores savedProgress and
			// the thumb offset, and state 16 also re-enables touches before advancing.
			int state = getPullToRefreshState();
			
			if(state == 2) {
				goIntoAdvancedState(true);
				
			}
			else if(state == 1 || state == 16) {
				boolean success = seekBarDrawable.isSucceedToThumbMovement(); 
				
				if(!success) {
					setProgressInternal(savedProgress, false);
					if(seekBarDrawable != null) {
						seekBarDrawable.restoreThumbOffset();
						seekBarDrawable.setSucceedToThumbMovement(true);
					}
				}
				
				if(state == 16) {
					ignoreTouch = false;
					goIntoAdvancedState(true);
				}
			}
		}
		
		@Override
		public void onRepeat(MIDrawable d) { /* do nothing */ }
		
		@Override
		public void onStart(MIDrawable d) { /* do nothing */ }
		
	}
	
}
