/*
 * Static helper for the integer codes of the pull-to-refresh cycle and the step from one code to
 * the next. The codes are separate bits, but getOrdinaryNextState takes and returns single codes
 * only.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh;

/**
 * The pull-to-refresh state cycle: 1 idle, 2 preparing, 4 prepared, 8 updating, 16 updated.
 */
public final class MIPullToRefreshState {

    /**
     * Private so the helper is never instantiated.
     */
    private MIPullToRefreshState() {
    }

    /**
     * The state that ordinarily follows state. Going on succeeds only with succeed: idle goes to
     * preparing, preparing to prepared, prepared to updating and updating to updated, while a
     * failed step falls back to idle (idle itself stays idle). Updated always returns to idle, as
     * does an unknown state.
     */
    public static int getOrdinaryNextState(int state, boolean succeed) {
        switch (state) {
            case 1:
                return succeed ? 2 : 1;
            case 2:
                return succeed ? 4 : 1;
            case 4:
                return succeed ? 8 : 1;
            case 8:
                return succeed ? 16 : 1;
            // Any other value, including several codes combined, returns idle.
            default:
                return 1;
        }
    }
}
