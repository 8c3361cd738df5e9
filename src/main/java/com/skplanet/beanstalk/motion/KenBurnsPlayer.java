package com.skplanet.beanstalk.motion;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.skplanet.beanstalk.core.animation.Motion;

import java.util.Random;

/**
 * Runs in two phases. applyInitialMatrix scales the image to its start size, and the scale
 * callback then computes an end matrix that KenBurnsMotion interpolates toward, frame by frame.
 */
public class KenBurnsPlayer extends MotionImageEffectPlayer {
	/** The pivot point of Ken Burns effect is the ImageView's center. */
	public static final int MODE_DEFAULT = 0;

	/** The pivot point of Ken Burns effect is randomly chosen. */
	public static final int MODE_RANDOM_PIVOT = 1;

	/** The pivot point of Ken Burns effect is predefined. */
	public static final int MODE_FIXED_PIVOT = 2;

	/** Moving the pivot to the center */
	public static final int MODE_PIVOT_TO_CENTER = 3;

	public static interface KenBurnsListener {
		void onPivotMoved(int moveX, int moveY);

		void onMotionCompleted(MotionImageView imageView);
	}

	private long duration = 4000L;
	private boolean repeat = true;
	private boolean autoStart = false;

	private float scale = 0.3f;
	/**
	 * These hold the nine values in Matrix.getValues order and are interpolated element by element
	 * in onMakeAMotion.
	 */
	private float[] startValues = new float[9];
	private float[] endValues = new float[9];
	private float pivotX, pivotY;
	private PointF startPivot = new PointF();
	private PointF endPivot = new PointF();
	private float rotation;

	private boolean fadeIn = true;
	private boolean fadeOut = false;

	private KenBurnsListener listener;
	private int mode = MODE_DEFAULT;

	private float viewWidth, viewHeight, drawableWidth, drawableHeight;
	private KenBurnsMotion motion;

	private Runnable startRunnable = new Runnable() {
		@Override
		public void run() {
			start();
		}
	};

	private MotionImageView.ScaleCompletedListener scaleListener = new MotionImageView.ScaleCompletedListener() {
		@Override
		public void onCompleted() {
			// Entire effects of KenBurns implemented at scale animation
			// callback
			MotionImageView miv = getHostImageView();
			miv.getMotionImageMatrix().getValues(startValues);
			// Copy startValues to endValues
			MotionImageView.copyMatrixValues(startValues, endValues);
			// Calculate new target scale.
			float targetScale = startValues[Matrix.MSCALE_X] + scale;
			// Calculate current drawable size
			float startWidth = startValues[Matrix.MSCALE_X] * drawableWidth;
			float startHeight = startValues[Matrix.MSCALE_Y] * drawableHeight;
			float endWidth = drawableWidth * targetScale;
			float endHeight = drawableHeight * targetScale;
			// pivotX and pivotY is normalized values.
			float _pivotX, _pivotY;
			// In default and random modes the motion always zooms around the centre. Their pivot
			// only affects the initial scale.
			if (mode == MODE_DEFAULT || mode == MODE_RANDOM_PIVOT) {
				_pivotX = _pivotY = 0.5f;
			} else {
				_pivotX = pivotX;
				_pivotY = pivotY;
			}

			endValues[Matrix.MSCALE_X] = targetScale;
			endValues[Matrix.MSCALE_Y] = targetScale;

			// Offset of the motion toward the pivot
			float motionX = 0;
			float motionY = 0;

			// Only when zooming in does the end pivot head for the view centre. On an axis where
			// that would move the pivot backwards, the scaled pivot position is kept instead.
			if (mode == MODE_PIVOT_TO_CENTER) {
				if (startValues[Matrix.MSCALE_X] < targetScale) {
					// For expanding
					motionX = (_pivotX - 0.5f) * startWidth;
					motionY = (_pivotY - 0.5f) * startHeight;
					float startPivotX = pivotX * startWidth;
					float startPivotY = pivotY * startHeight;
					float endPivotX = pivotX * endWidth + motionX;
					float endPivotY = pivotY * endHeight + motionY;
					startPivot.x = startPivotX;
					startPivot.y = startPivotY;
					endPivot.x = viewWidth / 2;
					endPivot.y = viewHeight / 2;
					if (endPivotX < startPivotX) {
						endPivot.x = pivotX * endWidth;
					}
					if (endPivotY < startPivotY) {
						endPivot.y = pivotY * endHeight;
					}
				} else {
					motionX = motionY = 0;
				}
			}

			// Translation that keeps the pivot in place while scaling
			endValues[Matrix.MTRANS_X] = -(_pivotX
					* (endWidth - viewWidth) + motionX);
			endValues[Matrix.MTRANS_Y] = -(_pivotY
					* (endHeight - viewHeight) + motionY);

			// RT matrix after fine-tuning as image bounds inside view bounds
			if (endWidth <= viewWidth) {
				endValues[Matrix.MTRANS_X] = (viewWidth - endWidth) * 0.5f;
			} else if (endValues[Matrix.MTRANS_X] >= 0.f) {
				endValues[Matrix.MTRANS_X] = 0.f;
			} else if (endValues[Matrix.MTRANS_X] + endWidth <= viewWidth) {
				endValues[Matrix.MTRANS_X] = viewWidth - endWidth;
			}

			if (endHeight <= viewHeight) {
				endValues[Matrix.MTRANS_Y] = (viewHeight - endHeight) * 0.5f;
			} else if (endValues[Matrix.MTRANS_Y] >= 0.f) {
				endValues[Matrix.MTRANS_Y] = 0.f;
			} else if (endValues[Matrix.MTRANS_Y] + endHeight <= viewHeight) {
				endValues[Matrix.MTRANS_Y] = viewHeight - endHeight;
			}

			int status = getStatus();

			// If auto start, launch new motion immediately.
			if (autoStart
					|| status == 1) {
				setStatus(2);
				// Starting is posted, so the new motion begins after this callback returns rather
				// than inside it.
				miv.post(startRunnable);
			} else {
				// Nothing to resume
				if (status != 3) {
					setStatus(2);
				}
			}
		}
	};

