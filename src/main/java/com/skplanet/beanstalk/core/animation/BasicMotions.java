/*
 * Holds ready-made Motion subclasses. Each one turns the progress value deltaT into view property
 * changes inside onMakeAMotion, and the static helpers wrap a single motion in a list. Alpha
 * changes go through View.setAlpha when hasNativeAlpha is true. On older platforms they use a
 * zero-length AlphaAnimation with fillAfter, which holds a fixed alpha. Some constructors apply
 * the starting state at once, so the view looks right before the first frame.
 */
package com.skplanet.beanstalk.core.animation;

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

public class BasicMotions  {
	
    /**
     * HONEYCOMB is API 11, the level from which View.setAlpha exists.
     */
    private static final boolean hasNativeAlpha = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	
	
	
    /**
     * Returns a raw ArrayList that holds one AlphaMotion.
     */
    public static ArrayList createFadeMotionList(View v,int duration, int color, float fromAlpha,float toAlpha ) {
        ArrayList list = new ArrayList();
    	
    	list.add(new AlphaMotion(v, duration, color, fromAlpha, toAlpha));
    	
    	return list;
    }

    public static ArrayList createNullMotionList(View v,int duration) {
        ArrayList list = new ArrayList();
    	
    	list.add(new NullMotion(v, duration));
    	
    	return list;
    }

    
    
	
	
	/**
	 * Does nothing on each frame, so it only takes up its duration.
	 */
	public static class NullMotion extends Motion {
		
		public NullMotion(View v, int duration) {
			super(v, duration);
			
		}

		@Override
		public void onMakeAMotion(View view, float deltaT) {
			return;
		}
	}

	
	
	/**
	 * Fades the view's background colour rather than the view's own alpha.
	 */
	public static class AlphaMotion extends Motion {
		
		float fromAlpha;
		float toAlpha;
		int color;
		
		public AlphaMotion(View v, int duration) {
			// Defaults are opaque black with a fade from 0 to 1.
			this(v, duration, 0xFF000000, 0.0f, 1.0f, 0, false);
		}
		public AlphaMotion(View v, int duration, int color) {
			this(v, duration, color, 0.0f, 1.0f, 0, false);
		}
		public AlphaMotion(View v, int duration, int color, float fromAlpha, float toAlpha) {
			this(v, duration, color, fromAlpha, toAlpha, 0, false);
		}	
		
		public AlphaMotion(View v, int duration, int color, float fromAlpha, float toAlpha, long startDelay, boolean reverse) {
			super(v, duration, startDelay, reverse);

			// Alpha is stored on the 0–255 scale that Color.argb uses. For example, 0.5 becomes
			// 127.5, which the later int cast truncates to 127.
			this.fromAlpha = fromAlpha*255;
			this.toAlpha = toAlpha*255;
			this.color = color;
			
			if (v != null) {
				// The red, green and blue channels are taken from the colour by masks and shifts,
				// and its own alpha byte is ignored.
				v.setBackgroundColor(Color.argb((int)this.fromAlpha, (color & 0x00ff0000) >> 16 , (color & 0x0000ff00) >> 8 , (color & 0x000000ff)>>0 ));
			}
			
		}
		
		@Override
		public TimeInterpolator getInterpolator() {
			return null;
		}
		
		@Override
		public void onMakeAMotion(View view, float deltaT) {
			// Linear blend. With from 0, to 255 and deltaT 0.4, the alpha is 102.
			int alpha = (int)(fromAlpha + deltaT*(toAlpha-fromAlpha) );
			if (view != null) {
				view.setBackgroundColor(Color.argb(alpha, (color & 0x00ff0000) >> 16 , (color & 0x0000ff00) >> 8 , (color & 0x000000ff)>>0 ));
			}
		}
	}
	

	
	
	public static class OnlyAlphaMotion extends Motion {
		
		float fromAlpha;
		float toAlpha;
		
		public OnlyAlphaMotion(View v, int duration) {
			this(v, duration, 0.0f, 1.0f, 0, false);
		}
		public OnlyAlphaMotion(View v, int duration, float fromAlpha, float toAlpha) {
			this(v, duration, fromAlpha, toAlpha, 0, false);
		}
		public OnlyAlphaMotion(View v, int duration, float fromAlpha, float toAlpha, long startDelay, boolean reverse) {
			super(v, duration, startDelay, reverse);

			this.fromAlpha = fromAlpha;
			this.toAlpha = toAlpha;	
			
			if (v != null) {
		           if (hasNativeAlpha) {
		                v.setAlpha(fromAlpha);
		            } else {
		            	// A from value equal to the to value, a duration of 0 and fillAfter
		            	// together hold a constant alpha on platforms without setAlpha.
		            	Animation animation = new AlphaAnimation(fromAlpha, fromAlpha);
		                animation.setFillAfter(true);
		                animation.setDuration(0);
		                v.setAnimation(animation);
		            }
			}
			
		}
		
