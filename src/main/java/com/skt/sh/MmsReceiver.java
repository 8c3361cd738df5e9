/*
 * Relays each received broadcast as the app's ACTION_MMS_RECEIVED action, copying all the original
 * extras and limiting delivery to this app's package through setPackage.
 */
package com.skt.sh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("MmsReceiver", intent.getAction() );
        Intent i = new Intent("com.skt.sh.ACTION_MMS_RECEIVED");
        i.setPackage(context.getPackageName());
        i.putExtras(intent);
        context.sendBroadcast(i);
    }
}
