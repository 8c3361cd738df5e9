/*
 * Adds an extra int array of custom drawable states to a View, merges it into the drawable state
 * the framework builds, and passes it to a drawing hook on every draw. Subclasses change it
 * through setCustomState. That method refreshes the drawable state and calls an optional listener
 * with the new and the previous arrays, but only when the contents differ. onInit runs once, at
 * the end of construction, for subclass setup.
 */
package com.skplanet.beanstalk.motionidentity.customstate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class MICustomStateView extends View {

    private OnCustomStateChangeListener listener;

    /**
     * Starts as a single zero and is then replaced by the array given to setCustomState, which is
     * held by reference, not copied.
     */
    private int[] customState;

    public MICustomStateView(Context context) {
        super(context);
        initView(context);
    }

    public MICustomStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MICustomStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        customState = new int[1];
        onInit(context);
    }

    protected final int[] getState() {
        return customState;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // While the superclass constructor runs, initView has not yet assigned this field, so the
        // plain framework state is used then.
        if (customState == null) {
            return super.onCreateDrawableState(extraSpace);
        }
        // The extra space leaves room in the array so that mergeDrawableStates can append the
        // custom values after the framework's own states.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + customState.length);
        mergeDrawableStates(drawableState, customState);
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDraw(canvas, customState);
    }

    protected void onDraw(Canvas canvas, int[] currentState) {
    }

    protected void onInit(Context context) {
    }

    protected boolean setCustomState(int[] state) {
        // Arrays.equals compares contents, so passing an equal array does not refresh or notify
        // anyone, and the method returns false.
        boolean changed = !Arrays.equals(customState, state);
        if (changed) {
            // The copy is taken before the assignment so that the listener receives the values as
            // they were before this call.
            int[] oldState = Arrays.copyOf(customState, customState.length);
            customState = state;
            refreshDrawableState();

            if (listener != null) {
                listener.onCustomStateChange(this, state, oldState);
            }
        }
        return changed;
    }

    public void setOnCustomStateChangeListener(OnCustomStateChangeListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }

    public interface OnCustomStateChangeListener {
        void onCustomStateChange(View view, int[] currentState, int[] oldState);
    }
}
