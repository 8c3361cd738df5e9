/*
 * Swaps the parent's pressed check for a checked check, so only a change of the checked state
 * restarts the motion and updates isChecked.
 */
package com.skplanet.beanstalk.motionidentity;

/**
 * Background of a check box or radio button: a change of the checked state restarts the motion,
 * which draws the check (or uncheck) with the new state.
 */
public abstract class MICompoundButtonStateDrawable extends MIButtonStateDrawable {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    /**
     * super is not called, so pressed changes no longer restart the motion or update isPressed.
     */
    @Override
    protected void onCustomStateChange(int[] currentState, int[] oldState) {
        boolean nowChecked = hasState(currentState, android.R.attr.state_checked);
        if (nowChecked != checked) {
            checked = nowChecked;
            restartMotion();
        }
    }
}
