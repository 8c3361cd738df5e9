/*
 * Bitmap drawable for the chart marker, animated by combining state bits: popup scales it in with
 * an overshoot, translate moves it from a start to an end point, and rotate spins it. Each frame
 * draws the bitmap centred on the start position plus the translated offset and records where it
 * ended up, which the owning shape reads to chain hops. When a run finishes it reports back to the
 * owner through onSmileEnd.
 */
package com.skplanet.beanstalk.support.musicmate;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.motionidentity.MIBitmapDrawable;

public class SmileDrawable extends MIBitmapDrawable {

    public static final int SMILE_STATE_ROTATE = 2;
    public static final int SMILE_STATE_POPUP = 1;
    public static final int SMILE_STATE_TRANSLATE = 4;
    /**
     * ROLLING is ROTATE | TRANSLATE, so it sets, clears or tests both bits together.
     */
    public static final int SMILE_STATE_ROLLING = 6;
    private static final String logTag = SmileDrawable.class.getSimpleName();

    private MusicMateLineShape owner;

    private int maskState;
    private final float decelerateFactor;
    private final float overshootTension;
    public boolean useDecelerate = false;
    public int mWidth;
    public int mHeight;
    public int mRotateCount = 0;
    private PointF startPosition = new PointF();
    private PointF endPosition = new PointF();
    private PointF lastPosition = new PointF();

    public SmileDrawable(BitmapDrawable drawable) {
        super(drawable);
        interpolator = new LinearInterpolator();
        maskState = 0;
        decelerateFactor = 1.0f;
        overshootTension = 2.0f;
        mWidth = getBitmapDrawable().getIntrinsicWidth() ;
        mHeight = getBitmapDrawable().getIntrinsicHeight();
    }

    public void addMask(int mask) {
        maskState |= mask;
    }

    /**
     * True when any bit of state is set, so checkState(SMILE_STATE_ROLLING) also matches translate
     * or rotate alone.
     */
    public boolean checkState(int state) {
        return (state&maskState) != 0;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    public PointF getLastPosition() {
        return lastPosition;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The bitmap is kept at its intrinsic size at the origin; placement comes from canvas
        // translation in onMakeDrawableMotion, not from these bounds.
        getBitmapDrawable().setBounds(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDone() {
        super.onDone();
        if(checkState(SMILE_STATE_TRANSLATE)) {
            // A finished move makes its end point the next start point.
            startPosition.set(lastPosition);
        }
        // The owner must be set through setReference before any run ends.
        owner.onSmileEnd();
    }

    @Override
    public void onMakeDrawableMotion(Canvas canvas, float base) {
        BitmapDrawable smileDrawable = getBitmapDrawable();

        // Half sizes centre the bitmap on the position and serve as the pivot for rotate and
        // scale.
        int halfWidth = mWidth>>1;
        int halfHeight = mHeight>>1;

        int check = canvas.save();
            float x = startPosition.x;
            float y = startPosition.y;
            lastPosition.x = x;
            lastPosition.y = y;
            canvas.translate(x-halfWidth, y-halfHeight);

            // flying to target
            // ------------------------------------
            if(checkState(SMILE_STATE_TRANSLATE)) {
                float iv = base;
                if(useDecelerate) {
                    final float mDecelerateFactor = decelerateFactor;
                    if(decelerateFactor == 1.0f) {
                        // Quadratic ease-out: base 0.5 covers 0.75 of the distance.
                        iv = 1.0f - (1.0f-base) * (1.0f-base);
                    } else {
                        iv = (float)(1.0f - Math.pow((1.0f - base), 2 * mDecelerateFactor));
                    }
                }
                float tx = (endPosition.x-startPosition.x) * iv;
                float ty = (endPosition.y-startPosition.y) * iv;
                lastPosition.x = x + tx;
                lastPosition.y = y + ty;
                canvas.translate(tx, ty);
            }

            // rolling rotate
            // ------------------------------------
            if(checkState(SMILE_STATE_ROTATE)) {
                // Left spins counter-clockwise; right and none spin clockwise.
                int direction = (owner.getDirection() != MusicMateLineShape.DIRECTION_LEFT)?1:-1;
                // mRotateCount full turns over the run.
                float angle = 360 * base * mRotateCount * direction;
                canvas.rotate(angle, halfWidth, halfHeight);
            }

            // scale popup
            // ------------------------------------
            if(checkState(SMILE_STATE_POPUP)) {
                float vt = base-1;
                // Back overshoot with tension 2: base 0 gives scale 0, base 0.5 gives 1.125, base
                // 1 gives 1.
                float scale = 1.0f + vt*vt*((overshootTension + 1)*vt + overshootTension);
                canvas.scale(scale, scale, halfWidth, halfHeight);
            }

            smileDrawable.draw(canvas);
        canvas.restoreToCount(check);
    }

    public void removeMask(int mask) {
        maskState &= ~mask;
    }

    public void setEndPosition(PointF end) {
        endPosition.set(end);
    }

    public void setReference(MusicMateLineShape owner) {
        this.owner = owner;
    }

    public void setStartPosition(PointF start) {
        startPosition.set(start);
    }
}
