/*
 * Draws a lock-style toggle button as two stacked layers: a background that grows, shrinks,
 * bounces or flips, and a foreground icon chosen from the container's pull-to-refresh state. Each
 * onSet*State callback first calls stopIfNeeded, then sets the background's motion type and
 * interpolator and the container's duration and repeat count, and starts the animation. Each
 * frame, onMakeDrawableMotion hands the normalized time to the background and draws both layers
 * centered in this drawable's bounds. The on/off and success flags live here and are pushed into
 * both layers. setBackDrawable must run before the intrinsic size is queried, because
 * getIntrinsicWidth and getIntrinsicHeight read the background.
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

public class LockDrawable
        extends SmartHomeButtonAbsDrawableContainer
{
    /**
     * Durations are in milliseconds; the bounce repeats without end because onSetPreparedState
     * sets the repeat count to -1.
     */
    private final static int BOUCE_DURATION = 450;                      /* Bounce duration (MS) */
    private final static int SCALE_DURATION = 300;
    private final static int UPDATED_FAILURE_DURATION = 500;
    private final static int UPDATED_SUCCESS_WITH_MOTION_DURATION = 500;
    
    /**
     * Result of the last update, read in onSetUpdatedState to choose between the flip and the
     * static face, and mirrored into the foreground to choose the failure icon.
     */
    private boolean mIsSucceed;
    /**
     * Starts true and is copied into each layer when setBackDrawable or setFrontDrawable creates
     * it, so a layer built later still matches the current state.
     */
    private boolean mIsOn;

    /**
     * Offsets that center each layer inside this drawable's bounds; both layers keep bounds
     * anchored at (0,0), so these are applied as canvas translations when drawing.
     */
    private int mBackLeft;
    private int mBackTop;
    private int mFrontLeft;
    private int mFrontTop;

    private Interpolator mLinearInterpolator;
    /**
     * Holds the background's own default interpolator, an overshoot, captured in setBackDrawable
     * so non-linear motions can restore it after the bounce or flip switched to linear.
     */
    private Interpolator mBackInterpolator;

    private LockBackDrawable mBack;
    private LockFrontDrawable mFront;

    public LockDrawable() {
        super();

        mLinearInterpolator = new LinearInterpolator();
        mIsOn = true;
    }

    @Override
    public void setSucceed(boolean isSucceed) {
        mIsSucceed = isSucceed;
        if (mFront != null) {
            mFront.setSucceed(isSucceed);
        }
    }
    
    @Override
    public void setChecked(boolean isOn) {
        mIsOn = isOn;
        if (mBack != null) {
            mBack.setOn(mIsOn);
        }
        if (mFront != null) {
            mFront.setOn(mIsOn);
        }
    }

    @Override
    public void toggle() {
        mIsOn = !mIsOn;
        setChecked(mIsOn);
    }

    @Override
    public boolean isChecked() {
        return mIsOn;
    }
    
    @Override
    public int getIntrinsicHeight() {
        return mBack.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBack.getIntrinsicWidth();
    }

    @Override
    protected boolean isEnablePerparing() {
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        int backTotalWidth = 0;
        int backTotalHeight = 0;
        
        if (mBack != null) {
            backTotalWidth = mBack.getIntrinsicWidth();
            backTotalHeight = mBack.getIntrinsicHeight();
            
            // The shift halves with floor rounding, so a negative difference of -3 yields -2.
            mBackLeft = (width - backTotalWidth) >> 1; 
            mBackTop = (height - backTotalHeight) >> 1;
            
            mBack.setBounds(0, 0, backTotalWidth, backTotalHeight);
        }

        if (mFront != null) {
            mFront.setBackgroundSize(backTotalWidth, backTotalHeight);
            
            int iconWidth = mFront.getIntrinsicWidth();
            int iconHeight = mFront.getIntrinsicHeight();

            mFrontLeft = (width - iconWidth) >> 1;
            mFrontTop = (height - iconHeight) >> 1;
            mFront.setBounds(0, 0, iconWidth, iconHeight);
        }
    }
    
    @Override
    public void onMakeDrawableMotion(Canvas canvas, float normalizedTime) {
        super.onMakeDrawableMotion(canvas, normalizedTime);
        
        MIDrawable back = mBack;
        MIDrawable front = mFront;
        
        if (back != null) {
            int state = getPullToRefreshState();
            
            // Each listed state passes the same time to the background; any other state value
            // leaves its previous time in place.
            if (state == 2) {
                back.setCurrentNormalizedTime(normalizedTime);
            }
            else if (state == 4) {
                back.setCurrentNormalizedTime(normalizedTime);
            }
            else if (state == 8) {
                back.setCurrentNormalizedTime(normalizedTime);
            }
            else if (state == 16) {
                back.setCurrentNormalizedTime(normalizedTime);
            }
            else if (state == 1) {
                back.setCurrentNormalizedTime(normalizedTime);
            }
            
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
        stopIfNeeded(prevState);
        
        if (prevState != 16) {
            LockBackDrawable back = mBack;

            back.setInterpolator(mBackInterpolator);
            back.setScaleDirection(LockBackDrawable.SCALE_DOWN_MOTION);
            setDuration(SCALE_DURATION);
            setRepeatCount(0);
            
            start();
        }
        else {
            LockBackDrawable back = mBack;

            back.setInterpolator(mBackInterpolator);
            back.setScaleDirection(LockBackDrawable.SCALE_STAY_MOTION);

            invalidateSelf();
        }
    }

    @Override
    protected void onSetPreparedState(int prevState) {
        stopIfNeeded(prevState);
        
        if (mBack != null) {
            LockBackDrawable back = mBack;

            back.setInterpolator(mLinearInterpolator);
            back.setScaleDirection(LockBackDrawable.SCALE_BOUNCE_MOTION);
            setDuration(BOUCE_DURATION);
            setRepeatCount(-1);
            
            start();
        }
    }
    
    @Override
    protected void onSetPreparingState(int prevState) {
        stopIfNeeded(prevState);
        
        if (mBack != null) {
            LockBackDrawable back = mBack;

            back.setInterpolator(mBackInterpolator);
            back.setScaleDirection(LockBackDrawable.SCALE_UP_MOTION);
            setDuration(SCALE_DURATION);
            setRepeatCount(0);

            start();
        }
    }
    
    @Override
    protected void onSetUpdatedState(int prevState) {
        stopIfNeeded(prevState);
        
        if (mBack != null) {
            if (mIsSucceed) {
                LockBackDrawable back = mBack;

                back.setInterpolator(mLinearInterpolator);
                back.setScaleDirection(LockBackDrawable.ROTATE_MOTION);
            } else {
                LockBackDrawable back = mBack;

                back.setInterpolator(mBackInterpolator);
                back.setScaleDirection(LockBackDrawable.SCALE_STAY_MOTION);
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
            LockBackDrawable back = mBack;
            
            back.setInterpolator(mBackInterpolator);
            back.setScaleDirection(LockBackDrawable.SCALE_DOWN_MOTION);
            setDuration(SCALE_DURATION);
            setRepeatCount(0);
            start();
        }

        if (mFront != null) {
            mFront.updatingBegin();
        }
    }

    @Override
    protected void onStopIfNeeded() {
        stop();

        if (mFront != null) {
            mFront.updatingEnd();
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        final Callback callback = getCallback();
        
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    /**
     * The on face sets all sizing, and the off and rotate faces get the same size. The new layer
     * is not positioned until the next bounds change.
     */
    public void setBackDrawable(Drawable on, Drawable off, Drawable rotate) {
        LockBackDrawable back = new LockBackDrawable(on, off, rotate);

        back.setOn(mIsOn);
        back.setScaleDirection(LockBackDrawable.SCALE_STAY_MOTION);
        mBackInterpolator = back.getInterpolator();

        mBack = back;
    }
    
    /**
     * Draws the chosen face under the motion named by mMotionType, scaling around the face's
     * center or flipping it horizontally.
     */
    private class LockBackDrawable extends MIDrawable {
        private final static float DEFAULT_SCALE_FACTOR = 1.2f;

        private static final int SCALE_UP_MOTION = 0;
        private static final int SCALE_STAY_MOTION = 1;
        private static final int SCALE_DOWN_MOTION = 2;
        private static final int SCALE_BOUNCE_MOTION = 3;
        private static final int ROTATE_MOTION = 4;

        private int mMotionType;
        private Interpolator mInterpolator;
        private Drawable mOnBack, mOffBack, mRotateBack;
        private final float mScaleFactor;
        private boolean mIsOn;
        /**
         * Carry the scale reached by the last grow or shrink, so the next motion starts from it. A
         * shrink cut off at 1.1 makes the following grow start at 1.1, not 1.0.
         */
        private float mLastScaleUpValue;
        private float mLastScaleDownValue;
        private float mLeft;
        private float mTop;
        private final Matrix mMatrix = new Matrix();

        private LockBackDrawable(Drawable on, Drawable off, Drawable rotate) {
            super();
            
            mInterpolator = new OvershootInterpolator();
            mOnBack = on;
            mOffBack = off;
            mRotateBack = rotate;
            mLastScaleUpValue = 1.0f;
            mLastScaleDownValue = 1.0f;
            mScaleFactor = DEFAULT_SCALE_FACTOR;
            mIsOn = false;

            this.setImmediateMode(false);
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
            return (int) (mOnBack.getIntrinsicHeight() * mScaleFactor);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (mOnBack.getIntrinsicWidth() * mScaleFactor);
        }

        private void setOn(boolean isOn) {
            mIsOn = isOn;
        }

        private void setScaleDirection(int type) {
            mMotionType = type;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            int width = bounds.width();
            int height = bounds.height();

            int intrinsicWidth = mOnBack.getIntrinsicWidth();
            int intrinsicHeight = mOnBack.getIntrinsicHeight();

            mLeft = (width - intrinsicWidth) >> 1;
            mTop = (height - intrinsicHeight) >> 1;

            mOnBack.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            mOffBack.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

            if (mRotateBack != null) {
                mRotateBack.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            }
        }

        @Override
        public void onMakeDrawableMotion(Canvas canvas, float normalizedTime) {
            float scaleY = 1.0f;
            float scaleX = 1.0f;

            Drawable drawable = getToDraw();
            Rect bounds = drawable.getBounds();

            // These half-sizes serve as the pivot for scaling and flipping, so the face grows
            // around its center.
            int width = bounds.width() >> 1;
            int height = bounds.height() >> 1;

            if (mMotionType == SCALE_UP_MOTION) {
                // Linear blend toward 1.2. Starting from 1.0, time 0.5 gives 1.1 and time 1 gives
                // 1.2.
                scaleX = scaleY = mLastScaleDownValue
                        + ((mScaleFactor - mLastScaleDownValue) * normalizedTime);
                mLastScaleUpValue = scaleX;
            }
            else if (mMotionType == SCALE_DOWN_MOTION) {
                // Blend back toward 1.0. From 1.2, time 0.5 gives 1.1.
                scaleX = scaleY = mLastScaleUpValue + ((1.0f - mLastScaleUpValue) * normalizedTime); 
                mLastScaleDownValue = scaleX;
            }
            else if (mMotionType == SCALE_STAY_MOTION) {
                scaleX = scaleY = 1.0f;
            }
            else if (mMotionType == SCALE_BOUNCE_MOTION) {
                // Starts from the last grown scale and dips down, then returns. From 1.2, time
                // 0.25 gives 1.15, time 0.5 gives 1.1 from either branch, and time 1 gives 1.2
                // again, so the loop is continuous.
                scaleX = scaleY = mLastScaleUpValue;

                if (normalizedTime < 0.5f) {
                    float bounceDelta = (mScaleFactor - 1.0f);
                    float bounceValue = bounceDelta * -normalizedTime;

                    scaleX = scaleY = scaleY + bounceValue;
                }
                else {
                    float bounceDelta = (mScaleFactor - 1.0f) * -1.0f;
                    float bounceValue = bounceDelta + ((mScaleFactor - 1.0f) * normalizedTime);

                    scaleX = scaleY = scaleY + bounceValue;
                }
            } else if (mMotionType == ROTATE_MOTION){
                // The rotate layer is drawn unscaled beneath the flipping face, when it exists.
                if (mRotateBack != null) {
                    canvas.save();
                    canvas.translate(mLeft, mTop);
                    mRotateBack.draw(canvas);
                    canvas.restore();
                }
                
                Drawable nextDrawable = null;
                Matrix matrix = mMatrix;

                matrix.reset();
                
                canvas.save();
                canvas.translate(mLeft, mTop);
                
                // For the first half, x scale falls from 1 to 0 on the opposite face; for the
                // second half it rises from 0 to 1 on the current face. Time 0.25 shows the
                // opposite face at half width.
                if (normalizedTime < 0.5f) {
                    matrix.setScale(1.0f - (2.0f * normalizedTime), 1.0f);
                    nextDrawable = mIsOn ? mOffBack : mOnBack;
                }
                else {
                    matrix.setScale(-1.0f + (2.0f * normalizedTime), 1.0f);
                    nextDrawable = mIsOn ? mOnBack : mOffBack;
                }
                
                // Moving the origin to the face center before scaling and back afterwards makes
                // the flip pivot on the center, not the left edge.
                matrix.preTranslate(-width, -height);
                matrix.postTranslate(width, height);
                
                canvas.concat(matrix);
                nextDrawable.draw(canvas);
                canvas.restore();
                // Returning here skips the shared scale-and-draw path below, which would draw the
                // face a second time.
                return;
            }

            canvas.save();
            canvas.translate(mLeft, mTop);
            canvas.scale(scaleX, scaleY, width, height);
            drawable.draw(canvas);
            canvas.restore();
        }
    };

    /**
     * The container becomes the foreground's callback, which lets the foreground read the
     * pull-to-refresh state and forward its redraw requests.
     */
    public void setFrontDrawable(Drawable on, Drawable off, Drawable error_on, Drawable error_off, Drawable updating) {
        LockFrontDrawable front = new LockFrontDrawable(on, off, error_on, error_off, updating);

        front.setCallback(this);
        front.setOn(mIsOn);

        mFront = front;
    }
    
    /**
     * Acts as the callback of the updating icon, so that icon's frame requests pass up through
     * this layer to the container.
     */
    private class LockFrontDrawable extends MIDrawable implements Callback {
        private boolean mIsOn;
        private boolean mIsSucceed;
        /**
         * Stays -1 until the container's onBoundsChange calls setBackgroundSize.
         */
        private int mBackWidth = -1;
        private int mBackHeight = -1;
        private Drawable mOnText, mOffText, mOnFail, mOffFail, mOnUpdating;

        private LockFrontDrawable(Drawable on, Drawable off,
                Drawable error_on, Drawable error_off, Drawable updating) {
            super();

            mOnText = on;
            mOffText = off;
            mOnFail = error_on;
            mOffFail = error_off;
            mOnUpdating = updating;

            if (mOnUpdating != null) {
                mOnUpdating.setCallback(this);
            }

            this.setImmediateMode(false);
        }

        private void setSucceed(boolean isSucceed) {
            mIsSucceed = isSucceed;
        }

        /**
         * States 1, 2 and 4 show the on or off icon, 8 shows the updating icon, and 16 shows
         * nothing on success or the matching failure icon otherwise. Any other state, or a
         * callback that is not a pull-to-refresh drawable, also yields null.
         */
        private Drawable getToDraw() {
            Drawable result = null;
            Callback callback = getCallback();

            if (callback instanceof MIPullToRefreshDrawable) {
                int state = ((MIPullToRefreshDrawable) callback).getPullToRefreshState();

                if (state == 1
                        || state == 2
                        || state == 4) {

                    result = mIsOn ? mOnText : mOffText;
                } else if (state == 8) {
                    result = mOnUpdating;

                } else if (state == 16) {
                    if (mIsSucceed) {
                        result = null;
                    } else {
                        result = mIsOn ? mOnFail : mOffFail; 
                    }
                }
            }

            return result;
        }

        /**
         * Example: a 120 px box with a 48 px icon puts the icon at 36..84 on that axis.
         */
        private void setDrawableBoundsOnButton(Drawable drawable, Rect buttonBounds) {
            if (drawable != null) {
                int width = buttonBounds.width();
                int height = buttonBounds.height();

                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();

                int drawableLeft = (width - intrinsicWidth) >> 1;
                int drawableTop = (height - intrinsicHeight) >> 1;

                drawable.setBounds(drawableLeft, drawableTop, drawableLeft + intrinsicWidth, drawableTop + intrinsicHeight);
            }
        }

        private void setBackgroundSize(int width, int height) {
            mBackWidth = width;
            mBackHeight = height;
        }

        @Override
        public int getIntrinsicHeight() {
            return mBackHeight;
        }

        @Override
        public int getIntrinsicWidth() {
            return mBackWidth;
        }

        private void setOn(boolean isOn) {
            mIsOn = isOn;
        }
        
        @Override
        protected void onBoundsChange(Rect bounds) {
            setDrawableBoundsOnButton(mOnText, bounds);
            setDrawableBoundsOnButton(mOffText, bounds);
            setDrawableBoundsOnButton(mOnFail, bounds);
            setDrawableBoundsOnButton(mOffFail, bounds);
            setDrawableBoundsOnButton(mOnUpdating, bounds);
        }

        @Override
        public void onMakeDrawableMotion(Canvas canvas, float normalizedTime) {
            Drawable drawable = getToDraw();

            if (drawable != null) {
                canvas.save();

                drawable.draw(canvas);
                
                canvas.restore();
            }
        }

        /**
         * Only an icon that implements Animatable animates; any other updating icon is drawn as a
         * still image.
         */
        private void updatingBegin() {
            if (mOnUpdating instanceof Animatable) {
                ((Animatable) mOnUpdating).start();
            }
        }

        private void updatingEnd() {
            if (mOnUpdating instanceof Animatable) {
                ((Animatable) mOnUpdating).stop();
            }
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            getCallback().invalidateDrawable(this);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            getCallback().scheduleDrawable(this, what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            getCallback().unscheduleDrawable(this, what);
        }
    };
}