	/**
	 * Sets ken burns effect listener. It is called when ken burns effect moved
	 * pivot of scaling motion or completed entire effect.
	 * 
	 * @param listener
	 *            the listener to notify.
	 */
	public void setKenBurnsListener(KenBurnsListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets ken burns effect duration. The duration calculation is started after
	 * scale motion is completed. Default value is 4000ms.
	 * 
	 * @param duration
	 *            the duration of Ken Burns effect motion.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * Sets ken burns effect automatic start. Ken Burns effect can be started
	 * after scale up motion completed or not. Default value is false.
	 * 
	 * @param autoStart
	 *            If true, the effect starts immediately after scale up motion
	 *            completed. Otherwise, the effect will not started. To start
	 *            effect manually call start() method.
	 */
	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	/**
	 * Sets additional scale for ken burns effect. Initial scale up motion
	 * automatically calculated when initializeEffect() method called. Scale up
	 * value is maximum scale fit view bounds. However, default ken burns scale
	 * is 0.3. This method can change ken burns scale value.
	 * 
	 * @param targetScale
	 *            The additional scale for ken burns effect. 0.3 means 30%
	 *            additional enlargement. Default value is 0.3f (30%).
	 */
	public void setKenBurnsScale(float targetScale) {
		scale = targetScale;
	}

	/**
	 * Sets ken burns effect mode.
	 * 
	 * @param mode
	 *            Ken burns effect mode.
	 */
	public void setKenBurnsMode(int mode) {
		// Random pivot forces fading in and out, and pivot-to-center disables both. Other modes
		// keep whatever fade settings were in effect before.
		this.mode = mode;
		if (this.mode == MODE_RANDOM_PIVOT) {
			fadeIn = true;
			fadeOut = true;
		} else if (this.mode == MODE_PIVOT_TO_CENTER) {
			fadeIn = false;
			fadeOut = false;
		}
	}

	/**
	 * Sets ken burns effect start pivot point. This method works immediately
	 * after called.
	 * 
	 * @param pivotX
	 *            X position of pivot point, range [0, 1].
	 * @param pivotY
	 *            Y position of pivot point, range [0, 1].
	 */
	public void setKenBurnsPivot(float pivotX, float pivotY) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		applyInitialMatrix();
	}

	/**
	 * Sets ken burns effect rotation delta. If degrees > 0, the view will
	 * rotate clockwise. If degrees < 0, the view will rotate counterclockwise.
	 * 
	 * @param degrees
	 *            The delta degrees of rotation. degrees can have positive or
	 *            negative value.
	 */
	public void setKenBurnsRotate(float degrees) {
		this.rotation = degrees;
	}

	/**
	 * Resets ken burns effect repeat. If repeat is false, this effect only
	 * played once.
	 * 
	 * @param repeat
	 *            ken burns effect repeat.
	 */
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	@Override
	protected Motion getEffectMotion() {
		MotionImageView miv = getHostImageView();
		motion = new KenBurnsMotion(miv, duration);
		motion.setViewToInvalidate(miv);
		return motion;
	}

