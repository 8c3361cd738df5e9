/*
 * Describes a fragment navigation transition: 350 ms long, with a null interpolator. Each frame it
 * writes the transforms for transition 1 (push) and 2 (pop) into the supplied matrices and sets
 * view alphas. Any other transition value leaves the matrices untouched. getEdgeGravity returns 1
 * or 0 depending on the flag set by setEdgeSwipe.
 */
package com.skt.sh.ui.model;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Interpolator;

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment;

public class SmartHomeFragmentTransformer extends MINavigationFragment.MINavigationFragmentTransformer {

	private boolean mIsSwipe = false;

	@Override
	public int getDuration() {
		return 350;
	}

	@Override
	public Interpolator getInterpolator() {
		return null;
	}

	@Override @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
	public void transformFragment(MINavigationFragment navigationFragment,
								  Fragment from, Matrix fromMatrix,
								  Fragment to, Matrix toMatrix,
								  float fraction, int transition) {
		View fromView = from.getView();
		View toView = to.getView();

		switch (transition) {
			// push: the old fragment fades and shrinks, the new one slides in from the right
			case 1:
				float pushFromPx = fromView.getWidth() * 0.5F;
				float pushFromPy = fromView.getHeight() * 0.5F;
				float pushFromAlpha = 1F - fraction;
				// As fraction goes from 0 to 1, alpha falls from 1 to 0 and scale from 1 to 0.75.
				float pushFromScale = 0.25F * pushFromAlpha + 0.75F;

				fromView.setAlpha(pushFromAlpha);

				fromMatrix.reset();
				fromMatrix.setScale(pushFromScale, pushFromScale);
				// The pre- and post-translations make the scale pivot on the view centre instead
				// of its top-left corner.
				fromMatrix.preTranslate(-pushFromPx, -pushFromPy);
				fromMatrix.postTranslate(pushFromPx, pushFromPy);

				toMatrix.reset();
				// The incoming view starts a full width to the right. Example: width 1080 at
				// fraction 0.5 gives an offset of 540, and fraction 1 gives 0.
				toMatrix.setTranslate(toView.getWidth() * pushFromAlpha, 0F);
				break;
			// pop: the current fragment slides out, the previous one fades and grows back in
			case 2:
				fromMatrix.reset();
				// Slides the outgoing view right, from 0 at fraction 0 to a full width at fraction
				// 1.
				fromMatrix.setTranslate(toView.getWidth() * fraction, 0F);

				float popToPx = fromView.getWidth() * 0.5F;
				float popToPy = fromView.getHeight() * 0.5F;
				// The reverse of a push: the scale grows from 0.75 to 1 and the alpha from 0 to 1,
				// pivoting on the centre.
				float popToScale = 0.25F * fraction + 0.75F;

				toView.setAlpha(fraction);

				toMatrix.reset();
				toMatrix.setScale(popToScale, popToScale);
				toMatrix.preTranslate(-popToPx, -popToPy);
				toMatrix.postTranslate(popToPx, popToPy);
				break;
		}
	}

	@Override
	public int getEdgeGravity() {
		if (mIsSwipe) {
			return 1;
		} else {
			return 0;
		}
	}

	public void setEdgeSwipe(boolean isSwipe) {
		mIsSwipe = isSwipe;
	}
}
