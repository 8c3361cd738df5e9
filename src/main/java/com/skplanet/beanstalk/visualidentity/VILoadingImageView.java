package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.util.ArrayList;

/**
 * Plays an optional intro, then rotates the static drawable in a loop, then an optional outro.
 * state is 0 when idle, 1 during the intro, 2 during the loop and 4 during the outro.
 */
public class VILoadingImageView extends ImageView implements VIDrawable.AnimationDrawableListener {
	private static final String LOG_TAG = "VILoadingImageView";

	private boolean animating = false;
	private boolean running = false;

	private Drawable staticDrawable;
	private int loopDuration;

	private MotionPlayer motionPlayer;
	private Motion rotateMotion;

	private VIIntroDrawable introDrawable;
	private VIOutroDrawable outroDrawable;

	private int state = 0;
	private int introDuration;
	private int outroDuration;

	private onLoadingEndListener loadingEndListener;
	/**
	 * Bit 0x01 means the intro has frames, 0x02 a static drawable exists, 0x04 the outro has
	 * frames. Bits are only ever added, never cleared.
	 */
	private int availableFlags;

	public VILoadingImageView(Context context) {
		super(context);
	}

	public VILoadingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VILoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * Runable to start introduction animation.
	 */
	private Runnable introRunnable = new Runnable() {
		@Override
		public void run() {
			/* Start the intro only while animating is still requested; otherwise finish. */
			if (animating) {
				introDrawable.selectDrawable(0);
				
				setImageDrawable(introDrawable);
				introDrawable.stop();
				introDrawable.start();

				running = true;
			} else {
				finishLoading();
			}
		}
	};

	/*
	 * Runnable to start outroduction animation.
	 */
	private Runnable outroRunnable = new Runnable() {
		@Override
		public void run() {
			/* Start the outro only if animating was stopped; otherwise go back to the loop. */
			if (!animating) {
				outroDrawable.selectDrawable(0);
				
				setImageDrawable(outroDrawable);
				outroDrawable.stop();
				outroDrawable.start();

				running = true;
			} else {
				startLoopMotion();
			}
		}
	};

	/**
	 * Picks the first available phase: the intro, else the loop, else ends at once and notifies
	 * the listener.
	 */
	private void startLoading() {
		if ((availableFlags & 0x01) != 0) {
			state = 1;

			// Posted rather than run inline. The runnable rechecks animating, so a stopAnimating
			// call made before it runs ends the loading instead. new Handler() needs a Looper on
			// the calling thread.
			new Handler().post(introRunnable);
		} else {
			if ((availableFlags & 0x02) != 0) {
				startLoopMotion();
			} else {
				Log.e(LOG_TAG, "error. you must set Loop-Drawable at least.");
				finishLoading();
			}
		}
	}

	private void startOutro() {
		if ((availableFlags & 0x04) != 0) {
			state = 4;

			new Handler().post(outroRunnable);
		} else {
			finishLoading();
		}
	}

	private void startLoopMotion() {
		state = 2;
		setImageDrawable(staticDrawable);

		// Built once with the loopDuration known at that time, then reused on every later loop
		// start.
		if (rotateMotion == null) {
			rotateMotion = new LoadingRotateMotion(this, loopDuration);
		}

		// A fresh player is made for each loop start and dropped when the loop ends or on reset.
		motionPlayer = new MotionPlayer();
		motionPlayer.clearMotionList();
		motionPlayer.addMotion(rotateMotion);
		motionPlayer.start();

		running = true;
	}

	private void finishLoading() {
		state = 0;
		running = false;
		animating = false;
		setImageDrawable(null);

		if(loadingEndListener != null) {
			loadingEndListener.onLoadingEnd(this);
		}
	}

	/**
	 * Stop introduction.
	 */
	private void stopIntro() {
		introDrawable.stop();
		introDrawable.selectDrawable(-1);
		introDrawable.setCallback(null);
		
		running = false;
	}

	/**
	 * Stop outroduction.
	 */
	private void stopOutro() {
		outroDrawable.stop();
		outroDrawable.selectDrawable(-1);
		outroDrawable.setCallback(null);
		
		running = false;
	}

	/**
	 * Reset the status
	 */
	final void reset() {
		// reset also touches introDrawable and outroDrawable, so setDrawables must have been
		// called first.
		if (motionPlayer != null) {
			motionPlayer.cancel();
			motionPlayer = null;
		}

		stopIntro();
		stopOutro();

		setImageDrawable(null);

		state = 0;
		running = false;
		animating = false;
	}

	/**
	 * Check this class to a state that is loading.
	 * 
	 * @return - True if this class is loading animation. otherwise false.
	 */
	public boolean isAnimating() {
		// Reports running, not the requested flag. It is false between posting a phase and its
		// start, and true while the outro still plays after stopAnimating.
		return running;
	}