		@Override
		public TimeInterpolator getInterpolator() {
			return null;
		}

		
		@Override
		public void onMakeAMotion(View view, float deltaT) {
			// Linear blend. With from 0.2, to 1.0 and deltaT 0.5, the alpha is 0.6.
			float alpha = fromAlpha + deltaT*(toAlpha-fromAlpha);
			if (view != null) {
		           if (hasNativeAlpha) {
		                view.setAlpha(alpha);
		            } else {
		            	Animation animation = new AlphaAnimation(alpha, alpha);
		                animation.setFillAfter(true);
		                animation.setDuration(0);
		                view.setAnimation(animation);
		            }
			}
			
		}
	}
	
	
	
	public static class ScaleWithAlphaMotion extends Motion {
		
		float fromScale;
		float toScale;
		private TimeInterpolator interpolator;
		
		public ScaleWithAlphaMotion(View v, int duration) {
			// Defaults scale from 0.75 to 1.0 with an overshoot tension of 1.2.
			this(v, duration, 0.75f, 1.0f, 0, false, 1.2f);
		}

		public ScaleWithAlphaMotion(View v, int duration, float fromScale, float toScale) {
			this(v, duration, fromScale, toScale, 0, false , 1.2f);
		}
		public ScaleWithAlphaMotion(View v, int duration, float fromScale, float toScale, long startDelay, boolean reverse) {
			this(v, duration, fromScale, toScale, startDelay, reverse , 1.2f);
		}
		
		public ScaleWithAlphaMotion(View v, int duration, float fromScale, float toScale, long startDelay, boolean reverse,  float factor) {
			super(v, duration, startDelay, reverse);

			this.fromScale = fromScale;
			this.toScale = toScale;		
			// The factor becomes the OvershootInterpolator tension, so progress goes past its end
			// value before it settles back.
			interpolator  = new OvershootInterpolator(factor);				
			
		}

		
		@Override
		public TimeInterpolator getInterpolator() {
			return interpolator;
		}
		
		@Override
		public void onMakeAMotion(View view, float deltaT) {
			// Translation and rotation are reset on every frame, so only scale and alpha change
			// the view.
			view.setTranslationX(0.0f);
			view.setTranslationY(0.0f);		
			view.setRotationX(0.0f);
			view.setRotationY(0.0f);		
			view.setRotation(0.0f);
			// With from 0.75, to 1.0 and deltaT 0.5, the scale is 0.875 on both axes.
			view.setScaleX(fromScale + (toScale-fromScale)*deltaT);
			view.setScaleY(fromScale + (toScale-fromScale)*deltaT);
			if (view != null) {
		           if (hasNativeAlpha) {
		                // Alpha follows deltaT directly, which fades the view in as the motion
		                // progresses.
		                view.setAlpha(deltaT);
		            } else {
		            	Animation animation = new AlphaAnimation(deltaT, deltaT);
		                animation.setFillAfter(true);
		                animation.setDuration(0);
		                view.setAnimation(animation);
		            }
			}
			
		}
	}

	
	
	public static class TranslateMotion extends Motion {
		
		int distance;
		private TimeInterpolator interpolator;
		
		public TranslateMotion(View v, int duration) {
			// Defaults to a distance of -1000, no delay and no reverse.
			this(v, duration, -1000, 0, false, 1.2f);
		}
		public TranslateMotion(View v, int duration,  int distance, long startDelay, boolean reverse) {
			this(v, duration, distance, startDelay, reverse , 1.2f);
		}
		
		public TranslateMotion(View v, int duration,  int distance, long startDelay, boolean reverse, float factor) {
			super(v, duration, startDelay, reverse);
			this.distance = distance;
			interpolator  = new OvershootInterpolator(factor);	
		}
		
		@Override
		public TimeInterpolator getInterpolator() {
			return interpolator;
		}
		
		@Override
		public void onMakeAMotion(View view, float deltaT) {
			// Rotation goes from 50 degrees at deltaT 0 to 0 at deltaT 1. TranslationY goes from
			// -distance to 0. With distance -1000 it starts at +1000, and at deltaT 0.5 it is +500
			// with 25 degrees of rotation.
			view.setRotation( -50*deltaT+50 );
			view.setTranslationY(-(1.0f-deltaT)*distance);
		}
	}

	

	
	
	
	
	
}
