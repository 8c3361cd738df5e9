/*
 * Keeps drawables keyed by an integer type and watches custom state changes for the pressed flag.
 * Each setTypeDrawable call fixes the drawable's bounds at the origin, grows the shared size
 * fields to cover it and asks for a redraw. When the pressed flag flips, restartMotion runs, and
 * the subclass's frame drawing can read isPressed and getDrawableForType to choose what to show.
 */
package com.skplanet.beanstalk.motionidentity;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.skplanet.beanstalk.motionidentity.customstate.MICustomStateDrawable;

/**
 * Button background built from one drawable per type (e.g. 0 normal, 1 pressed). A change of the
 * pressed state restarts the motion, and every frame goes to onMakeDrawableMotion.
 * drawableWidth and drawableHeight are the largest sizes among the type drawables.
 */
public abstract class MIButtonStateDrawable extends MICustomStateDrawable {

    private final SparseArray<Drawable> typeDrawables = new SparseArray<Drawable>();
    protected int drawableWidth;
    protected int drawableHeight;
    /**
     * Last pressed flag seen; comparing against it keeps a repeated state from restarting the
     * motion.
     */
    private boolean pressed;

    /**
     * Draws the frame at the given motion progress (0 to 1).
     */
    public abstract void onMakeDrawableMotion(Canvas canvas, float progress);

    /**
     * One more than the highest type set, so every type can be visited by index.
     */
    public int getDrawableArraySize() {
        int size = typeDrawables.size();
        // SparseArray keys are ascending, so the last key is the highest type: types 0 and 3 give
        // 4, and no types give 0. Types in between may be null.
        return size == 0 ? 0 : typeDrawables.keyAt(size - 1) + 1;
    }

    /**
     * Null when no drawable was set for the type.
     */
    public Drawable getDrawableForType(int type) {
        return typeDrawables.get(type);
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    protected void onCustomStateChange(int[] currentState, int[] oldState) {
        // A null state array counts as not pressed.
        boolean nowPressed = hasState(currentState, android.R.attr.state_pressed);
        if (nowPressed != pressed) {
            pressed = nowPressed;
            restartMotion();
        }
    }

    /**
     * Stops a running motion (onPreStop) and plays it again from the start (onPreStart).
     */
    protected void restartMotion() {
        stop();
        start();
    }

    public void setTypeDrawable(int type, Drawable drawable) {
        setTypeDrawable(type, drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Sets the drawable of a type at w x h from the origin; subclasses place it after this call.
     */
    public void setTypeDrawable(int type, Drawable drawable, int w, int h) {
        typeDrawables.put(type, drawable);
        drawable.setBounds(0, 0, w, h);
        // The sizes only grow: types of 40x30 and 50x20 give 50x30, and replacing a type with a
        // smaller drawable keeps the old maximum.
        drawableWidth = Math.max(drawableWidth, w);
        drawableHeight = Math.max(drawableHeight, h);
        invalidateSelf();
    }

    /**
     * Linear search; a null array means the state is absent. Package access lets the compound
     * subclass reuse it.
     */
    static boolean hasState(int[] states, int state) {
        if (states != null) {
            for (int s : states) {
                if (s == state) {
                    return true;
                }
            }
        }
        return false;
    }
}
