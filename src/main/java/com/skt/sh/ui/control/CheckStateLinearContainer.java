/*
 * A LinearLayout that carries a checked flag and adds state_checked to its drawable state, so that
 * state-list drawables can react when setChecked or toggle changes the flag.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CheckStateLinearContainer extends LinearLayout {

    private boolean mChecked = false;
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public CheckStateLinearContainer(Context context) {
        super(context);
    }

    public CheckStateLinearContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // Asks for one extra slot so that mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Refreshes only on a real change, so repeated calls with the same value do no work.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }
}
