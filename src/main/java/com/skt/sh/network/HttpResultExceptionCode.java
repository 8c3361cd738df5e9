/*
 * Recognises the B2B result codes 2100 and 2200 in a response. When one is found, it sends the
 * app-wide go-home broadcast, which works only if the application context is available.
 */
package com.skt.sh.network;

import android.content.Intent;

import com.skt.sh.SmartHomeApplication;

public class HttpResultExceptionCode {

    public final static int ERROR_B2B_IN_2100 = 2100;
    public final static int ERROR_B2B_IN_2200 = 2200;

    public static void goToHomeMain() {
        if (SmartHomeApplication.getAppContext() != null) {
            final Intent i = new Intent("com.skt.sh.ACTION_GO_HOME");
            SmartHomeApplication.getAppContext().sendBroadcast(i);
        }
    }

    /**
     * Returns true only for 2100 or 2200, and in that case sends the go-home broadcast as a side
     * effect before returning.
     */
    public static boolean hasB2bErrorReceive(int resultCd) {
        boolean hasb2bError = false;

        switch (resultCd) {
            case ERROR_B2B_IN_2100: // b2b error
            case ERROR_B2B_IN_2200: // b2b error
            {
                hasb2bError = true;
                goToHomeMain();
            }
            break;
        }

        return hasb2bError;
    }

}
