/*
 * Draws a power on/off switch whose layers fade and slide according to the base container's
 * pull-to-refresh state and a per-frame progress value. onBoundsChange turns the bounds into
 * stored offsets, and onMakeDrawableMotion applies them with canvas.translate to draw the
 * background, a label and the thumb in that order. The state callbacks start a short one-shot
 * animation of this container, while the nested ThumbDrawable runs its own spin while loading.
 * setChecked, toggle and setSucceed set the flags that choose which layers and which motion the
 * next frames use.
 */
package com.skt.sh.ui.model;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButtonAbsDrawableContainer;

/**
 *
 * 화면갱신 액션으로 구현하는 전원 제어용 버튼의 컨테이너 Drawable
 *
 */
public class SwitchButtonPowerOnOffDrawable extends SmartHomeButtonAbsDrawableContainer {

    /**
     * Duration given to setDuration for every one-shot transition these state callbacks start; the
     * thumb's spin uses its own duration of 750.
     */
    private static final int UPDATING_THUMB_TRANSPORT_DURATION = 160;

    private Drawable mBackOn;
    private Drawable mBackOff;
    /**
     * Drawn under the on or off background each frame, so it shows through wherever that
     * background is faded or narrowed; it gets the same bounds as mBackOn.
     */
    private Drawable mBackDimmed;
    private ThumbDrawable mThumb;
    private Drawable mOnText;
    private Drawable mOffText;

    /**
     * Set through setSucceed; in state 16 it picks between growing the background's width (true)
     * and fading it in with a sliding thumb (false).
     */
    private boolean mUpdatingSucceed;
    /**
     * Starts true, so until setChecked is called the thumb rests at the right-hand position
     * computed in onBoundsChange.
     */
    private boolean mIsOn = true;
    

    /**
     * Width of the current bounds; the background is stretched to it, and state 16 also reads it
     * to size the growing background.
     */
    private int mViewWidth;

    /**
     * The offsets below are relative to this drawable's origin: every child gets bounds anchored
     * at (0,0) and is moved into place by canvas.translate at draw time.
     */
    private float mBackLeft;
    private float mBackTop;

    private float mThumbLeft;
    private float mThumbTop;

    private float mOnTextLeft;
    private float mOnTextTop;

    private float mOffTextLeft;
    private float mOffTextTop;

    /**
     * Resting x of the thumb for each state; the slide motions are computed as differences between
     * these two.
     */
    private float mThumbLeftWhenOn;
    private float mThumbLeftWhenOff;

    public SwitchButtonPowerOnOffDrawable(Drawable backOn, Drawable backOff, Drawable backDimmed,
                                          Drawable thumbBackOn, Drawable thumbBackOff, Drawable thumbBackLoading,
                                          Drawable thumbFrontIconBg, Drawable thumbFrontIconOn, Drawable thumbFrontIconOff,
                                          Drawable thumbFrontIconDimmed, Drawable onText, Drawable offText) {
        mBackOn = backOn;
        mBackOff = backOff;
        mBackDimmed = backDimmed;
        mOnText = onText;
        mOffText = offText;
        mThumb = new ThumbDrawable(thumbBackOn, thumbBackOff, thumbBackLoading, thumbFrontIconBg, thumbFrontIconOn, thumbFrontIconOff, thumbFrontIconDimmed);

        // Lets the thumb's own invalidations, such as each step of its loading spin, ask this
        // container to redraw.
        mThumb.setCallback(this);
    }

