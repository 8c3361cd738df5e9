/*
 * Draws an on/off switch as a track with a sliding thumb, animated through the pull-to-refresh
 * state machine of the container base class. onBoundsChange places the track and works out the
 * thumb's two resting x positions. onMakeDrawableMotion is called with an animation progress and
 * fades, clips or slides the track and thumb according to getPullToRefreshState(). The onSet…State
 * callbacks either start a 160 ms single-run animation on the container or start and stop a spin
 * loop on the inner ThumbDrawable. setChecked and toggle keep the on flag of both drawables in
 * step, and setSucceed picks how state 16 is drawn.
 */
package com.skt.sh.ui.model;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButtonAbsDrawableContainer;

public class SwitchButtonFunctionOnOffDrawable extends
		SmartHomeButtonAbsDrawableContainer {
	/**
	 * Duration used by every container animation started from the onSet…State callbacks, always
	 * with repeat count 0.
	 */
	private static final int UPDATING_THUMB_TRANSPORT_DURATION = 160; /* SUPPRESS CHECKSTYLE */

	private Drawable mBackOn;
	private Drawable mBackOff;
	private Drawable mBackDimmed;

	private ThumbDrawable mThumb;

	private float mBackLeft;
	private float mBackTop;
	/**
	 * Bounds width, which is also used as the track width; the success clip in state 16 reads it
	 * too.
	 */
	private int mViewWidth;

	private float mThumbLeft;
	private float mThumbTop;
	private float mThumbLeftWhenOn;
	private float mThumbLeftWhenOff;
	/**
	 * Starts true, so until setChecked runs the thumb rests at the right-hand end.
	 */
	private boolean mIsOn = true;

	/**
	 * In state 16, false makes the track fade in and the thumb slide back; true grows a clip of
	 * the track instead.
	 */
	private boolean mUpdatingSucceed;

	public SwitchButtonFunctionOnOffDrawable(final Drawable backOn,
			final Drawable backOff, final Drawable backDimmed,
			final Drawable thumbBackOn, final Drawable thumbBackOff,
			final Drawable thumbBackLoading, final Drawable thumbBackDimmed,
			final Drawable thumbFront) {
		super();

		mBackOn = backOn;
		mBackOff = backOff;
		mBackDimmed = backDimmed;

		mThumb = new ThumbDrawable(thumbBackOn, thumbBackOff, thumbBackLoading,
				thumbBackDimmed, thumbFront, null);
		// Registers this container as the thumb's callback, so invalidations from the thumb's spin
		// animation redraw the container.
		mThumb.setCallback(this);
	}

	/**
	 * Same as the first constructor but with a front image for the disabled state; the first
	 * passes null, so a disabled thumb there draws no front.
	 */
	public SwitchButtonFunctionOnOffDrawable(final Drawable backOn,
			final Drawable backOff, final Drawable backDimmed,
			final Drawable thumbBackOn, final Drawable thumbBackOff,
			final Drawable thumbBackLoading, final Drawable thumbBackDimmed,
			final Drawable thumbFront, final Drawable thumbFrontDimmed) {
		super();

		mBackOn = backOn;
		mBackOff = backOff;
		mBackDimmed = backDimmed;

		mThumb = new ThumbDrawable(thumbBackOn, thumbBackOff, thumbBackLoading,
				thumbBackDimmed, thumbFront, thumbFrontDimmed);
		mThumb.setCallback(this);
	}

	@Override
	protected boolean isEnablePerparing() {
		return false;
	}

	@Override
	protected void onBoundsChange(final Rect bounds) {
		final int boundsW = bounds.width();
		final int boundsH = bounds.height();
		// Stays 0 when there is no on-track, so the thumb's on position becomes mBackLeft minus
		// the thumb width.
		int backW = 0;

		/* 배경 */

		mViewWidth = boundsW;

		if (null != mBackOn) {
			backW = mViewWidth;
			final int backH = mBackOn.getIntrinsicHeight();

			// backW equals boundsW, so mBackLeft is always 0 here; only the top is centred, e.g.
			// height 60 with a 40 px track gives mBackTop 10.
			mBackLeft = 0.5f * (boundsW - backW);
			mBackTop = 0.5f * (boundsH - backH);

			// Drawables are bounded at the origin; their position comes from canvas.translate at
			// draw time.
			mBackOn.setBounds(0, 0, backW, backH);

			if (null != mBackOff) {
				mBackOff.setBounds(0, 0, backW, backH);
			}

			if (null != mBackDimmed) {
				mBackDimmed.setBounds(0, 0, backW, backH);
			}
		}

		/* 토글 버튼 */

		if (null != mThumb) {
			final int thumbW = mThumb.getIntrinsicWidth();
			final int thumbH = mThumb.getIntrinsicHeight();

			// Example: track 200 wide at left 0 with a 60 px thumb gives an on position of 140 and
			// an off position of 0.
			mThumbLeftWhenOn = mBackLeft + backW - thumbW;
			mThumbLeftWhenOff = mBackLeft;
			// Recomputed here so that a resize keeps the thumb at the end that matches the current
			// state.
			mThumbLeft = mIsOn ? mThumbLeftWhenOn : mThumbLeftWhenOff;
			mThumbTop = 0.5f * (boundsH - thumbH);

			mThumb.setBounds(0, 0, thumbW, thumbH);
		}
	}

	@Override
	public void onMakeDrawableMotion(final Canvas canvas, final float progress) {
		super.onMakeDrawableMotion(canvas, progress);

		final int state = getPullToRefreshState();
		Drawable back = mIsOn ? mBackOn : mBackOff;
		final Drawable backDimmed = mBackDimmed;
		final ThumbDrawable thumb = mThumb;

		/* 배경 */

		if (null != back) {
			canvas.save();

			canvas.translate(mBackLeft, mBackTop);

			// The dimmed track is painted under the coloured one every frame, so when disabled it
			// is the only track shown.
			if (null != backDimmed) {
				backDimmed.draw(canvas);
			}

			if (isEnabled()) {
				// Reset each frame because an earlier frame may have left the shared drawable
				// faded.
				back.setAlpha(255);

				if (state == 2 || state == 4 || state == 8) {

					back.setAlpha((int) (255 * (1.0f - progress)));
				} else if (state == 16) {
					if (!mUpdatingSucceed) {
						back.setAlpha((int) (255 * progress));
					} else {
						// Example: width 200, thumb 60, progress 0.5 gives clipW 130; when on,
						// bounds 70..200 grow leftward from the thumb at the right end.
						final int backW = mViewWidth;
						final int backH = back.getIntrinsicHeight();
						final int thumbW = thumb.getIntrinsicWidth();
						final int clipW = (int) (thumbW + (backW - thumbW)
								* progress);

						if (mIsOn) {
							back.setBounds(backW - clipW, 0, backW, backH);
						} else {
							back.setBounds(0, 0, clipW, backH);
						}
					}
				}

				/* 그리기 */

				back.draw(canvas);
			}

			canvas.restore();
		}

		/* 버튼 */

		if (null != thumb) {
			canvas.save();

			canvas.translate(mThumbLeft, mThumbTop);

			if (isEnabled()) {
				thumb.setAlpha(255);

				if (state == 2 || state == 4 || state == 8) {

					// Offset from the resting spot to the opposite end: when on with ends 140 and
					// 0 it is −140, so at progress 0.5 the thumb draws at x 70 at alpha 127.
					final float transportX = mIsOn ? mThumbLeftWhenOff
							- mThumbLeftWhenOn
							: mThumbLeftWhenOn - mThumbLeftWhenOff;

					canvas.translate(transportX * progress, 0f);

					thumb.setAlpha((int) (255 * (1.0f - progress)));
				} else if (state == 16) {
					if (!mUpdatingSucceed) {
						// fromX + toX·progress starts the thumb at the opposite end and returns it
						// home; when on, −140 + 140·progress reaches 0 at progress 1.
						final float fromX = mIsOn ? mThumbLeftWhenOff
								- mThumbLeftWhenOn
								: mThumbLeftWhenOn - mThumbLeftWhenOff;
						final float toX = mIsOn ? mThumbLeftWhenOn
								- mThumbLeftWhenOff : mThumbLeftWhenOff
								- mThumbLeftWhenOn;

						canvas.translate(fromX + toX * progress, 0f);
					}

					thumb.setAlpha((int) (255 * progress));
				} else if (state == 1 && isRunning()) {
					final float fromX = mIsOn ? mThumbLeftWhenOff
							- mThumbLeftWhenOn
							: mThumbLeftWhenOn - mThumbLeftWhenOff;
					final float toX = mIsOn ? mThumbLeftWhenOn
							- mThumbLeftWhenOff : mThumbLeftWhenOff
							- mThumbLeftWhenOn;

					canvas.translate(fromX + toX * progress, 0f);
				}
			}

			/* 그리기 */

			thumb.draw(canvas);

			canvas.restore();
		}
	}

	@Override
	protected void onSetIdleState(final int prevState) {
		// Coming from state 16 only redraws; any other previous state runs the transport
		// animation.
		if (prevState != 16) {
			setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
			setRepeatCount(0);

			start();
		} else {
			invalidateSelf();
		}
	}

	@Override
	protected void onSetPreparedState(final int prevState) {
		if (!isEnablePerparing()) {
			setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
			setRepeatCount(0);

			start();
		}
	}

	@Override
	protected void onSetPreparingState(final int prevState) {
		setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
		setRepeatCount(0);

		start();
	}

	@Override
	protected void onSetUpdatedState(final int prevState) {
		// Clears the loading flag and stops the spin loop before the container's own 160 ms
		// animation starts.
		mThumb.setLoading(false);
		mThumb.stop();

		setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
		setRepeatCount(0);

		start();
	}

	@Override
	protected void onSetUpdatingState(final int prevState) {
		mThumb.setLoading(true);
		// Started with repeat count −1; only onSetUpdatedState clears the loading flag and stops
		// it.
		mThumb.setRepeatCount(-1);
		mThumb.start();
	}

	@Override
	protected void onStopIfNeeded() {
	}

	@Override
	public void setChecked(final boolean checked) {
		mIsOn = checked;
		// The position is updated immediately; before the first onBoundsChange both ends are still
		// 0.
		mThumbLeft = mIsOn ? mThumbLeftWhenOn : mThumbLeftWhenOff;
		mThumb.setOn(mIsOn);
	}

	@Override
	public void setSucceed(final boolean succeed) {
		mUpdatingSucceed = succeed;
	}

	@Override
	public void toggle() {
		setChecked(!mIsOn);
	}

	/*
	 * =============================================== 토글에 버튼을 표시하기 위한 Drawable
	 * ===============================================
	 */

	class ThumbDrawable extends MIDrawable {
		/**
		 * Returned by getInterpolator, so each spin cycle accelerates and then decelerates.
		 */
		private Interpolator mInterpolator;

		private Drawable mThumbBackOn;
		private Drawable mThumbBackOff;
		private Drawable mThumbBackLoading;
		private Drawable mThumbBackDimmed;
		private Drawable mThumbFront;
		private Drawable mThumbFrontDimmed;

		private float mThumbBackLeft;
		private float mThumbBackTop;
		private float mThumbFrontLeft;
		private float mThumbFrontTop;

		private boolean mThumbIsOn;
		private boolean mThumbIsLoading;

		ThumbDrawable(final Drawable thumbBackOn, final Drawable thumbBackOff,
				final Drawable thumbBackLoading,
				final Drawable thumbBackDimmed, final Drawable thumbFront,
				final Drawable thumbFrontDimmed) {
			mThumbBackOn = thumbBackOn;
			mThumbBackOff = thumbBackOff;
			mThumbBackLoading = thumbBackLoading;
			mThumbBackDimmed = thumbBackDimmed;
			mThumbFront = thumbFront;
			mThumbFrontDimmed = thumbFrontDimmed;

			setImmediateMode(false);

			// Length of one spin cycle in milliseconds; progress 0→1 maps to one full turn in
			// draw.
			setDuration(750);
			mInterpolator = new AccelerateDecelerateInterpolator();
		}

		/**
		 * Layers: dimmed back, then either the spinning loading ring or the on/off back (the
		 * latter only when enabled), then an unrotated front chosen by the enabled state.
		 */
		@Override
		public void draw(final Canvas canvas, final float progress) {
			canvas.save();

			canvas.translate(mThumbBackLeft, mThumbBackTop);

			if (null != mThumbBackDimmed) {
				mThumbBackDimmed.draw(canvas);
			}

			Drawable onOff = mThumbIsOn ? mThumbBackOn : mThumbBackOff;

			if (null != mThumbBackLoading && mThumbIsLoading) {
				// Rotates about the centre of the loading image; a 48 px image pivots at 24, and
				// progress 0.25 turns it 90 degrees.
				canvas.rotate(360.0f * progress,
						(float) (mThumbBackLoading.getIntrinsicWidth()) * 0.5f,
						(float) (mThumbBackLoading.getIntrinsicHeight())
								* 0.5f);

				mThumbBackLoading.draw(canvas);
			} else if (null != onOff
					&& SwitchButtonFunctionOnOffDrawable.this.isEnabled()) {
				onOff.draw(canvas);
			}

			// Restored before the front is drawn, so the front never rotates with the loading
			// ring.
			canvas.restore();

			Drawable front = SwitchButtonFunctionOnOffDrawable.this.isEnabled() ? mThumbFront
					: mThumbFrontDimmed;

			if (null != front) {
				canvas.save();

				canvas.translate(mThumbFrontLeft, mThumbFrontTop);

				front.draw(canvas);

				canvas.restore();
			}
		}

		@Override
		public Interpolator getInterpolator() {
			return mInterpolator;
		}

		@Override
		public int getIntrinsicHeight() {
			// Size comes from the on back first, then the front, else 0; the container uses it to
			// compute the thumb's end positions.
			if (null != mThumbBackOn) {
				return mThumbBackOn.getIntrinsicHeight();
			}

			if (null != mThumbFront) {
				return mThumbFront.getIntrinsicHeight();
			}

			return 0;
		}

		@Override
		public int getIntrinsicWidth() {
			if (null != mThumbBackOn) {
				return mThumbBackOn.getIntrinsicWidth();
			}

			if (null != mThumbFront) {
				return mThumbFront.getIntrinsicWidth();
			}

			return 0;
		}

		@Override
		protected void onBoundsChange(final Rect bounds) {
			final int boundsW = bounds.width();
			final int boundsH = bounds.height();

			// Each layer is centred in the bounds; with bounds at the thumb's intrinsic size, a 60
			// px back gets offset 0 and a 40 px front gets offset 10.
			if (null != mThumbBackOn) {
				final int backW = mThumbBackOn.getIntrinsicWidth();
				final int backH = mThumbBackOn.getIntrinsicHeight();

				mThumbBackLeft = 0.5f * (boundsW - backW);
				mThumbBackTop = 0.5f * (boundsH - backH);

				mThumbBackOn.setBounds(0, 0, backW, backH);

				if (null != mThumbBackLoading) {
					mThumbBackLoading.setBounds(0, 0, backW, backH);
				}

				if (null != mThumbBackOff) {
					mThumbBackOff.setBounds(0, 0, backW, backH);
				}

				if (null != mThumbBackDimmed) {
					mThumbBackDimmed.setBounds(0, 0, backW, backH);
				}
			}

			if (null != mThumbFront) {
				final int frontW = mThumbFront.getIntrinsicWidth();
				final int frontH = mThumbFront.getIntrinsicHeight();

				mThumbFrontLeft = 0.5f * (boundsW - frontW);
				mThumbFrontTop = 0.5f * (boundsH - frontH);

				mThumbFront.setBounds(0, 0, frontW, frontH);

				if (null != mThumbFrontDimmed) {
					mThumbFrontDimmed.setBounds(0, 0, frontW, frontH);
				}
			}
		}

		@Override
		public void setAlpha(final int alpha) {
			// Only the current on/off back takes the alpha, so fades leave the loading, dimmed and
			// front layers opaque.
			Drawable onOff = mThumbIsOn ? mThumbBackOn : mThumbBackOff;

			if (null != onOff) {
				onOff.setAlpha(alpha);
			}
		}

		void setLoading(final boolean loading) {
			// Chooses the spinning loading image over the on/off back in draw.
			mThumbIsLoading = loading;
		}

		void setOn(final boolean on) {
			mThumbIsOn = on;
		}
	}
}