	/**
	 * @see VIDrawable.AnimationDrawableListener#onProgressEnd()
	 */
	@Override
	public void onProgressEnd() {
		running = false;

		// Only intro and outro ends arrive here; the loop is ended from
		// LoadingRotateMotion.onRepeat. If a stop was requested during the intro, the loop is
		// skipped and the outro follows directly.
		if (state == 1) {
			// It is point when Intro animation end.
			stopIntro();
			setImageDrawable(null);
			if (animating) {
				startLoopMotion();
			} else {
				startOutro();
			}
		} else if (state == 4) {
			// It is point when Outro animation end.
			stopOutro();
			setImageDrawable(null);
			// A start request made during the outro restarts the whole sequence once the outro
			// ends.
			if (animating) {
				startLoading();
			} else {
				finishLoading();
			}
		}
	}

	/**
	 * @see VIDrawable.AnimationDrawableListener#onProgressStart()
	 */
	@Override
	public void onProgressStart() {
	}

	/**
	 * Set drawables.
	 * 
	 * @param introResIds
	 *            - A list of resource to use for introduction animation.
	 * @param staticResId
	 *            - A resource to use for loop animation.
	 * @param outroResIds
	 *            - A list of resource to use for outroduction animation.
	 */
	public void setDrawables(ArrayList introResIds, int staticResId, ArrayList outroResIds) {
		// Default durations, the same ones the popup setters pass.
		setDrawables(introResIds, staticResId, outroResIds, 1881, 1200, 363);
	}

	/**
	 * Set drawables.
	 * 
	 * @param introResIds
	 *            - A list of resource to use for introduction animation.
	 * @param staticResId
	 *            - A resource to use for loop animation.
	 * @param outroResIds
	 *            - A list of resource to use for outroduction animation.
	 * @param introDuration
	 *            - Time required for animation.
	 * @param loopDuration
	 *            - Frequency for rotation.
	 * @param outroDuration
	 *            - Time required for animation.
	 */
	public void setDrawables(ArrayList introResIds, int staticResId, ArrayList outroResIds, int introDuration, int loopDuration,
			int outroDuration) {
		this.introDuration = introDuration;
		this.loopDuration = loopDuration;
		this.outroDuration = outroDuration;

		introDrawable = new VIIntroDrawable(getContext(), introResIds, this.introDuration);
		introDrawable.setAnimationListener(this);

		staticDrawable = getContext().getResources().getDrawable(staticResId);

		outroDrawable = new VIOutroDrawable(getContext(), outroResIds, this.outroDuration);
		outroDrawable.setAnimationListener(this);

		if (introDrawable.getNumberOfFrames() > 0)
			availableFlags |= 0x01;

		if (staticDrawable != null)
			availableFlags |= 0x02;

		if (outroDrawable.getNumberOfFrames() > 0)
			availableFlags |= 0x04;

		/* display */
		setImageDrawable(staticDrawable);

		// A sequence already in progress is not stopped here; only the flags are reset.
		state = 0;
		running = false;
		animating = false;
	}

	/**
	 * Set listener to do something when animation finish.
	 * 
	 * @param listener - listener.
	 */
	public void setLoadingFinishListener(onLoadingEndListener listener) {
		loadingEndListener = listener;
	}

	/**
	 * Start loading animation.
	 */
	public void startAnimating() {
		animating = true;
		// While a sequence runs this only sets the flag. For example, it cancels a pending stop,
		// so the loop keeps turning.
		if (state != 0) {
			// already in progress.
			return;
		}

		startLoading();
	}

	/**
	 * Stop loading animation.
	 */
	public void stopAnimating() {
		// Only clears the flag. The loop checks it at the end of each full turn and the intro at
		// its end, so the outro and the listener call follow later.
		animating = false;
	}
	
	/**
	 * Listener that is notified when loading animation is finished.
	 * 
	 */
	interface onLoadingEndListener {
		/**
		 * Call when loading end.
		 * 
		 * @param loadingImageView - loading ImageView
		 */
		public void onLoadingEnd(VILoadingImageView loadingImageView);
	}

	private class LoadingRotateMotion extends Motion {
		public LoadingRotateMotion(View targetView, long duration) {
			super(targetView, duration, 0, false, 1, -1);
		}

		@Override
		public void onMakeAMotion(View targetView, float progress) {
			SimpleLayout.LayoutParams p = (SimpleLayout.LayoutParams) targetView.getLayoutParams();

			// Rotates about the view centre: move the centre to the origin, rotate, move back.
			// Progress 0.5 gives 180 degrees.
			float x = targetView.getWidth() >> 1;
			float y = targetView.getHeight() >> 1;

			p.matrix.setTranslate(-x, -y);
			p.matrix.postRotate(progress * 360.0f);
			p.matrix.postTranslate(x, y);
		}

		@Override
		protected void onRepeat() {
			// Runs at each full turn, so a stop takes effect only after the current revolution
			// completes.
			if (!animating) {
				if (motionPlayer != null) {
					motionPlayer.end();
					motionPlayer = null;
				}

				running = false;

				setImageDrawable(null);
				startOutro();
			}
		}
	}
}
