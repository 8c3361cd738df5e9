/*
 * Draws a lock-style toggle button as two stacked layers, driven by the inherited pull-to-refresh
 * state machine. The back layer grows, shrinks, bounces or flips, and the front layer shows on/off
 * text, a failure mark or an updating animation. Each onSet...State hook stops the running motion,
 * then picks the back layer's motion type and interpolator, sets duration and repeat count and
 * starts the base animation. onMakeDrawableMotion then feeds each frame's normalized time to the
 * back layer and paints both layers centered. setBackDrawable and setFrontDrawable must run before
 * bounds are set, because layout is computed only for layers already present.
 */
package com.skt.sh.ui.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButtonAbsDrawableContainer;

public class LockDrawable2 extends SmartHomeButtonAbsDrawableContainer {
    /**
     * Durations handed to setDuration for each state's back-layer motion.
     */
    private static final int SCALE_DURATION = 300;
    private static final int BOUCE_DURATION = 450;
    private static final int UPDATED_SUCCESS_WITH_MOTION_DURATION = 500;
    private static final int UPDATED_FAILURE_DURATION = 500;
    private LockBackDrawable mBack;
    private LockFrontDrawable mFront;
    private Interpolator mLinearInterpolator = new LinearInterpolator();
    /**
     * Holds the back layer's own default interpolator, captured in setBackDrawable, so later
     * states can switch back to it after the prepared and success motions install
     * mLinearInterpolator.
     */
    private Interpolator mBackInterpolator;
    private boolean mIsSucceed;
    /**
     * Offsets that center each layer inside this drawable's bounds; they are applied with
     * canvas.translate while drawing, because the layers themselves are bounded at the origin.
     */
    private int mBackLeft, mBackTop, mFrontLeft, mFrontTop;
    /**
     * Checked flag, on by default; it is copied into each layer when the layer is created and
     * whenever the flag changes.
     */
    private boolean mIsOn = true;

    public LockDrawable2() {
    }

    @Override
    protected boolean isEnablePerparing() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return mIsOn;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Both layers get bounds at the origin with their intrinsic size and are positioned by the
        // stored offsets instead. Example: a 200-wide container with a back layer of intrinsic
        // width 120 gives mBackLeft = (200 - 120) >> 1 = 40.
        final int newWidth = bounds.width();
        final int newHeight = bounds.height();
        int backWidth = 0;
        int backHeight = 0;

        if (mBack != null) {
            backWidth = mBack.getIntrinsicWidth();
            backHeight = mBack.getIntrinsicHeight();

            mBackLeft = (newWidth - backWidth) >> 1;
            mBackTop = (newHeight - backHeight) >> 1;
            mBack.setBounds(0, 0, backWidth, backHeight);
        }

        if (mFront != null) {
            // The front layer's intrinsic size is the back layer's scaled size, so it must be set
            // before it is read; with no back layer, both stay 0.
            mFront.setBackgroundSize(backWidth, backHeight);
            final int frontWidth = mFront.getIntrinsicWidth();
            final int frontHeight = mFront.getIntrinsicHeight();

            mFrontLeft = (newWidth - frontWidth) >> 1;
            mFrontTop = (newHeight - frontHeight) >> 1;
            mFront.setBounds(0, 0, frontWidth, frontHeight);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Sized by the back layer, so setBackDrawable must have been called before the size is
        // queried.
        return mBack.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBack.getIntrinsicWidth();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Child invalidation is re-issued as coming from this container, so the host callback
        // redraws the whole button; the front layer reaches here through the callback set in
        // setFrontDrawable.
        getCallback().invalidateDrawable(this);
    }

