/*
 * Guard helpers: a false state throws IllegalStateException, and a null reference throws
 * NullPointerException, otherwise returning the reference for inline use.
 */
package com.evtavik.nps.android.sdk.utils;

public final class JobPreconditions {

    public static void checkState(boolean state, String errorMessage) {
        if (!state) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

}
