/*
 * Lays menu items out as a row or column beside a trigger view and slides them into place.
 * layoutMenuPosition puts every item at one start point on the chosen side of the trigger, centred
 * along it. Each LinearTranslateMotion then shifts item i by i item lengths along the row, so the
 * items unfold from the first slot over 200 ms.
 */
package com.skplanet.beanstalk.motion.menu;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.Motion;

public class LinearMotionPopupMenu extends MotionPopupMenu {
	public final static int HORIZONTAL = 0;
	public final static int VERTICAL = 1;
	
	public LinearMotionPopupMenu(Context context) {
		super(context);		
	}
	
	@Override
	final Motion createShowMotion(int index, int direction) {
		MotionMenuItem mi = (MotionMenuItem) getMenu().getItem(index);
		// The item index is passed as the motion's direction, so it becomes the multiplier of the
		// item size.
		return new LinearTranslateMotion(mi.getItemView(), 200, index);
	}
			
	@Override
	protected void layoutMenuPosition() {
		final MotionPopupMenuBuilder builder = (MotionPopupMenuBuilder) getMenu();
		final int size = builder.size();
		final View itemView = ((MotionMenuItem) builder.getItem(0)).getItemView();
		final int iW = itemView.getMeasuredWidth();
		final int iH = itemView.getMeasuredHeight();
		final int tW = getTriggerViewWidth();
		final int tH = getTriggerViewHeight();
		final int distance = getDistanceFromTriggerPoint();
		final int location = getLocationFromTriggerPoint();
		float tX = 0, tY = 0;
		
		// Setting position - Location and Distance
		switch (location) {
		case 0: // left
			// Left example: distance 10 and iW 50 give tX = -60; size 3, iH 40 and tH 60 give tY =
			// -60 + 30 = -30, which centres the 120 px column on the trigger.
			tX = -(distance + iW);
			tY = -(iH * size / 2f) + tH / 2f;
			break;
		case 1: // top
			tX = -(iW * size / 2f) + tW / 2f;
			tY = -(distance + iH);
			break;
		case 2: // right
			tX = distance;
			tY = -(iH * size / 2f) + tH / 2f;
			break;
		case 3: // bottom
			tX = -(iW * size / 2f) + tW / 2f;
			tY = distance;
			break;		
		}
		
		// Now apply calculated shift
		setMenuItemStartPosition(getTriggerViewStartX() + (int) tX, getTriggerViewStartY() + (int) tY);
	}
	
	/*
	 * Internal class
	 */
	private class LinearTranslateMotion extends MenuMotion {
		private int direction;
		private int location;
		TimeInterpolator interpolator = new LinearInterpolator();
		
		public LinearTranslateMotion(final View targetView, final long duration, int direction) {
			super(targetView, duration);
			this.direction = direction;
			this.location = getLocationFromTriggerPoint();
		}

		@Override
		public TimeInterpolator getInterpolator() {
			return interpolator;
		}

		@Override
		public void onMakeAMotion(final View target, final float fraction) {
			// Frames that arrive before the item is measured are skipped, because the offset
			// depends on its size.
			if (target.getMeasuredWidth() <= 0)
				return;
			
			final int w = target.getMeasuredWidth();
			final int h = target.getMeasuredHeight();
			float tX = 0, tY = 0;
			
			switch (location) {
			case 0: // left
				// Left and right stack items downward, and top and bottom stack them to the right:
				// at fraction 1, item 2 sits two heights below item 0.
				tY = fraction * h * direction;
				break;
			case 1: // top
				tX = fraction * w * direction;
				break;
			case 2: // right
				tY = fraction * h * direction;
				break;
			case 3: // bottom
				tX = fraction * w * direction;
				break;
			}
			
			SimpleLayout.LayoutParams lp = (SimpleLayout.LayoutParams) target.getLayoutParams();
			lp.matrix.reset();
			lp.matrix.setTranslate(tX, tY);
		}		
	}
}
