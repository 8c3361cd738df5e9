/*
 * Lets each child of a SimpleLayout rotate, scale and move under a per-child MotionPlayer.
 * setViewMotion stores a player in playerMap keyed by the view. playMotion starts that player and
 * restore reverses it. BaseViewMotion rebuilds a matrix on each frame from interpolated values.
 * That matrix is the same object held by the child's SimpleLayout.LayoutParams, so each frame's
 * result lands there. A shared listener sets the running flag on start and resume and clears it on
 * pause and stop, then forwards each event to an optional outside listener. While the flag is set,
 * touches are swallowed.
 */
package com.skplanet.beanstalk;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class MotionSimpleLayout extends SimpleLayout {

	/**
	 * RotateViewMotionParams
	 *
	 */
	public final static class RotateViewMotionParams {
		/**
		 * Start and end angles for the 2D rotation, in degrees as taken by Matrix.setRotate.
		 */
		private final double fromRotation;
		private final double toRotation;
		private final double fromRotationX;
		private final double toRotationX;
		private final double fromRotationY;
		private final double toRotationY;

		/**
		 * The two-argument form sets only the Z angles and zeroes the X and Y pairs.
		 */
		public RotateViewMotionParams(double from, double to) {
			this(from, to, 0, 0, 0, 0);
		}

		public RotateViewMotionParams(double fromZ, double toZ, double fromX, double toX, double fromY, double toY) {
			fromRotation = fromZ;
			toRotation = toZ;
			fromRotationX = fromX;
			toRotationX = toX;
			fromRotationY = fromY;
			toRotationY = toY;

		}

		public RotateViewMotionParams(RotateViewMotionParams copy) {
			this(copy.getFromRotation(), copy.getToRotation(), copy.getFromRotationX(), copy.getToRotationX(), copy.getFromRotationY(), copy.getToRotationY());
		}

		public final double getFromRotation() {
			return fromRotation;
		}

		public final double getFromRotationX() {
			return fromRotationX;
		}

		public final double getFromRotationY() {
			return fromRotationY;
		}

		public final double getToRotation() {
			return toRotation;
		}

		public final double getToRotationX() {
			return toRotationX;
		}

		public final double getToRotationY() {
			return toRotationY;
		}
	}

	/**
	 * ScaleViewMotionParams
	 *
	 */
	public final static class ScaleViewMotionParams {
		/**
		 * One factor is applied to both axes, so 1 keeps the original size.
		 */
		private final float fromScaleFactor;
		private final float toScaleFactor;

		public ScaleViewMotionParams(float from, float to) {
			fromScaleFactor = from;
			toScaleFactor = to;
		}

		public ScaleViewMotionParams(ScaleViewMotionParams copy) {
			this(copy.fromScaleFactor, copy.getToScaleFactor());
		}

		public final float getFromScaleFactor() {
			return fromScaleFactor;
		}

		public final float getToScaleFactor() {
			return toScaleFactor;
		}
	}

	/**
	 * TranslateViewMotionParams
	 *
	 */
	public final static class TranslateViewMotionParams {
		private final Point fromPoint;
		private final Point toPoint;

		/**
		 * The points are copied, so later changes to the caller's Point objects do not alter the
		 * motion.
		 */
		public TranslateViewMotionParams(Point fromPt, Point toPt) {
			fromPoint = new Point(fromPt);
			toPoint = new Point(toPt);
		}

		public TranslateViewMotionParams(TranslateViewMotionParams copy) {
			this(copy.getFromPoint(), copy.getToPoint());
		}

		public final Point getFromPoint() {
			return fromPoint;
		}

		public final Point getToPoint() {
			return toPoint;
		}
	}

	/**
	 * abstract class ViewMotion
	 *
	 */
	public static abstract class ViewMotion extends Motion {
		// translateInfo members
		private TranslateViewMotionParams translateInfo = null;

		// scaleInfo members
		private ScaleViewMotionParams scaleInfo = null;

		// rotateInfo members
		private RotateViewMotionParams rotateInfo = null;

		// layout matrix
		protected Matrix matrix;

		/**
		 * The params are copied into the motion. Any of the three may be null to skip that effect.
		 * The view must already carry SimpleLayout.LayoutParams, or the cast below fails.
		 */
		public ViewMotion(View view, long duration, TranslateViewMotionParams translateParams, ScaleViewMotionParams scaleParams, RotateViewMotionParams rotateParams) {
			super(view, duration);
			if (null != translateParams) {
				translateInfo = new TranslateViewMotionParams(translateParams);
			}
			if (null != scaleParams) {
				scaleInfo = new ScaleViewMotionParams(scaleParams);
			}
			if (null != rotateParams) {
				rotateInfo = new RotateViewMotionParams(rotateParams);
			}

			SimpleLayout.LayoutParams params = (SimpleLayout.LayoutParams) view.getLayoutParams();
			// Keeps a reference to the params' own matrix rather than a copy, so each frame's
			// writes reach the layout.
			matrix = params.matrix;
		}

		public RotateViewMotionParams getRotateInfo() {
			return rotateInfo;
		}

		public ScaleViewMotionParams getScaleInfo() {
			return scaleInfo;
		}

		public TranslateViewMotionParams getTranslateInfo() {
			return translateInfo;
		}

	}

	/**
	 * class BaseViewMotion
	 *
	 */
	public static class BaseViewMotion extends ViewMotion {
		// scale matrix members
		private final Matrix scaleMatrix = new Matrix();
		// translate matrix members
		private final Matrix translateMatrix = new Matrix();
		// rotate matrix members
		private final Matrix rotateMatrix = new Matrix();

		public BaseViewMotion(View view, long duration, RotateViewMotionParams params) {
			this(view, duration, null, null, params);
		}

		public BaseViewMotion(View view, long duration, ScaleViewMotionParams params) {
			this(view, duration, null, params, null);
		}

		public BaseViewMotion(View view, long duration, TranslateViewMotionParams params) {
			this(view, duration, params, null, null);
		}

		public BaseViewMotion(View view, long duration, TranslateViewMotionParams translateParams, ScaleViewMotionParams scaleParams, RotateViewMotionParams rotateParams) {
			super(view, duration, translateParams, scaleParams, rotateParams);

		}

		@Override
		public void onMakeAMotion(View destView, float interpolatedTime) {
			double toc, fromc;

			RotateViewMotionParams rotateInfo = getRotateInfo();
			ScaleViewMotionParams scaleInfo = getScaleInfo();
			TranslateViewMotionParams translateInfo = getTranslateInfo();
			int left = destView.getLeft();
			int top = destView.getTop();

			// Reset to identity on each frame, then the effects are chained with postConcat in the
			// order rotate, scale, translate. Each effect is therefore applied after the ones
			// before it.
			matrix.reset();

			// rotate effect
			if (null != rotateInfo) {
				rotateMatrix.reset();
				fromc = rotateInfo.getFromRotation();
				toc = (rotateInfo.getToRotation() - rotateInfo.getFromRotation());
				// Linear interpolation about the origin. For example, from 0 to 90 at
				// interpolatedTime 0.5 gives 45 degrees.
				rotateMatrix.setRotate((float) (fromc + (toc * interpolatedTime)));
				matrix.postConcat(rotateMatrix);
			}

			// scale effect
			if (null != scaleInfo) {
				scaleMatrix.reset();
				// measure current value in proportion
				float scaleValue = scaleInfo.getFromScaleFactor() + ((scaleInfo.getToScaleFactor() - scaleInfo.getFromScaleFactor()) * interpolatedTime);
				scaleMatrix.setScale(scaleValue, scaleValue);
				matrix.postConcat(scaleMatrix);
			}
			// translate effect
			if (null != translateInfo) {
				translateMatrix.reset();

				// measure destPoint in proportion
				float nowPointX = translateInfo.getFromPoint().x - left + (((translateInfo.getToPoint().x - left) - (translateInfo.getFromPoint().x - left)) * interpolatedTime);
				float nowPointY = translateInfo.getFromPoint().y - top + (((translateInfo.getToPoint().y - top) - (translateInfo.getFromPoint().y - top)) * interpolatedTime);

				// set and calculate matrix by destPoint value
				translateMatrix.setTranslate(nowPointX, nowPointY);
				matrix.postConcat(translateMatrix);
			}
		}
	}

	/**
	 * Maps each child view to its MotionPlayer. Each view has one player, and a new setViewMotion
	 * call replaces it.
	 */
	private final HashMap playerMap = new HashMap();
	/**
	 * Reused by the single-motion setViewMotion overload, which clears it before adding the
	 * motion.
	 */
	private final ArrayList motionList = new ArrayList();

	/**
	 * Follows player events through playerListener and gates touch dispatch. isRunning does not
	 * read it.
	 */
	private boolean running = false;
	private MotionPlayer.MotionPlayerListener motionListener;
	private boolean hwAccelerated;

	public MotionSimpleLayout(Context context) {
		super(context);
	}

	public MotionSimpleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MotionSimpleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * tracks the running state and forwards motion player events
	 */
	private MotionPlayer.MotionPlayerListener playerListener = new MotionPlayer.MotionPlayerListener() {
		@Override
		public void onStart(MotionPlayer player) {
			running = true;
			if (null != motionListener) {
				motionListener.onStart(player);
			}
		}

		@Override
		public void onPause(MotionPlayer player) {
			running = false;
			if (null != motionListener) {
				motionListener.onPause(player);
			}
		}

		@Override
		public void onStop(MotionPlayer player) {
			running = false;
			if (null != motionListener) {
				motionListener.onStop(player);
			}
		}

		@Override
		public void onResume(MotionPlayer player) {
			running = true;
			if (null != motionListener) {
				motionListener.onResume(player);
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While a motion runs, every touch is consumed here and never reaches the children.
		return (running) ? true : super.dispatchTouchEvent(event);
	}

	public void enableHWAccelerated(boolean enabled) {
		hwAccelerated = enabled;
	}

	/**
	 * Checks the children's players in order and stops at the first one that reports running. A
	 * child with no player gives a null lookup, and the resulting NullPointerException is caught
	 * so that child is skipped.
	 */
	public boolean isRunning() {
		final int childCount = getChildCount();
		boolean running = false;

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			try {
				running = ((MotionPlayer) playerMap.get(child)).isRunning();
				if (running)
					break;
			} catch (NullPointerException e) {
			} // child has no motion player

		}

		return running;
	}

	/**
	 * The index goes through getChildAt. An index out of range yields null there, which finds no
	 * player, so nothing plays.
	 */
	public void playMotion(int index) {
		playMotion(getChildAt(index));
	}

	/**
	 * Does nothing for a view without a player. The hardware-acceleration flag is pushed just
	 * before each start, so enableHWAccelerated takes effect on the next play.
	 */
	public void playMotion(View targetView) {
		final MotionPlayer player = (MotionPlayer) playerMap.get(targetView);
		if (null != player) {
			player.enableHWAccelerated(hwAccelerated);
			player.start();
		}
	}

	public void restore(int index) {
		restore(getChildAt(index));
	}

	/**
	 * Plays the child's motion backwards. A child with no player is skipped by catching the
	 * NullPointerException.
	 */
	public void restore(View child) {
		try {
			((MotionPlayer) playerMap.get(child)).reverse();
		} catch (NullPointerException e) {
		} // child has no motion player

	}

	public void setMotionListener(MotionPlayer.MotionPlayerListener listener) {
		motionListener = listener;
	}

	public void setViewMotion(View targetView, Motion motion) {
		motionList.clear();
		motionList.add(motion);
		setViewMotion(targetView, motionList);
	}

	/**
	 * Creates a fresh player on every call and replaces any earlier one for the view. It hooks
	 * playerListener so the running flag and the outside callbacks follow this player.
	 */
	public void setViewMotion(View targetView, ArrayList list) {
		final MotionPlayer motionPlayer = new MotionPlayer();
		motionPlayer.setMotionList(list);
		motionPlayer.setMotionListener(playerListener);
		playerMap.put(targetView, motionPlayer);
	}
}