    /**
     * Returning false makes onSetPreparedState start its transition in every case.
     */
    @Override
    protected boolean isEnablePerparing() {
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        final int cw = bounds.width();
        final int ch = bounds.height();
        int backWidth = 0;

        mViewWidth = cw;

        if (mBackOn != null) {
            // The background fills the full width, so mBackLeft works out to 0; only its height
            // comes from the drawable, e.g. ch 60 and backHeight 40 give mBackTop 10.
            backWidth = mViewWidth;
            int backHeight = mBackOn.getIntrinsicHeight();

            mBackLeft = 0.5f * (cw - backWidth);
            mBackTop = 0.5f * (ch - backHeight);

            mBackOn.setBounds(0, 0, backWidth, backHeight);

            if (mBackOff != null) {
                mBackOff.setBounds(0, 0, backWidth, backHeight);
            }

            if (mBackDimmed != null) {
                mBackDimmed.setBounds(0, 0, backWidth, backHeight);
            }
        }

        if (mThumb != null) {
            // ThumbDrawable reports the size of its on background, or else its icon background, or
            // else 0.
            int thumbWidth = mThumb.getIntrinsicWidth();
            int thumbHeight = mThumb.getIntrinsicHeight();

            // Example: width 200 and thumb width 60 give a left of 140 when on and 0 when off, so
            // the thumb sits flush with the right or left edge.
            mThumbLeftWhenOn = mBackLeft + backWidth - thumbWidth;
            mThumbLeftWhenOff = mBackLeft;
            // The resting position depends on mIsOn at layout time; setChecked recomputes it when
            // the state changes later.
            mThumbLeft = mIsOn ? mThumbLeftWhenOn : mThumbLeftWhenOff;
            mThumbTop = 0.5f * (ch - thumbHeight);

            mThumb.setBounds(0, 0, thumbWidth, thumbHeight);

            if (mOnText != null) {
                int onTextWidth = mOnText.getIntrinsicWidth();
                int onTextHeight = mOnText.getIntrinsicHeight();
                // The on label is shown while the thumb is at the right, so it starts half a thumb
                // width in from the left edge; in the example above that is 30.
                mOnTextLeft = mThumbLeftWhenOff + 0.5f * thumbWidth;
                mOnTextTop = 0.5f * (ch - onTextHeight);
                mOnText.setBounds(0, 0, onTextWidth, onTextHeight);
            }

            if (mOffText != null) {
                int offTextWidth = mOffText.getIntrinsicWidth();
                int offTextHeight = mOffText.getIntrinsicHeight();
                // The off label's right edge lands at the on-thumb's centre, e.g. 140 + 30 = 170,
                // so its left is 170 minus the text width and it stays in the left-hand area the
                // thumb leaves uncovered.
                mOffTextLeft = mThumbLeftWhenOn + 0.5f * thumbWidth - offTextWidth;
                mOffTextTop = 0.5f * (ch - offTextHeight);
                mOffText.setBounds(0, 0, offTextWidth, offTextHeight);
            }
        }
    }

