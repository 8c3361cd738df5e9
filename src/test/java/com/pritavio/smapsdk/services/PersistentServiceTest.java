/*
 * Tests PersistentService's automatic door opening from scanned advertisements, and
 * PritaVioFilter's licence check. The service is started with an auth code, an RSSI threshold and
 * a ratio. Fake scan results are then handed straight to every scan callback the service
 * registered. An opening is seen as an ADV_STATE_CHANGED broadcast carrying EXTRA_AUTODOOR, and as
 * advertising data set on the shadow advertiser. The service must be started before scan is
 * called, or there are no callbacks to feed.
 */
package com.pritavio.smapsdk.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pritavio.filter.PritaVioFilter;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class PersistentServiceTest {

    @Test
    public void doorOpensOnceTheSmoothedRssiPassesTheThreshold() {
        Context ctx = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        List<String> opened = new ArrayList<>();
        // Broadcasts without the extra are ignored, so only door openings are counted.
        ctx.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { if (i.hasExtra(SmapRemoteLogger.EXTRA_AUTODOOR)) opened.add(i.getStringExtra(SmapRemoteLogger.EXTRA_AUTODOOR)); }
        }, new IntentFilter(SmapRemoteLogger.ADV_STATE_CHANGED), Context.RECEIVER_EXPORTED);

        // Threshold -75 and ratio 0.125 are the settings that decide when the readings below count
        // as close enough.
        Intent start = new Intent(ctx, PersistentService.class)
                .putExtra("INTENT_SETTING_AUTHCODE", new PersistentService.AuthCodeMaker((short) 0x1234, (short) 101, (byte) 2, (short) 1203, (byte) 0))
                .putExtra("INTENT_SETTING_THRESHOLD", -75)
                .putExtra("INTENT_SETTING_RATIOVALUE", 0.125);
        // startCommand passes flags 0 and start id 1. The scan callbacks exist only after this.
        Robolectric.buildService(PersistentService.class, start).create().startCommand(0, 1);

        // -70 is above the -75 threshold, yet the door stays shut after these three readings. The
        // comparison is made on a value that still carries the earlier weak readings.
        for (int rssi : new int[] {-95, -90, -70}) scan(rssi);
        assertEquals("a single strong reading does not open the door", List.of(), opened);
        // Two more strong readings raise the value past the threshold, and exactly one opening is
        // reported.
        for (int rssi : new int[] {-65, -60}) scan(rssi);
        assertEquals(1, opened.size());
        // 4660 is 0x1234, the apartment value given both in the auth code and in the
        // advertisement. 101 is the second auth code argument.
        assertTrue(opened.get(0), opened.get(0).contains("\"apt\":4660") && opened.get(0).contains("\"dong1\":101"));
        assertNotNull(shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData());
    }

    @Test
    public void licenceCheckIsRefused() throws InterruptedException {
        List<Boolean> granted = new ArrayList<>();
        PritaVioFilter.RequestAuth(RuntimeEnvironment.getApplication(), (result, code) -> granted.add(result));
        // Waits up to Drive.WAIT_MILLIS for the asynchronous answer, idling the main looper so a
        // posted callback can run.
        for (long end = System.currentTimeMillis() + Drive.WAIT_MILLIS; granted.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(false), granted);
    }

    /** One advertisement of the apartment 0x1234's door in dong 101-2: manufacturer 89, protocol 'G', the SDK's serial. */
    private static void scan(int rssi) {
        // The payload is 22 bytes: 2 and 0x15, 'G', short 0x1234, short 1012, then 0,0,7, zeros up
        // to offset 15, the three serial bytes, and the shorts 1 and 5.
        byte[] data = ByteBuffer.allocate(22).put((byte) 2).put((byte) 0x15).put((byte) 'G').putShort((short) 0x1234)
                .putShort((short) 1012).put(new byte[] {0, 0, 7}).position(15).put(new byte[] {0x01, 0x59, (byte) 0x9c})
                .putShort((short) 1).putShort((short) 5).array();
        // The same record layout as in ParkingManagerTest: a length byte of 25, type 0xFF, company
        // id 89 in little-endian order, then the payload.
        ByteBuffer record = ByteBuffer.allocate(4 + data.length).put((byte) (data.length + 3)).put((byte) 0xFF).put((byte) 89).put((byte) 0).put(data);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record.array()), rssi, 0);
        // Calls the service's own callbacks directly, so the result reaches them as if the scanner
        // had delivered it.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) scan.onScanResult(1, result);
        // Runs whatever the callback posted, so each reading is handled before the next.
        ShadowLooper.idleMainLooper();
    }
}
