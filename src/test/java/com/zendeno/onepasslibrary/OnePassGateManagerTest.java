/*
 * Runs OnePassGateManager against a real OnePassService under Robolectric. The service's binder is
 * registered for bindService, Bluetooth and GPS are switched on, and a receiver records the
 * service's broadcasts by action suffix. ShadowLeAdvertiser records every advertisement in sent
 * and keeps the live ones in running, so the test reads the payloads the library builds. A manual
 * open is checked first, then a door beacon is fed to the active scan callbacks and the answer is
 * read.
 */
package com.zendeno.onepasslibrary;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.IBinder;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.ShadowLeAdvertiser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain Application keeps the app's own Application class from being created, and
 * ShadowLeAdvertiser takes the platform advertiser's place.
 */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowLeAdvertiser.class)
public class OnePassGateManagerTest {

    @Test
    public void opensByAdvertisingAndAnswersTheDoorsBeacon() {
        Context ctx = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<String> events = new ArrayList<>();
        IntentFilter filter = new IntentFilter(OnePassService.ACTION_ONEPASS_FOUND);
        filter.addAction(OnePassService.ACTION_ONEPASS_STATE_CHANGED);
        ctx.registerReceiver(new BroadcastReceiver() {
            // The greedy regex keeps only the text after the last dot, e.g. a.b.ONEPASS_FOUND
            // becomes ONEPASS_FOUND.
            public void onReceive(Context c, Intent i) { events.add(i.getAction().replaceAll(".*\\.", "")); }
        }, filter, Context.RECEIVER_EXPORTED);

        OnePassGateManager gate = OnePassGateManager.getInstance(ctx, "1234", "101", "1203", android.R.drawable.ic_lock_lock, false,
                PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE), "onepass");
        // The bind intent carries the user info getInstance stored in the static mUserInfo, so the
        // service built here serves the same resident as the manager.
        Intent bind = new Intent(ctx, OnePassService.class).putExtra("OnePassUserInfo", OnePassGateManager.mUserInfo);
        IBinder binder = Robolectric.buildService(OnePassService.class, bind).create().get().onBind(bind);
        // Robolectric hands this binder to any bindService for OnePassService; it has to be
        // registered before startOnePassService binds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(ctx, OnePassService.class), binder);
        assertEquals(0, gate.startOnePassService());
        ShadowLooper.idleMainLooper();

        // Cleared so that index 0 is the open's own advertisement.
        ShadowLeAdvertiser.sent.clear();
        assertEquals(0, gate.openOnePass());
        byte[] sent = ShadowLeAdvertiser.sent.get(0).getManufacturerSpecificData().get(89);
        // Bytes 3 to 9 of the company-89 payload must hold the resident's address as the message
        // names it, and byte 12 the manual flag.
        assertArrayEquals("apartment 1234, dong 101, ho 03", new byte[] {0x04, (byte) 0xD2, 0x20, 0, 0x65, 0, 3},
                Arrays.copyOfRange(sent, 3, 10));
        assertEquals("manual open", 1, sent[12]);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("both manual advertisements end after 10 s", Set.of(), ShadowLeAdvertiser.running);

        byte[] door = {0x02, 0x12, 0x20, 0x04, (byte) 0xD2, 0x20, 0x00, 0x65, 0, 0, 0, 0, 1, 0, 0, 0, 0, 4, 1};
        byte[] record = new byte[4 + door.length];
        // The record: a length byte covering the type, the two-byte company id and the 19 payload
        // bytes (3 + 19 = 22), type 0xFF, company 89 low byte first (byte 3 stays 0), then the
        // payload from index 4.
        record[0] = (byte) (door.length + 3);
        record[1] = (byte) 0xFF;
        record[2] = 89;
        System.arraycopy(door, 0, record, 4, door.length);
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"), ScanRecord.parseFromBytes(record), -60, 0);
        // Every scan the service started gets the record, as the Bluetooth stack would deliver it.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) scan.onScanResult(1, result);
        ShadowLooper.idleMainLooper();

        assertEquals("dong 101 (high byte 0) is the resident's own door", List.of("ONEPASS_STATE_CHANGED", "ONEPASS_FOUND"), events);
        assertEquals("answers the door without the manual flag", 0, ShadowLeAdvertiser.sent.get(ShadowLeAdvertiser.sent.size() - 1).getManufacturerSpecificData().get(89)[12]);
        assertEquals(0, gate.stopOnePassService());
    }
}