	@Override
	public void initializeEffect() {
		ImageView miv = getHostImageView();
		Drawable drawable = miv.getDrawable();

		if (drawable == null) {
			return;
		}

		// Work happens only when the drawable or view size changed, so repeated calls are no-ops.
		// A zero-size view returns before the drawable size is stored, so a later call retries.
		if (drawable.getIntrinsicWidth() != drawableWidth
				|| drawable.getIntrinsicHeight() != drawableHeight
				|| miv.getWidth() != viewWidth || miv.getHeight() != viewHeight) {
			end();
			viewWidth = miv.getWidth();
			viewHeight = miv.getHeight();
			if (viewWidth == 0 || viewHeight == 0) {
				return;
			}
			drawableWidth = drawable.getIntrinsicWidth();
			drawableHeight = drawable.getIntrinsicHeight();

			randomizePivot();
			applyInitialMatrix();
		}
	}

	private void applyInitialMatrix() {
		float startScale;
		if (mode == MODE_PIVOT_TO_CENTER) {
			// Pivot-to-center fits the width only. Other modes cover the view: a 1000x500 view and
			// a 500x500 drawable give max(2, 1) = 2.
			startScale = viewWidth / drawableWidth;
		} else {
			startScale = Math.max(viewWidth / drawableWidth, viewHeight
					/ drawableHeight);
		}
		MotionImageView miv = getHostImageView();
		miv.resetMatrixValues();
		miv.setAlpha(1.0f);
		miv.scaleImage(startScale, pivotX * viewWidth, pivotY * viewHeight,
				true, false, scaleListener);
	}

	private void randomizePivot() {
		Random r = new Random();
		switch (mode) {
		case MODE_DEFAULT:
			// Yields pivot x of 0, 0.5 or 1 with y centred.
			pivotX = 0.5f * r.nextInt(3);
			pivotY = 0.5f;
			break;
		case MODE_FIXED_PIVOT:
			/* Do nothing. Use predefined pivot value */
			break;
		// Covers random pivot and pivot-to-center: both coordinates are uniform in [0, 1).
		default:
			pivotX = r.nextFloat();
			pivotY = r.nextFloat();
			break;
		}
	}

	private class KenBurnsMotion extends Motion {
		private float alpha;
		private float[] matrixValues = new float[9];
		private Matrix baseMatrix;
		private Matrix tempMatrix;
		private Matrix rotateMatrix;

		protected KenBurnsMotion(View targetView, long duration) {
			super(targetView, duration, 0, false, 2,
					(repeat ? -1 : 0));
			baseMatrix = ((MotionImageView) targetView).getMotionImageMatrix();
			tempMatrix = new Matrix();
			rotateMatrix = new Matrix();
		}

		@Override
		protected void onEnd() {
			if (listener != null) {
				listener.onMotionCompleted(getHostImageView());
			}
		}

		public void onMakeAMotion(View targetView, float weight) {
			// baseMatrix is the host view's own matrix object. It is rebuilt from scratch every
			// frame: rotation first, then the interpolated matrix.
			baseMatrix.reset();
			MotionImageView miv = (MotionImageView) targetView;

			for (int i = 0; i < 9; i++) {
				matrixValues[i] = startValues[i] + weight
						* (endValues[i] - startValues[i]);
			}

			// Fades use the first and last eighth of the motion. For example, weight 0.0625 gives
			// alpha 0.5 when fading in.
			if (weight < 0.125f) {
				// fade in
				alpha = (fadeIn ? (weight / 0.125f) : 1.f);
			} else if (weight >= 0.875f) {
				// fade out
				alpha = (fadeOut ? ((1.f - weight) / 0.125f) : 1.f);
			} else {
				alpha = 1.f;
			}

			if (rotation != 0) {
				// The rotation pivot is in drawable coordinates, scaled by the normalized pivot.
				rotateMatrix.setRotate(weight * rotation, drawableWidth * pivotX,
						drawableHeight * pivotY);
				baseMatrix.postConcat(rotateMatrix);
			}

			if (listener != null && mode == MODE_PIVOT_TO_CENTER) {
				// Reports the total offset from the start pivot, not a per-frame delta.
				listener.onPivotMoved(
						Math.round(weight * (endPivot.x - startPivot.x)),
						Math.round(weight * (endPivot.y - startPivot.y)));
			}

			miv.setAlpha(alpha);
			tempMatrix.setValues(matrixValues);
			baseMatrix.postConcat(tempMatrix);
			miv.setImageMatrix(baseMatrix);
		}

		@Override
		protected void onRepeat() {
			// Only random mode picks a new pivot and direction on repeat. applyInitialMatrix
			// restarts the scale, and its callback recomputes startValues and endValues.
			if (mode == MODE_RANDOM_PIVOT) {
				randomizePivot();
				Random r = new Random();
				KenBurnsPlayer.this.setPlayingBackward(r.nextBoolean());

				applyInitialMatrix();
			}
		}
	}

}
