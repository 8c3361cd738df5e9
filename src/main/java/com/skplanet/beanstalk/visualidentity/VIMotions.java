/*
 * Builds the Motion objects that animate a popup's content view and its dimmed background when it
 * is shown or dismissed. Each public factory appends one content motion to list and one background
 * motion to bg, and the caller plays both lists. The content motions scale, or slide and rotate,
 * the view and fade it, while the background motions ramp the alpha of a solid colour. Before API
 * 11 the transforms go into the SimpleLayout.LayoutParams matrix and the alpha into a zero-length
 * AlphaAnimation, because View property setters are not available there.
 */
package com.skplanet.beanstalk.visualidentity;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.BasicMotions;
import com.skplanet.beanstalk.core.animation.Motion;

import java.util.ArrayList;

/**
 * VI에 특화된 모션 클래스
 */
public class VIMotions {
	/**
	 * View.setAlpha and the scale, rotation and translation setters arrived in API 11, so every
	 * motion below branches on these two flags.
	 */
	private static final boolean supportsViewAlpha = Build.VERSION.SDK_INT >= 11;
	private static final boolean legacyAnimation = !supportsViewAlpha;

	public static final int TYPE_VI_POPUP = 1;

	public static final int TYPE_VI_CURVED_POPUP = 2;

	/**
	 * Fades the background colour's alpha from startAlpha to endAlpha, keeping only the RGB bits
	 * of color, so the colour's own alpha byte is ignored.
	 */
	private static class VIPopupShowMotionAlpha extends Motion {
		float startAlpha;
		float endAlpha;
		int backgroundColor;

		public VIPopupShowMotionAlpha(View targetView, int duration, int color, float startAlpha, float endAlpha, long delay) {
			super(targetView, duration, delay, false);

			// Alphas are stored on the 0 to 255 scale that Color.argb expects, so the 0 to 0.6
			// fade of createVIPopupShowMotions runs from 0 to 153.
			this.startAlpha = startAlpha * 255;
			this.endAlpha = endAlpha * 255;
			backgroundColor = color;

			// Painting the start colour right away keeps the background from showing its old
			// colour before the first frame.
			if(targetView != null) {
				targetView.setBackgroundColor(Color.argb((int)this.startAlpha,
						(backgroundColor & 0x00ff0000) >> 16,
						(backgroundColor & 0x0000ff00) >> 8,
						(backgroundColor & 0x000000ff) >> 0));
			}
		}

		@Override
		public void onMakeAMotion(View targetView, float progress) {
			// Linear blend, truncated by the int cast: with 0 to 153 at progress 0.5 the alpha is
			// 76.5, drawn as 76.
			final float alpha = startAlpha + (endAlpha - startAlpha) * progress;

			if(targetView != null) {
				targetView.setBackgroundColor(Color.argb((int)alpha,
						(backgroundColor & 0x00ff0000) >> 16,
						(backgroundColor & 0x0000ff00) >> 8,
						(backgroundColor & 0x000000ff) >> 0));
			}
		}
	}

	/**
	 * Fades the background colour and also the content view's alpha; the field targetView holds
	 * subView, not the view passed to super, which is the targetView parameter in onMakeAMotion.
	 */
	private static class VIPopupDismissMotionAlpha extends Motion {
		float backgroundStartAlpha;
		float backgroundEndAlpha;
		float viewStartAlpha;
		float viewEndAlpha;
		int backgroundColor;
		View targetView;

		public VIPopupDismissMotionAlpha(View targetView, View subView, int duration, int color, float startAlpha,
										 float endAlpha, float viewStartAlpha, float viewEndAlpha, long delay) {
			super(targetView, duration, delay, false);

			this.backgroundStartAlpha = startAlpha * 255;
			this.backgroundEndAlpha = endAlpha * 255;

			backgroundColor = color;
			this.targetView = subView;

			this.viewStartAlpha = viewStartAlpha;
			this.viewEndAlpha = viewEndAlpha;

			if(targetView != null) {
				targetView.setBackgroundColor(Color.argb((int)backgroundStartAlpha,
						(backgroundColor & 0x00ff0000) >> 16,
						(backgroundColor & 0x0000ff00) >> 8,
						(backgroundColor & 0x000000ff) >> 0));
			}

			if (subView != null) {
				if (supportsViewAlpha) {
					subView.setAlpha(viewStartAlpha);
				} else {
					// A zero-length AlphaAnimation with equal start and end and fill-after pins
					// the view at that alpha, which is how alpha is set without setAlpha.
					final Animation alpha = new AlphaAnimation(viewStartAlpha, viewStartAlpha);
					alpha.setFillAfter(true);
					alpha.setDuration(0);
					subView.setAnimation(alpha);
				}
			}
		}

