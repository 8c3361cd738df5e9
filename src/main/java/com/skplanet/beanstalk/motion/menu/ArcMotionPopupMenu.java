/*
 * Pops menu items out from a trigger view along radial paths that fan across an arc. show records
 * either a start angle chosen by a direction code, or an explicit offset and step, then hands off
 * to MotionPopupMenu. That class calls layoutMenuPosition to pick the shared start point, and
 * createShowMotion or createHideMotion for each item. Each CircularTranslateMotion moves its item
 * along one angle between the start point and the trigger distance, with a 30 ms stagger per
 * index.
 */
package com.skplanet.beanstalk.motion.menu;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.Motion;

public class ArcMotionPopupMenu extends MotionPopupMenu {
	/**
	 * Degrees for the first item when angleStep is zero; replaced by the three-argument show.
	 */
	private float startAngle = 270;
	private float angleOffset = 0;
	/**
	 * A nonzero value makes createMotion use angleOffset and angleStep instead of startAngle, and
	 * it stays set until the four-argument show is called again.
	 */
	private float angleStep = 0;
	private int gravity;
	
	/*
	 * Constructors
	 */
	public ArcMotionPopupMenu(Context context) {
		super(context);
	}
		
	/*
	 * Internal Methods Override
	 */
	private Motion createMotion(int index, int direction, boolean show) {
		MotionMenuItem mi = (MotionMenuItem) getMenu().getItem(index);
		float startRadian = 0;
		// With angleStep set, e.g. offset 30, step 20, index 2, the angle is 30 - 90 + 40 = -20
		// degrees.
		if (angleStep != 0)
			// angle = offset - 90 + step * index, in degrees
			startRadian = angleOffset - 90 + angleStep * index;
		else
			startRadian = startAngle + (direction != 1 ? 90f / (direction - 1) : 0f) * index;
		startRadian = (float) Math.toRadians(startRadian);

		Motion m = new CircularTranslateMotion(mi.getItemView(), getMotionDuration(),
				startRadian, show);
		// Staggers the items: index 3 starts 90 ms after index 0.
		m.startDelay = (long) (30 * index);
		return m;
	}

	@Override
	final Motion createShowMotion(int index, int direction) {
		return createMotion(index, direction, true);
	}
	
	@Override
	final Motion createHideMotion(int index, int direction) {
		return createMotion(index, direction, false);
	}
	
	@Override
	protected void layoutMenuPosition() {
		// Initialize
		final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		// gravity is zero until the three-argument show sets CENTER, and in both cases the two
		// switches fall to their centring defaults.
		final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		final MotionPopupMenuBuilder builder = (MotionPopupMenuBuilder) getMenu();
		final int tX = getTriggerViewStartX();
		final int tY = getTriggerViewStartY();
		final int tW = getTriggerViewWidth();
		final int tH = getTriggerViewHeight();
		// All items share one start point sized from the first item, so at least one measured item
		// must exist before layout.
		final View itemView = ((MotionMenuItem) builder.getItem(0)).getItemView();
		final int iW = itemView.getMeasuredWidth();
		final int iH = itemView.getMeasuredHeight();
		int x = 0, y = 0;
		
		// Calculate X position
		switch (horizontalGravity) {
		case Gravity.LEFT:
			x = tX;
			break;
		case Gravity.RIGHT:
			x = tX + tW - iW;
			break;
		case Gravity.CENTER_HORIZONTAL:
		default:
			// Centres the item on the trigger: tX 100, tW 60 and iW 40 give x = 110.
			x = (int) (tX + tW / 2f - iW / 2f);
			break;
		}
		
		// Calculate Y position
		switch (verticalGravity) {
		case Gravity.TOP:
			y = tY;
			break;
		case Gravity.BOTTOM:
			y = tY + tH - iH;
			break;
		case Gravity.CENTER_VERTICAL:
		default:
			y = (int) (tY + tH / 2f - iH / 2f);
		}
				
		// Now, set position
		setMenuItemStartPosition(x, y);
	}
	
	public void show(final View triggerView, final int where, float angleOffset, float angleStep) {
		this.angleOffset = angleOffset;
		this.angleStep = angleStep;
		setDistanceFromTriggerPoint(where);			
		super.show(triggerView);
	}
	
	@Override
	public void show(final View triggerView, final int direction,
			final int distance) {
		// Start angle of the arc for the given direction, in degrees
		int angle = 0;
		// Direction codes outside 0 to 6 leave angle at 0.
		switch (direction) {
		case 0:
			angle = 135;
			break;
		case 1:
			angle = 225;
			break;
		case 2:
			angle = 315;
			break;
		case 3:
			angle = 45;
			break;
		case 4:
			angle = 180;
			break;
		case 5:
			angle = 270;
			break;
		case 6:
			angle = 90;
			break;
		}
		
		gravity = Gravity.CENTER;
		this.startAngle = angle;
		super.show(triggerView, direction, distance);
	}
		
	/*
	 * Internal Class
	 */
	private class CircularTranslateMotion extends MenuMotion {
		private final TimeInterpolator interpolator = new OvershootInterpolator();
		private final float radian;
		private final float distance;
		private final boolean reverse;
		
		public CircularTranslateMotion(final View targetView, final long duration, final float radian, final boolean reverse) {
			super(targetView, duration);
			this.radian = radian;
			// The distance is read once here, so a later change does not alter motions already
			// created.
			this.distance = getDistanceFromTriggerPoint();
			this.reverse = reverse;
		}

		@Override
		public TimeInterpolator getInterpolator() {
			return interpolator;
		}

		@Override
		public void onMakeAMotion(final View target, final float fraction) {
			// Show motions (reverse true) go from the start point out to the full distance, and
			// hide motions go from the full distance back to zero. The overshoot interpolator
			// carries items briefly past the end.
			float progress = reverse ? fraction : (1 - fraction);
			final double distance = progress * this.distance;
			final double tX = distance * Math.cos(radian);
			final double tY = distance * Math.sin(radian);
			SimpleLayout.LayoutParams lp = (SimpleLayout.LayoutParams) target.getLayoutParams();
			lp.matrix.reset();
			// setTranslate replaces any earlier frame's translation rather than adding to it.
			lp.matrix.setTranslate((float) tX, (float) tY);
		}
		
		@Override
		public final String toString() {
			return CircularTranslateMotion.class.getSimpleName() + " mRadian " + radian + " mDistance " + this.distance;
		}
	}
}
