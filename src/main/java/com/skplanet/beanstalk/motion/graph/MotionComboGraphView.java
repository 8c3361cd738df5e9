/*
 * Graph view combining a bar shape and a line shape over the same adapter, with item selection by
 * touch and an optional looping shake motion. One offsets array is recomputed on every shake frame
 * and pushed into both shapes. A motion requested before both shapes are prepared is remembered in
 * pendingMotionType: the first draw posts a runnable instead of drawing, the runnable sets
 * motionPending and invalidates, and the next draw retries the motion. Shaking repeats until
 * playing is cleared by stopMotion, purge or detaching from the window.
 */
package com.skplanet.beanstalk.motion.graph;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.util.Random;

public class MotionComboGraphView extends MotionGraphView {

	class ShakeMotion extends Motion {

		public ShakeMotion() {
			super(MotionComboGraphView.this, 200L, 0L, false, 2, 1);
			setViewToInvalidate(MotionComboGraphView.this);
		}

		@Override
		protected TimeInterpolator getInterpolator() {
			return new LinearInterpolator();
		}

		@Override
		protected void onEnd() {
			// While playing stays true, each finished cycle starts a new shake with fresh random
			// directions; otherwise both shapes are told the shake has stopped.
			if (playing) {
				startShake();
			} 
			else {
				playing = false;
				barShape.onStopShake();
				lineShape.onStopShake();
			}
		}

		@Override
		public void onMakeAMotion(View v, float fraction) {
			// Offsets grow linearly from 0 toward ±5 with the fraction: at fraction 0.4 an item
			// with direction -5 gets -2.
			int size = offsets.length;
			for (int i = 0; i < size; i++) {
				offsets[i] = shakeDirections[i] * fraction;
				barShape.setOffsets(offsets);
				lineShape.setOffsets(offsets);
			}
		}
	}

	public static final int MOTION_NONE = 0;
	public static final int MOTION_SHAKE = 1;
	
	private BarChartShape barShape;
	private LineChartShape lineShape;
	
	private float[] shakeDirections;
	private Motion shakeMotion;
	private MotionPlayer shakePlayer;
	

	private float[] offsets;

	private boolean playing;
	private boolean motionPending;
	/**
	 * True until the first draw that finds a pending motion, so the runnable is posted only once.
	 */
	private boolean awaitingInitialDraw;
	private int pendingMotionType;
	private Runnable pendingMotionRunnable;
	
	public MotionComboGraphView(Context context) {
		this(context, null, 0);
	}
	
	public MotionComboGraphView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MotionComboGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shakeMotion = new ShakeMotion(); 
		playing = false;
		motionPending = false;
		awaitingInitialDraw = true;
		pendingMotionType = MOTION_NONE;
		pendingMotionRunnable = new Runnable() {
			@Override
			public void run() {
				motionPending = true;
				postInvalidate();
			}
		};
		
		barShape = new BarChartShape(this);
		addGraphShape(barShape);
		lineShape = new LineChartShape(this);
		addGraphShape(lineShape);
	}
	
	private void cancelShake() {
		if (shakePlayer != null && shakePlayer.isRunning()) {
			shakePlayer.cancel();
		}
	}
	
	private void selectBarAt(int position) {
		barShape.onBarTouched(position);
	}
	
	private void startShake() {
		playing = true;
		cancelShake();
		// Arrays are allocated whenever their size differs from the current adapter count.
		// Each item moves up to 5 in a random direction, starting from 0.
		int size = getGraphAdapter().getCount();
		Random random = new Random();
		if (offsets == null || offsets.length != size) {
			offsets = new float[size];
		}
		if (shakeDirections == null || shakeDirections.length != size) {
			shakeDirections = new float[size];
		}
		
		for (int i = 0; i < size; i++) {
			if (random.nextBoolean()) {
				shakeDirections[i] = 5.0F;
			} 
			else {
				shakeDirections[i] = -5.0F;
			}
			offsets[i] = 0;
		}
		shakePlayer = new MotionPlayer();
		shakePlayer.addMotion(shakeMotion);
		shakePlayer.start();
	}
	
	public int getSelectIndex() {
		return barShape.getSelectIndex();
	}
	
	public boolean isPlaying() {
		return playing;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		playing = false;
		cancelShake();
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Skips this frame's drawing and defers the motion to a later frame through the posted
		// runnable.
		if (awaitingInitialDraw && (pendingMotionType != MOTION_NONE)) {
			awaitingInitialDraw = false;
			post(pendingMotionRunnable);
			return;
		}
		
		// Retries the remembered motion on this frame instead of drawing.
		if (motionPending) {
			motionPending = false;
			playMotion(pendingMotionType);
			return;
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onItemClick(int position) {
		// Tapping the already selected item deselects it by passing -1.
		if (position == barShape.getSelectIndex()) {
			position = -1;
		}
		barShape.setSelectIndex(position, getScaleOnSelect());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Chart mode 0 keeps the base view's touch handling; any other mode selects the bar under
		// the finger while it is down or moving, clears the selection on release or cancel, and
		// always consumes the event.
		int mode = getChartMode();
		if (mode == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				selectBarAt(pointToPosition(event.getX(), event.getY()));
				break;
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				selectBarAt(-1);
				break;
		}
		return true;
	}
	
	/**
	 * The type is stored even when the shapes are not yet prepared, so onDraw can retry it later;
	 * only MOTION_SHAKE starts anything.
	 */
	public void playMotion(int motionType) {
		pendingMotionType = motionType;
		if (!barShape.isPrepared() || !lineShape.isPrepared()) {
			return;
		}
		switch (motionType) {
			case MOTION_SHAKE:
				startShake();
				break;
		}
	}
	
	@Override
	public int pointToPosition(float x, float y) {
		return barShape.pointToPosition(x, y);
	}
	
	public void purge() {
		playing = false;
		cancelShake();
		barShape.purge();
	}
	
	public void setBarGraphBorderParam(int borderWidth, int borderColor) {
		barShape.setBarGraphBorderParam(borderWidth, borderColor);
	}
	
	public void setBarWidth(float barWidth) {
		barShape.setBarWidth(barWidth);
	}
	
	public void setGapBarAndValueLabel(int gap) {
		barShape.setGapBarAndValueLabel(gap);
	}
	
	public void setGapKeyLabelAndBar(int gap) {
		barShape.setGapKeyLabelAndBar(gap);
	}
	
	public void setGraphStartX(float startX) {
		barShape.setBarStartX(startX);
		lineShape.setStartX(startX);
	}
	
	public void setKeyLabelWidth(int width) {
		barShape.setKeyLabelWidth(width);
	}
	
	public void setLineParams(int lineWidth, int lineColor, Drawable drawable) {
		lineShape.setLineParams(lineWidth, lineColor, drawable);
	}
	
	public void setMaxValue(float maxValue) {
		barShape.setMaxValue(maxValue);
		lineShape.setMaxValue(maxValue);
	}
	
	public void setSelectIndex(int position) {
		barShape.setSelectIndex(position, getScaleOnSelect());
	}
	
	public void setValueLabelWidth(int width) {
		barShape.setValueLabelWidth(width);
	}
	
	/**
	 * Lets the current cycle finish; onEnd then sees playing as false and ends the shake instead
	 * of restarting it.
	 */
	public void stopMotion() {
		playing = false;
	}
}