		@Override
		public TimeInterpolator getInterpolator() {
			return null;
		}

		@Override
		public void onMakeAMotion(View targetView, float progress) {
			// For createVIPopupDismissMotions, progress 0.5 gives a background alpha of 76 out of
			// 153 and a view alpha of 0.5.
			final float backgroundAlpha = backgroundStartAlpha + progress * (backgroundEndAlpha - backgroundStartAlpha);

			if(targetView != null) {
				targetView.setBackgroundColor(Color.argb((int)backgroundAlpha,
						(backgroundColor & 0x00ff0000) >> 16,
						(backgroundColor & 0x0000ff00) >> 8,
						(backgroundColor & 0x000000ff) >> 0));
			}

			if (this.targetView != null) {
				final float alpha = viewStartAlpha + progress * (viewEndAlpha - viewStartAlpha);
				if (supportsViewAlpha) {
					this.targetView.setAlpha(alpha);
				} else {
					final Animation alphaAnimation = new AlphaAnimation(alpha, alpha);
					alphaAnimation.setFillAfter(true);
					alphaAnimation.setDuration(0);
					this.targetView.setAnimation(alphaAnimation);
				}
			}
		}
	}

	/**
	 * Modion for handling CurvedPopup.
	 */
	private static class CurvedShowMotion extends Motion {
		/**
		 * The screen height plus the view's measured height, read once at construction and
		 * counting 0 if the view is not measured yet; the motion moves the view by half of it, so
		 * 1920 plus 400 starts the view 1160 px down.
		 */
		final int slideDistance;
		final boolean delayedFade;

		/**
		 * Overshoot pushes progress past 1 near the end, giving a small positive rotation and a
		 * slight upward shift before settling at 0.
		 */
		private TimeInterpolator interpolator = new OvershootInterpolator(1.4f);

		public CurvedShowMotion(View targetView, long duration) {
			this(targetView, duration, 0, false);
		}

		public CurvedShowMotion(View targetView, long duration, long delay, boolean delayedFade) {
			super(targetView, duration, delay, delayedFade);

			final DisplayMetrics displayMetrics = new DisplayMetrics();
			final WindowManager wm = (WindowManager)targetView.getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			slideDistance = displayMetrics.heightPixels + targetView.getMeasuredHeight();

			this.delayedFade = delayedFade;
		}

		@Override
		protected TimeInterpolator getInterpolator() {
			return interpolator;
		}

		@Override
		protected void onEnd() {
			super.onEnd();
		}