    @Override
    public void onMakeDrawableMotion(Canvas canvas, float progress) {
        super.onMakeDrawableMotion(canvas, progress);

        // Progress is used as a 0-to-1 fraction below: each alpha is 255 times progress or 255
        // times (1 - progress).
        final int state = getPullToRefreshState();
        Drawable back = mIsOn ? mBackOn : mBackOff;
        Drawable backDimmed = mBackDimmed;
        ThumbDrawable thumb = mThumb;
        Drawable text = mIsOn ? mOnText : mOffText;

        // Back
        if (back != null) {
            canvas.save();
            canvas.translate(mBackLeft, mBackTop);

            backDimmed.draw(canvas);

            // Alpha stays set on the drawable between frames, so it is reset to 255 first; any
            // state not listed in the switch then draws fully opaque.
            if (isEnabled()) {
                back.setAlpha(255);
                switch (state) {
                    case 2:
                    case 4:
                    case 8:
                        // Fades the background out, e.g. progress 0.25 gives alpha 191, which
                        // uncovers the dimmed layer under it.
                        back.setAlpha((int) (255f * (1 - progress)));
                        break;

                    case 16:
                        if (!mUpdatingSucceed) {
                            back.setAlpha((int) (255f * progress));
                        } else {
                            int backWidth = mViewWidth;
                            int backHeight = back.getIntrinsicHeight();
                            int thumbWidth = thumb.getIntrinsicWidth();
                            // Width grows from one thumb width to the full width, e.g. 60 + (200 -
                            // 60) * 0.5 = 130; when on it is anchored at the right edge (bounds
                            // 70..200), otherwise at the left (0..130), and at progress 1 it again
                            // matches the full-width bounds set in onBoundsChange.
                            int width = (int) (thumbWidth + (backWidth - thumbWidth) * progress);

                            if (mIsOn) {
                                back.setBounds(backWidth - width, 0, backWidth, backHeight);
                            } else {
                                back.setBounds(0, 0, width, backHeight);
                            }
                        }
                        break;
                }
            } else {
                // When disabled only the dimmed background remains visible.
                back.setAlpha(0);
            }

            back.draw(canvas);
            canvas.restore();
        }

        // Text
        if (text != null) {
            float left = mIsOn ? mOnTextLeft : mOffTextLeft;
            float top = mIsOn ? mOnTextTop : mOffTextTop;

            canvas.save();
            canvas.translate(left, top);
            // Unlike the background and thumb, the label stays fully opaque when disabled.
            text.setAlpha(255);

            if (isEnabled()) {
                switch (state) {
                    case 2:
                    case 4:
                    case 8:
                        text.setAlpha((int) (255f * (1 - progress)));
                        break;

                    case 16:
                        text.setAlpha((int) (255f * progress));
                        break;
                }
            }

            text.draw(canvas);
            canvas.restore();
        }

        // Thumb
        if (thumb != null) {
            canvas.save();
            canvas.translate(mThumbLeft, mThumbTop);

            if (isEnabled()) {
                thumb.setAlpha(255);
                switch (state) {
                    case 2:
                    case 4:
                    case 8:
                        // Moves the thumb toward the opposite side while fading it, e.g. when on
                        // dx1 is 0 - 140 = -140, so progress 0.5 shifts it by -70.
                        float dx1 = mIsOn ? (mThumbLeftWhenOff - mThumbLeftWhenOn) : (mThumbLeftWhenOn - mThumbLeftWhenOff);
                        canvas.translate(dx1 * progress, 0);
                        thumb.setAlpha((int) (255f * (1 - progress)));
                        break;

                    case 16:
                        if (!mUpdatingSucceed) {
                            float dx2 = mIsOn ? (mThumbLeftWhenOff - mThumbLeftWhenOn) : (mThumbLeftWhenOn - mThumbLeftWhenOff);
                            // Starts at the opposite side and returns to rest: when on this is
                            // -140 + 140 * progress, which is 0 at progress 1; on success the
                            // thumb only fades in at its resting place.
                            dx2 += (mIsOn ? (mThumbLeftWhenOn - mThumbLeftWhenOff) : (mThumbLeftWhenOff - mThumbLeftWhenOn)) * progress;
                            canvas.translate(dx2, 0);
                        }

                        thumb.setAlpha((int) (255f * progress));
                        break;

                    case 1:
                        // Runs the same slide back to rest as state 16, but only while this
                        // container's animation is running; otherwise the thumb is drawn at rest.
                        if (isRunning()) {

                            float dx3 = mIsOn ? (mThumbLeftWhenOff - mThumbLeftWhenOn) : (mThumbLeftWhenOn - mThumbLeftWhenOff);
                            dx3 += (mIsOn ? (mThumbLeftWhenOn - mThumbLeftWhenOff) : (mThumbLeftWhenOff - mThumbLeftWhenOn)) * progress;
                            canvas.translate(dx3, 0);
                        }
                        break;
                }
            } else {
                // ThumbDrawable.setAlpha touches only the current back and front icon, so the icon
                // background and dimmed icon are still drawn.
                thumb.setAlpha(0);
            }

            thumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSetIdleState(int lastState) {
        // Any previous state except 16 starts a one-shot transition; coming from 16 only a redraw
        // is requested.
        if (lastState != 16) {
            setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
            setRepeatCount(0);
            start();
        } else {
            invalidateSelf();
        }
    }

    @Override
    protected void onSetPreparedState(int lastState) {
        if (!isEnablePerparing()) {
            setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
            setRepeatCount(0);
            start();
        }
    }

    @Override
    protected void onSetPreparingState(int lastState) {
        setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
        setRepeatCount(0);
        start();
    }

    @Override
    protected void onSetUpdatedState(int lastState) {
        // Clears loading first so the next thumb frames draw the on or off back instead of the
        // spinning one.
        mThumb.setLoading(false);
        mThumb.stop();
        setDuration(UPDATING_THUMB_TRANSPORT_DURATION);
        setRepeatCount(0);
        start();
    }

    @Override
    protected void onSetUpdatingState(int lastState) {
        // Turns on the loading layer and restarts the thumb's animation with repeat count -1; its
        // draw rotates the loading drawable by progress.
        mThumb.setLoading(true);
        mThumb.setRepeatCount(-1);
        mThumb.start();
    }

    /**
     * Nothing is stopped here; the thumb's spin is stopped in onSetUpdatedState.
     */
    @Override
    protected void onStopIfNeeded() {

    }

    @Override
    public void setChecked(boolean isOn) {
        // Updates the resting position and the thumb's layer choice together but requests no
        // redraw itself.
        mIsOn = isOn;
        mThumbLeft = mIsOn ? mThumbLeftWhenOn : mThumbLeftWhenOff;
        mThumb.setOn(mIsOn);
    }

    @Override
    public void setSucceed(boolean succeed) {
        // Read only while drawing state 16, so it needs to be set before those frames.
        mUpdatingSucceed = succeed;
    }

    @Override
    public void toggle() {
        setChecked(!mIsOn);
    }

    /**
     * Draws the thumb as stacked layers: a back (or a rotating loading image), an icon background,
     * then a dimmed icon under the on or off icon.
     */
    class ThumbDrawable extends MIDrawable {

        private Drawable mThumbBackOn;
        private Drawable mThumbBackOff;
        private Drawable mThumbBackLoading;
        private Drawable mThumbFrontIconBg;
        private Drawable mThumbFrontIconOn;
        private Drawable mThumbFrontIconOff;
        private Drawable mThumbFrontIconDimmed;
        private float mThumbBackLeft;
        private float mThumbBackTop;
        private float mThumbFrontIconBgLeft;
        private float mThumbFrontIconBgTop;
        private float mThumbFrontIconLeft;
        private float mThumbFrontIconTop;
        private Interpolator mInterpolator;
        private boolean mThumbIsOn;
        private boolean mThumbIsLoading;

        ThumbDrawable(Drawable thumbBackOn, Drawable thumbBackOff, Drawable thumbBackLoading,
                      Drawable thumbFrontIconBg, Drawable thumbFrontIconOn, Drawable thumbFrontIconOff,
                      Drawable thumbFrontIconDimmed) {
            mThumbBackOn = thumbBackOn;
            mThumbBackOff = thumbBackOff;
            mThumbBackLoading = thumbBackLoading;
            mThumbFrontIconBg = thumbFrontIconBg;
            mThumbFrontIconOn = thumbFrontIconOn;
            mThumbFrontIconOff = thumbFrontIconOff;
            mThumbFrontIconDimmed = thumbFrontIconDimmed;

            // 750 is the length of one loading rotation, since draw maps progress 0..1 to 0..360
            // degrees.
            setImmediateMode(false);
            setDuration(750);

            // Returned by getInterpolator so the spin speeds up and slows down within each cycle.
            mInterpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void draw(Canvas canvas, float progress) {
            final Drawable loading = mThumbBackLoading;
            final Drawable back = mThumbIsOn ? mThumbBackOn : mThumbBackOff;

            canvas.save();
            canvas.translate(mThumbBackLeft, mThumbBackTop);

            // While loading and a loading drawable exists, it replaces the on or off back; e.g.
            // progress 0.25 rotates it 90 degrees about its own centre.
            if (loading != null && mThumbIsLoading) {
                canvas.rotate(360 * progress, 0.5f * loading.getIntrinsicWidth(), 0.5f * loading.getIntrinsicHeight());
                loading.draw(canvas);
            } else if (back != null) {
                back.draw(canvas);
            }

            canvas.restore();

            if (mThumbFrontIconBg != null) {
                canvas.save();
                canvas.translate(mThumbFrontIconBgLeft, mThumbFrontIconBgTop);
                mThumbFrontIconBg.draw(canvas);
                canvas.restore();
            }

            Drawable dimmed = mThumbFrontIconDimmed;
            Drawable front = mThumbIsOn ? mThumbFrontIconOn : mThumbFrontIconOff;

            if (front != null) {
                canvas.save();
                canvas.translate(mThumbFrontIconLeft, mThumbFrontIconTop);
                // The dimmed icon is drawn only when a front icon exists, and always directly
                // under it.
                dimmed.draw(canvas);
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
            // The outer container uses this size to place the thumb, so the back's size wins over
            // the icon background's.
            if (mThumbBackOn != null) {
                return mThumbBackOn.getIntrinsicHeight();
            }

            if (mThumbFrontIconBg != null) {
                return mThumbFrontIconBg.getIntrinsicHeight();
            }

            return 0;
        }

        @Override
        public int getIntrinsicWidth() {
            if (mThumbBackOn != null) {
                return mThumbBackOn.getIntrinsicWidth();
            }

            if (mThumbFrontIconBg != null) {
                return mThumbFrontIconBg.getIntrinsicWidth();
            }

            return 0;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // The outer container sets these bounds to the intrinsic size, so the back's offsets
            // come out 0 and smaller layers are centred, e.g. a 24-wide icon in a 60-wide thumb
            // gets left 18.
            final int cw = bounds.width();
            final int ch = bounds.height();

            if (mThumbBackOn != null) {
                int backWidth = mThumbBackOn.getIntrinsicWidth();
                int backHeight = mThumbBackOn.getIntrinsicHeight();

                mThumbBackLeft = 0.5f * (cw - backWidth);
                mThumbBackTop = 0.5f * (ch - backHeight);

                mThumbBackOn.setBounds(0, 0, backWidth, backHeight);

                if (mThumbBackOff != null) {
                    mThumbBackOff.setBounds(0, 0, backWidth, backHeight);
                }

                if (mThumbBackLoading != null) {
                    mThumbBackLoading.setBounds(0, 0, backWidth, backHeight);
                }
            }

            if (mThumbFrontIconBg != null) {
                int frontIconBgWidth = mThumbFrontIconBg.getIntrinsicWidth();
                int frontIconBgHeight = mThumbFrontIconBg.getIntrinsicHeight();

                mThumbFrontIconBgLeft = 0.5f * (cw - frontIconBgWidth);
                mThumbFrontIconBgTop = 0.5f * (ch - frontIconBgHeight);

                mThumbFrontIconBg.setBounds(0, 0, frontIconBgWidth, frontIconBgHeight);
            }

            if (mThumbFrontIconOn != null) {
                int frontIconOnWidth = mThumbFrontIconOn.getIntrinsicWidth();
                int frontIconOnHeight = mThumbFrontIconOn.getIntrinsicHeight();

                // The off and dimmed icons share the on icon's size and position.
                mThumbFrontIconLeft = 0.5f * (cw - frontIconOnWidth);
                mThumbFrontIconTop = 0.5f * (ch - frontIconOnHeight);

                mThumbFrontIconOn.setBounds(0, 0, frontIconOnWidth, frontIconOnHeight);

                if (mThumbFrontIconOff != null) {
                    mThumbFrontIconOff.setBounds(0, 0, frontIconOnWidth, frontIconOnHeight);
                }

                if (mThumbFrontIconDimmed != null) {
                    mThumbFrontIconDimmed.setBounds(0, 0, frontIconOnWidth, frontIconOnHeight);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Only the layers matching the current on flag receive the alpha; the loading, icon
            // background and dimmed layers keep their own.
            final Drawable front = mThumbIsOn ? mThumbFrontIconOn : mThumbFrontIconOff;
            if (front != null) {
                front.setAlpha(alpha);
            }

            final Drawable backOn = mThumbIsOn ? mThumbBackOn : mThumbBackOff;
            if (backOn != null) {
                backOn.setAlpha(alpha);
            }
        }

        void setLoading(boolean isLoading) {
            mThumbIsLoading = isLoading;
        }

        void setOn(boolean isOn) {
            mThumbIsOn = isOn;
        }
    }
}