    @Override
    public void onMakeDrawableMotion(Canvas canvas, float normalizedTime) {
        super.onMakeDrawableMotion(canvas, normalizedTime);

        final MIDrawable back = mBack;
        final MIDrawable front = mFront;

        if (back != null) {
            final int state = getPullToRefreshState();

            // The back layer's time advances only in states 1, 2, 4, 8 and 16; in any other state
            // it keeps its last time and redraws that frame.
            if (state == 2) {
                back.setCurrentNormalizedTime(normalizedTime);
            } else if (state == 4) {
                back.setCurrentNormalizedTime(normalizedTime);
            } else if (state == 8) {
                back.setCurrentNormalizedTime(normalizedTime);
            } else if (state == 16) {
                back.setCurrentNormalizedTime(normalizedTime);
            } else if (state == 1) {
                back.setCurrentNormalizedTime(normalizedTime);
            }

            // save, translate and restore keep each layer's offset from leaking into the other
            // layer or into the caller's canvas.
            canvas.save();
            canvas.translate(mBackLeft, mBackTop);
            back.draw(canvas);
            canvas.restore();
        }

        if (front != null) {
            canvas.save();
            canvas.translate(mFrontLeft, mFrontTop);
            front.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSetIdleState(int prevState) {
        // Coming from any state but 16, the back layer shrinks from its scaled size with the
        // default interpolator; coming from 16, it is only redrawn at rest and no animation
        // starts.
        stopIfNeeded(prevState);
        if (prevState != 16) {
            mBack.setInterpolator(mBackInterpolator);
            mBack.setScaleDirection(LockBackDrawable.SCALE_DOWN_MOTION);
            setDuration(SCALE_DURATION);
            setRepeatCount(0);
            start();
        } else {
            mBack.setInterpolator(mBackInterpolator);
            mBack.setScaleDirection(LockDrawable2.LockBackDrawable.SCALE_STAY_MOTION);
            invalidateSelf();
        }
    }

    @Override
    protected void onSetPreparedState(int prevState) {
        stopIfNeeded(prevState);

        if (mBack != null) {
            // Linear timing suits the bounce, whose offset is 0 at both t = 0 and t = 1, so
            // repeated cycles join without a jump.
            mBack.setInterpolator(mLinearInterpolator);
            mBack.setScaleDirection(LockBackDrawable.SCALE_BOUNCE_MOTION);
            setDuration(BOUCE_DURATION);
            setRepeatCount(-1);
            start();
        }
    }

    @Override
    protected void onSetPreparingState(int prevState) {
        stopIfNeeded(prevState);

        if (mBack != null) {
            // Growing uses the captured default interpolator, which the back layer created as an
            // OvershootInterpolator, so the size can pass the peak before it settles.
            mBack.setInterpolator(mBackInterpolator);
            mBack.setScaleDirection(LockBackDrawable.SCALE_UP_MOTION);
            setDuration(SCALE_DURATION);
            setRepeatCount(0);
            start();
        }
    }

    @Override
    protected void onSetUpdatedState(int prevState) {
        stopIfNeeded(prevState);

        if (mBack != null) {
            // setSucceed must run before this state is entered: on success the back layer flips
            // with linear timing; on failure it holds at rest while the front layer shows the
            // failure mark.
            if (mIsSucceed) {
                mBack.setInterpolator(mLinearInterpolator);
                mBack.setScaleDirection(LockDrawable2.LockBackDrawable.ROTATE_MOTION);
            } else {
                mBack.setInterpolator(mBackInterpolator);
                mBack.setScaleDirection(LockDrawable2.LockBackDrawable.SCALE_STAY_MOTION);
            }
            setDuration(UPDATED_SUCCESS_WITH_MOTION_DURATION);
            setRepeatCount(0);
            start();
        }
    }

    @Override
    protected void onSetUpdatingState(int prevState) {
        stopIfNeeded(prevState);

        if (mBack != null) {
            mBack.setInterpolator(mBackInterpolator);
            mBack.setScaleDirection(LockDrawable2.LockBackDrawable.SCALE_DOWN_MOTION);
            setDuration(SCALE_DURATION);
            setRepeatCount(0);
            start();
        }
        if (mFront != null) {
            // Starts the front layer's updating animation, which onStopIfNeeded stops again.
            mFront.updatingBegin();
        }
    }

    @Override
    protected void onStopIfNeeded() {
        // Stops the base motion and the front layer's updating animation together, so neither
        // outlives the state that started it.
        this.stop();

        if (mFront != null) {
            mFront.updatingEnd();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        getCallback().scheduleDrawable(this, what, when);
    }

    public void setBackDrawable(Drawable on, Drawable off, Drawable rotate) {
        // The new back layer takes the current checked flag and rests in the stay motion; its
        // default interpolator is captured before any state replaces it.
        final LockBackDrawable back = new LockBackDrawable(on, off, rotate);
        back.setOn(mIsOn);
        back.setScaleDirection(LockDrawable2.LockBackDrawable.SCALE_STAY_MOTION);
        mBackInterpolator = back.getInterpolator();
        mBack = back;
    }

    @Override
    public void setChecked(boolean checked) {
        mIsOn = checked;
        if (mBack != null) {
            mBack.setOn(mIsOn);
        }
        if (mFront != null) {
            mFront.setOn(mIsOn);
        }
    }

    public void setFrontDrawable(Drawable onText, Drawable offText, Drawable onFail, Drawable offFail, Drawable updating) {
        // The front layer routes invalidation and scheduling through this container, and its
        // getToDraw reads the pull-to-refresh state from this same callback.
        LockFrontDrawable front = new LockFrontDrawable(onText, offText, onFail, offFail, updating);
        front.setCallback(this);
        front.setOn(mIsOn);

        mFront = front;
    }

    @Override
    public void setSucceed(boolean isSucceed) {
        // Stored for onSetUpdatedState and copied to the front layer, which hides its failure mark
        // on success.
        mIsSucceed = isSucceed;
        if (mFront != null) {
            mFront.setSucceed(isSucceed);
        }
    }

    @Override
    public void toggle() {
        // Flips the flag and reuses setChecked so both layers follow.
        mIsOn = !mIsOn;
        setChecked(mIsOn);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        getCallback().unscheduleDrawable(this, what);
    }

    /**
     * Front layer: picks one of five images from the parent's pull-to-refresh state and draws it
     * centered in an area the size of the back layer.
     */
    private class LockFrontDrawable extends MIDrawable implements Callback {
        private Drawable mOnText;
        private Drawable mOffText;
        private Drawable mOnFail;
        private Drawable mOffFail;
        private Drawable mOnUpdating;
        private boolean mIsOn;
        /**
         * Back layer size, reported as this layer's intrinsic size; it stays -1 until
         * setBackgroundSize runs.
         */
        private int mBackWidth = -1, mBackHeight = -1;
        private boolean mIsSucceed;

        private LockFrontDrawable(Drawable on, Drawable off, Drawable onFail, Drawable offFail, Drawable updating) {
            super();

            mOnText = on;
            mOffText = off;
            mOnFail = onFail;
            mOffFail = offFail;
            mOnUpdating = updating;

            // Only the updating image gets this layer as its callback, so its animation frames
            // invalidate upward through this layer and then the container.
            if (mOnUpdating != null) {
                mOnUpdating.setCallback(this);
            }

            setImmediateMode(false);
        }

        /**
         * The image follows the parent's state: on or off text in 1, 2 and 4; the updating image
         * in 8; and in 16 the on or off failure mark only when the update failed. Any other state,
         * or a parent that is not an MIPullToRefreshDrawable, draws nothing.
         */
        private Drawable getToDraw() {
            final Drawable.Callback parent = getCallback();
            Drawable toDraw = null;
            if (parent != null && parent instanceof MIPullToRefreshDrawable) {
                final int currentState = ((MIPullToRefreshDrawable) parent).getPullToRefreshState();
                switch (currentState) {
                    case 1:
                    case 2:
                    case 4:
                        toDraw = mIsOn ? mOnText : mOffText;
                        break;
                    case 8:
                        toDraw = mOnUpdating;
                        break;
                    case 16:
                        if (!mIsSucceed) {
                            toDraw = mIsOn ? mOnFail : mOffFail;
                        }
                        break;
                }
            }
            return toDraw;
        }

        private void setBackgroundSize(int backWidth, int backHeight) {
            mBackWidth = backWidth;
            mBackHeight = backHeight;
        }

        /**
         * Centers a non-null child at its intrinsic size. Example: 120-wide bounds and a 60-wide
         * text image give left = 30 and right = 90.
         */
        private void setDrawableBoundsOnButton(Drawable drawable, Rect bounds) {
            if (drawable != null) {
                final int newWidth = bounds.width();
                final int newHeight = bounds.height();

                final int intrinsicWidth = drawable.getIntrinsicWidth();
                final int intrinsicHeight = drawable.getIntrinsicHeight();

                final int left = (newWidth - intrinsicWidth) >> 1;
                final int top = (newHeight - intrinsicHeight) >> 1;

                drawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
            }
        }

        private void setOn(boolean on) {
            mIsOn = on;
        }

        private void setSucceed(boolean isSucceed) {
            mIsSucceed = isSucceed;
        }

        private void updatingBegin() {
            Drawable updating = mOnUpdating;
            // Only an Animatable updating image, such as an AnimationDrawable, is started or
            // stopped; any other drawable is drawn as it is.
            if (updating instanceof Animatable) {
                ((Animatable) updating).start();
            }
        }

        private void updatingEnd() {
            Drawable updating = mOnUpdating;
            if (updating instanceof Animatable) {
                ((Animatable) updating).stop();
            }
        }

        @Override
        public int getIntrinsicHeight() {
            return mBackHeight;
        }

        @Override
        public int getIntrinsicWidth() {
            return mBackWidth;
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            getCallback().invalidateDrawable(this);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // All five images are laid out at once, so a state switch needs no new layout.
            setDrawableBoundsOnButton(mOnText, bounds);
            setDrawableBoundsOnButton(mOffText, bounds);
            setDrawableBoundsOnButton(mOnFail, bounds);
            setDrawableBoundsOnButton(mOffFail, bounds);
            setDrawableBoundsOnButton(mOnUpdating, bounds);
        }

        @Override
        public void onMakeDrawableMotion(Canvas canvas, float normalizedTime) {
            // No translation is applied here, because the container already moved the canvas to
            // this layer's offset and each image carries its own centered bounds.
            Drawable toDraw = getToDraw();
            if (toDraw != null) {
                canvas.save();
                toDraw.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            getCallback().scheduleDrawable(this, what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            getCallback().unscheduleDrawable(this, what);
        }
    }

    /**
     * Back layer: draws the on or off background, scaled around its center or flipped horizontally
     * according to the motion type the container chose.
     */
    private class LockBackDrawable extends MIDrawable {
        private static final int SCALE_UP_MOTION = 0;
        private static final int SCALE_STAY_MOTION = 1;
        private static final int SCALE_DOWN_MOTION = 2;
        private static final int SCALE_BOUNCE_MOTION = 3;
        private static final int ROTATE_MOTION = 4;

        /**
         * Peak scale; the intrinsic size is inflated by the same factor so the scaled image still
         * fits.
         */
        private static final float DEFAULT_SCALE_FACTOR = 1.2f;
        private Drawable mOnBack, mOffBack, mRotateBack;
        private Interpolator mInterpolator = new OvershootInterpolator();
        private boolean mIsOn;
        /**
         * The last grow and shrink values record where the previous motion stopped, so an
         * interrupted motion resumes from the current size instead of jumping.
         */
        private float mLastScaleUpValue, mLastScaleDownValue, mTop, mLeft;
        private final float mScaleFactor;
        private final Matrix mMatrix = new Matrix();
        private int mMotionType;

        private LockBackDrawable(Drawable on, Drawable off, Drawable rotate) {
            mOnBack = on;
            mOffBack = off;
            mRotateBack = rotate;
            mLastScaleUpValue = 1f;
            mLastScaleDownValue = 1f;
            mScaleFactor = DEFAULT_SCALE_FACTOR;
            mIsOn = false;

            setImmediateMode(false);
        }

        private Drawable getToDraw() {
            return mIsOn ? mOnBack : mOffBack;
        }

        @Override
        public Interpolator getInterpolator() {
            return mInterpolator;
        }

        private void setInterpolator(Interpolator interpolator) {
            mInterpolator = interpolator;
        }

        @Override
        public int getIntrinsicHeight() {
            // Example: a 100-high on image reports (int)(100 * 1.2) = 120, which leaves room for
            // the peak scale. The off image is assumed to match the on image's size.
            return (int) (mOnBack.getIntrinsicHeight() * mScaleFactor);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (mOnBack.getIntrinsicWidth() * mScaleFactor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            final int newWidth = bounds.width();
            final int newHeight = bounds.height();

            final Drawable on = mOnBack;
            final int backWidth = on.getIntrinsicWidth();
            final int backHeight = on.getIntrinsicHeight();

            // With bounds of 0..120 and a 100-wide on image, mLeft = 10, so a 1.2 scale around the
            // center spans exactly 0..120.
            mLeft = (newWidth - backWidth) >> 1;
            mTop = (newHeight - backHeight) >> 1;
            on.setBounds(0, 0, backWidth, backHeight);
            mOffBack.setBounds(0, 0, backWidth, backHeight);

            Drawable rotate = mRotateBack;
            if (rotate != null) {
                rotate.setBounds(0, 0, backWidth, backHeight);
            }
        }

        @Override
        public void onMakeDrawableMotion(Canvas canvas, float normalizedTime) {
            float scaleValue = 1f, addScaleValue = 0;
            final Drawable toDraw = getToDraw();
            final Rect mBounds = toDraw.getBounds();
            // Center of the unscaled image; it is the pivot for both scaling and flipping.
            final int mCenterX = mBounds.width() >> 1;
            final int mCenterY = mBounds.height() >> 1;
            if (mMotionType == SCALE_UP_MOTION) {
                // Grows from the last shrink value toward the peak. Starting from 1.0, at t = 0.5
                // this gives 1.0 + 0.2 * 0.5 = 1.1.
                scaleValue = mLastScaleDownValue + ((mScaleFactor - mLastScaleDownValue) * normalizedTime);
                mLastScaleUpValue = scaleValue;
            } else if (mMotionType == SCALE_DOWN_MOTION) {
                // Shrinks from the last grow value toward 1. A grow interrupted at 1.1 gives 1.05
                // at t = 0.5.
                scaleValue = mLastScaleUpValue + ((1f - mLastScaleUpValue) * normalizedTime);
                mLastScaleDownValue = scaleValue;
            } else if (mMotionType == SCALE_STAY_MOTION) {
            } else if (mMotionType == SCALE_BOUNCE_MOTION) {
                // Dips below the last grow value and comes back: the offset falls to -0.1 at the
                // midpoint and returns to 0 at t = 1, so with a base of 1.2 the size runs 1.2,
                // 1.1, 1.2 in each cycle.
                scaleValue = mLastScaleUpValue;
                if (normalizedTime < 0.5f) {
                    addScaleValue = -normalizedTime * (mScaleFactor - 1f);
                } else {
                    addScaleValue = -1f * (mScaleFactor - 1f) + normalizedTime * (mScaleFactor - 1f);
                }
            } else if (mMotionType == ROTATE_MOTION) {
                // The rotate image is drawn unscaled behind the flipping face.
                if (mRotateBack != null) {
                    canvas.save();
                    canvas.translate(mLeft, mTop);
                    mRotateBack.draw(canvas);
                    canvas.restore();
                }

                final Matrix matrix = mMatrix;
                matrix.reset();

                float sx = 1f;
                Drawable mDraw;
                canvas.save();
                canvas.translate(mLeft, mTop);
                // Horizontal flip around the center: sx goes from 1 to 0 over the first half while
                // showing the face opposite to mIsOn, then from 0 to 1 while showing the current
                // face. At t = 0.25 and at t = 0.75, sx is 0.5.
                if (normalizedTime < 0.5f) {
                    sx = 1f - (2f * normalizedTime);
                    mDraw = mIsOn ? mOffBack : mOnBack;
                } else {
                    sx = -1f + (2f * normalizedTime);
                    mDraw = mIsOn ? mOnBack : mOffBack;
                }
                matrix.setScale(sx, 1f);
                // Translating before and after the scale makes it pivot on the image center rather
                // than the origin.
                matrix.preTranslate(-mCenterX, -mCenterY);
                matrix.postTranslate(mCenterX, mCenterY);

                canvas.concat(matrix);
                mDraw.draw(canvas);

                canvas.restore();

                // The flip has already drawn the face, so the shared scaled drawing below must not
                // paint it a second time.
                return;// Draw Done.
            }

            canvas.save();
            canvas.translate(mLeft, mTop);
            // In the stay motion nothing changed the defaults, so the image is drawn at scale 1.
            scaleValue += addScaleValue;
            canvas.scale(scaleValue, scaleValue, mCenterX, mCenterY);
            toDraw.draw(canvas);
            canvas.restore();
        }

        private void setOn(boolean on) {
            mIsOn = on;
        }

        private void setScaleDirection(int direction) {
            mMotionType = direction;
        }
    }
}