		@Override
		public void onMakeAMotion(View targetView, float progress) {
			// Rotates about the view centre by (progress - 1) * 8 degrees, from -8 at the start to
			// 0 at the end, then adds the vertical slide.
			if (legacyAnimation) {
				final SimpleLayout.LayoutParams p = (SimpleLayout.LayoutParams)targetView.getLayoutParams();

				final float x = targetView.getWidth() >> 1;
				final float y = targetView.getHeight() >> 1;

				p.matrix.setTranslate(-x, -y);
				p.matrix.postRotate((progress - 1.0f) * 8.0f);
				p.matrix.postTranslate(x, y);
				p.matrix.postTranslate(0, (1.0f - progress) * slideDistance * 0.5f);
			} else {
				// Scale, X translation and X/Y rotation are reset each frame so values left by
				// another motion on the same view do not add up with this one.
				targetView.setScaleX(1.0f);
				targetView.setScaleY(1.0f);
				targetView.setTranslationX(0.0f);
				targetView.setTranslationY((1.0f - progress) * slideDistance * 0.5f);
				targetView.setRotationX(0.0f);
				targetView.setRotationY(0.0f);
				targetView.setRotation((progress - 1.0f) * 8.0f);
			}

			// Alpha reaches 1 at a third of the progress; with delayedFade it is shifted by 1.5,
			// so it stays at or below 0 until progress 0.5 and reaches 1 at about 0.83.
			float alpha = progress * 3;

			if (!delayedFade) {
				if (targetView != null) {
					if (supportsViewAlpha) {
						targetView.setAlpha(alpha);
					} else {
						final Animation alphaAnimation = new AlphaAnimation(alpha, alpha);
						alphaAnimation.setFillAfter(true);
						alphaAnimation.setDuration(0);
						targetView.setAnimation(alphaAnimation);
					}
				}
			} else {
				alpha = alpha - 1.5f;
				if (targetView != null) {
					if (supportsViewAlpha) {
						targetView.setAlpha(alpha);
					} else {
						final Animation alphaAnimation = new AlphaAnimation(alpha, alpha);
						alphaAnimation.setFillAfter(true);
						alphaAnimation.setDuration(0);
						targetView.setAnimation(alphaAnimation);
					}
				}
			}
		}
	}

	/**
	 * Scales the view about its centre from startScale to endScale and fades it in, with alpha at
	 * progress * 1.2, so it is fully opaque from progress of about 0.83.
	 */
	private static class VIPopupShowMotion extends Motion {
		final float startScale;
		final float endScale;

		private TimeInterpolator interpolator = new VIOvershootInterpolator(4.8f, 4.0);

		public VIPopupShowMotion(View targetView, long duration, float startScale, float endScale, long delay) {
			super(targetView, duration, delay, false);

			this.startScale = startScale;
			this.endScale = endScale;
		}

		@Override
		protected TimeInterpolator getInterpolator() {
			return interpolator;
		}

		@Override
		protected void onEnd() {
			super.onEnd();
		}

		@Override
		public void onMakeAMotion(View targetView, float progress) {
			// With 0.74 to 1.0 from createVIPopupShowMotions, progress 0.5 gives a scale of 0.87.
			final float scale = startScale + (endScale - startScale) * progress;

			if (legacyAnimation) {
				final SimpleLayout.LayoutParams p = (SimpleLayout.LayoutParams)targetView.getLayoutParams();

				final float x = targetView.getWidth() >> 1;
				final float y = targetView.getHeight() >> 1;

				p.matrix.setTranslate(-x, -y);
				p.matrix.postScale(scale, scale);
				p.matrix.postTranslate(x, y);
			} else {
				targetView.setRotation(0);
				targetView.setRotationX(0);
				targetView.setRotationY(0);
				targetView.setTranslationX(0);
				targetView.setTranslationY(0);
				targetView.setScaleX(scale);
				targetView.setScaleY(scale);
			}
			final float alpha = progress * 1.2f;

			if (targetView != null) {
				if (supportsViewAlpha) {
					targetView.setAlpha(alpha);
				} else {
					final Animation alphaAnimation = new AlphaAnimation(alpha, alpha);
					alphaAnimation.setFillAfter(true);
					alphaAnimation.setDuration(0);
					targetView.setAnimation(alphaAnimation);
				}
			}
		}
	}

	private static class VIPopupDismissMotion extends Motion {
		final float startScale;
		final float endScale;

		private TimeInterpolator interpolator = new VIOvershootInterpolator(1.8f, 1.5);

		public VIPopupDismissMotion(View targetView, long duration, float startScale, float endScale, long delay) {
			// Unlike the show motion, this passes true as the fourth constructor argument.
			super(targetView, duration, delay, true);

			this.startScale = startScale;
			this.endScale = endScale;
		}

		@Override
		protected TimeInterpolator getInterpolator() {
			return interpolator;
		}

		@Override
		protected void onEnd() {
			super.onEnd();
		}

