/*
 * Listens for device idle changes and, when CommonUtils.dozeModeCheck returns false, broadcasts
 * the app's own ACTION_IDLE_MODE_CHANGED action, which GeofenceIdleRetryReceiver handles to send a
 * saved geofence event.
 */
package com.skt.sh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skt.sh.util.AppLogger;
import com.skt.sh.util.CommonUtils;

public class IdleModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isIdleMode = false;

        AppLogger.d("IdleModeReceiver", "action : " + intent.getAction()+" , "+CommonUtils.dozeModeCheck(context));
        isIdleMode = CommonUtils.dozeModeCheck(context);
        if(!isIdleMode) context.sendBroadcast(new Intent("com.skt.sh.ACTION_IDLE_MODE_CHANGED"));
    }
}
