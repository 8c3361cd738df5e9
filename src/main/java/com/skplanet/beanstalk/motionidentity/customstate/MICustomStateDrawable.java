/*
 * Makes MIDrawable stateful: it keeps the last state array it received and passes each new one,
 * together with a copy of the previous one, to onCustomStateChange.
 */
package com.skplanet.beanstalk.motionidentity.customstate;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

import java.util.Arrays;

public abstract class MICustomStateDrawable extends MIDrawable {

    private int[] state = new int[0];

    @Override
    public boolean isStateful() {
        return true;
    }

    protected abstract void onCustomStateChange(int[] currentState, int[] oldState);

    @Override
    protected boolean onStateChange(int[] newState) {
        int[] oldState = Arrays.copyOf(state, state.length);
        state = newState;
        onCustomStateChange(state, oldState);
        return true;
    }
}