		@Override
		public void onMakeAMotion(View targetView, float progress) {
			// createVIPopupDismissMotions passes 0 and 1.0, so here the scale equals the
			// interpolated progress.
			final float scale = startScale + (endScale - startScale) * progress;

			if (legacyAnimation) {
				final SimpleLayout.LayoutParams p = (SimpleLayout.LayoutParams)targetView.getLayoutParams();

				final float x = targetView.getWidth() >> 1;
				final float y = targetView.getHeight() >> 1;

				p.matrix.setTranslate(-x, -y);
				p.matrix.postScale(scale, scale);
				p.matrix.postTranslate(x, y);
			} else {
				targetView.setRotation(0);
				targetView.setRotationX(0);
				targetView.setRotationY(0);
				targetView.setTranslationX(0);
				targetView.setTranslationY(0);
				targetView.setScaleX(scale);
				targetView.setScaleY(scale);
			}
		}
	}

	/**
	 * Applies the overshoot curve s*s*((tension+1)*s + tension) + 1 to s = t^power - 1, which
	 * keeps 0 at t=0 and 1 at t=1 while the power slows the early part.
	 */
	private static class VIOvershootInterpolator implements Interpolator {
		private final float tension;
		private final double power;

		public VIOvershootInterpolator(float tension, double power) {
			this.tension = tension;
			this.power = power;
		}

		@Override
		public float getInterpolation(float t) {
			// With tension 4.8 and power 4.0 at t=0.5, t^4 is 0.0625 and s is -0.9375, giving
			// 0.879 * -0.6375 + 1, which is about 0.44.
			final double shifted = Math.pow(t, power) - 1.0;
			return (float)(shifted * shifted * ((double)(tension + 1.0f) * shifted + tension) + 1.0);
		}
	}

	/**
	 * Create show motions for VI popup.
	 *
	 * @param view - a view to do motion.
	 */
	public static void createVIPopupShowMotions(View view, View background, ArrayList list, ArrayList bg) {
		// The content scales from 0.74 to 1 over 466 with no delay, and the black background fades
		// from 0 to 0.6 over 300 after a delay of 70.
		list.add(new VIPopupShowMotion(view, 466, 0.74f, 1.0f, 0));
		bg.add(new VIPopupShowMotionAlpha(background, 300, Color.BLACK, 0, 0.6f, 70));
	}

	/**
	 * Create dismiss motions for VI popup.
	 *
	 * @param view - a view to do motion.
	 */
	public static void createVIPopupDismissMotions(View view, View background, ArrayList list, ArrayList bg) {
		// The content scale motion runs 570, while the background (0.6 to 0) and the content alpha
		// (1 to 0) fade together over 200 after a delay of 170.
		list.add(new VIPopupDismissMotion(view, 570, 0, 1.0f, 0));
		bg.add(new VIPopupDismissMotionAlpha(background, view, 200, Color.BLACK, 0.6f, 0, 1f, 0, 170));
	}

	/**
	 * Create show motion for show curved popup.
	 *
	 * @param view       - a view to do motion.
	 * @param background - a view that is used as background.
	 * @param list       - motion list to do.
	 * @param bg         - motions to display background.
	 */
	public static void createVICurvedShowMotions(View view, View background, ArrayList list, ArrayList bg) {
		// The content slides up and rotates into place over 450, and BasicMotions.AlphaMotion
		// fades the black background from 0 to 0.6 over 300.
		list.add(new CurvedShowMotion(view, 450));
		bg.add(new BasicMotions.AlphaMotion(background, 300, Color.BLACK, 0, 0.6f));
	}

	/**
	 * Create dismiss motions.
	 *
	 * @param view       - a view to do motion.
	 * @param background - a view that is used as background.
	 * @param list       - motion list to do.
	 * @param bg         - motions to display background.
	 */
	public static void createVICurvedDismissMotions(View view, View background, ArrayList list, ArrayList bg) {
		// CurvedShowMotion is used again here with delay 0 and delayedFade true, while the
		// background fades from 0.6 to 0 over 300 after 200.
		list.add(new CurvedShowMotion(view, 400, 0, true));
		bg.add(new BasicMotions.AlphaMotion(background, 300, Color.BLACK, 0.6f, 0, 200, false));
	}
}
