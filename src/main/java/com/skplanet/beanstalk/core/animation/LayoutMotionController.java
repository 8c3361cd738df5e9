/*
 * Builds a layout animation controller. Each child slides in from one parent-size away on one side
 * while fading in, and children start in index order, staggered by delayPercent. An unknown
 * direction produces no controller.
 */
package com.skplanet.beanstalk.core.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class LayoutMotionController extends LayoutAnimationController {

	public static final int LAYOUTMOTION_FROM_TOP_TO_BOTTOM = 1;
	public static final int LAYOUTMOTION_FROM_BOTTOM_TO_TOP = 2;
	public static final int LAYOUTMOTION_FROM_LEFT_TO_RIGHT = 3;
	public static final int LAYOUTMOTION_FROM_RIGHT_TO_LEFT = 4;

	public static LayoutMotionController createLayoutMotionController(int motionType, long duration, float delayPercent) {
		// Uses AccelerateDecelerateInterpolator by default for the slide.
		return createLayoutMotionController(motionType, duration, delayPercent, new AccelerateDecelerateInterpolator());
	}

	public static LayoutMotionController createLayoutMotionController(int motionType, long duration, float delayPercent, Interpolator interpolator) {
		Animation aniMotion = null;
		switch(motionType) {
		// The start offsets are relative to the parent and the end offsets are 0 relative to the
		// child, so each child ends at its laid-out position. A y value of -1 means the child
		// starts one parent height above; the other cases use +1 or ±1 on x.
		case LAYOUTMOTION_FROM_TOP_TO_BOTTOM : aniMotion = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT,   -1f, Animation.RELATIVE_TO_SELF,  0f ); break;
		case LAYOUTMOTION_FROM_BOTTOM_TO_TOP : aniMotion = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT,     1f, Animation.RELATIVE_TO_SELF,  0f ); break;
		case LAYOUTMOTION_FROM_LEFT_TO_RIGHT: aniMotion = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT,     0f, Animation.RELATIVE_TO_SELF,  0f ); break;
		case LAYOUTMOTION_FROM_RIGHT_TO_LEFT: aniMotion = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT,     0f, Animation.RELATIVE_TO_SELF,  0f ); break;
		}
		// A motionType outside 1–4 leaves the animation null, and the method returns null.
		if(aniMotion == null) return null;
		aniMotion.setDuration(duration);
		aniMotion.setInterpolator(interpolator);

		// With false, the set does not share an interpolator. The slide keeps the given
		// interpolator, and the fade keeps its decelerate curve with factor 0.25.
		AnimationSet aniset =  new AnimationSet(false);
		Animation aniAlpha = new AlphaAnimation(0, 1);
		aniAlpha.setInterpolator(new android.view.animation.DecelerateInterpolator(0.25f));
		aniAlpha.setDuration(duration);
		aniset.addAnimation(aniMotion);
		aniset.addAnimation(aniAlpha);

		// delayPercent is the fraction of the duration between child starts. For example, 400 ms
		// and 0.5 start each next child 200 ms later.
		LayoutMotionController controller = new LayoutMotionController(aniset, delayPercent);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * The constructor is private, so instances come only from the factory methods.
	 */
	private LayoutMotionController(Animation animation, float delayPercent) {
		super(animation, delayPercent);
	}
}
