/*
 * Turns the device's Bluetooth adapter on or off. It gets the adapter through BluetoothManager on
 * API 18 and later, and through the default adapter on older versions.
 */
package com.skt.sh.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

public class BluetoothUtil {
    
    private static final String TAG = "BluetoothUtil";

    /**
     * Enables or disables Bluetooth.
     */
    public static void enableBluetooth(Context ctx, boolean enable) {
        AppLogger.d(TAG, ">> enableBluetooth: " + enable);
        BluetoothAdapter adapter = getBluetoothAdapter(ctx);
        // Returning early when the adapter is already in the requested state avoids sending a
        // redundant enable or disable request.
        if (adapter.isEnabled() == enable) {
            return;
        }
        if(enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }
    
    private static BluetoothAdapter getBluetoothAdapter(Context ctx) {
        // JELLY_BEAN_MR1 is API 17, so the manager path runs only on API 18 and up, where
        // BluetoothManager exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            BluetoothManager bluetoothManager = (BluetoothManager) ctx.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            return bluetoothManager.getAdapter();
        } else {
            return BluetoothAdapter.getDefaultAdapter();
        }
    }

}
