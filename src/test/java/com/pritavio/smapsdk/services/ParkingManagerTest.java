/*
 * Tests ParkingManager's choice of CCTV and its Bluetooth-off failures. It fakes CCTV
 * advertisements as broadcasts carrying hand-built ScanResults, and records every callback as a
 * string in heard. The discovery window is advanced with the paused main looper's clock. With the
 * adapter disabled, both calls report failure before any looper work.
 */
package com.pritavio.smapsdk.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pritavio.smapsdk.entity.Cctv;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.ShadowLeAdvertiser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The parking SDK's rules: the car goes to the CCTV nearest on average over the discovery time (one strong reading
 *  among weak ones does not win), and with Bluetooth off discovery and parking fail at once (code 1). */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowLeAdvertiser.class)
public class ParkingManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Shared by the discovery and parking callbacks, so one list assertion checks both.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void theCctvNearestOnAverageIsChosen() {
        shadowOf(adapter).setEnabled(true);
        ParkingManager parking = new ParkingManager(ctx);
        parking.startDiscoverCctv(3000, discover());
        // The mean RSSI of A is (-50 - 95·3)/4 = -83.75. The mean of B is (-65 - 66 - 64 - 65)/4 =
        // -65. B is nearer on average even though A has the single strongest reading of -50.
        for (int rssi : new int[]{-50, -95, -95, -95}) seen("00:00:00:00:00:0A", rssi);
        for (int rssi : new int[]{-65, -66, -64, -65}) seen("00:00:00:00:00:0B", rssi);
        // Advancing the clock by the full 3000 ms discovery time closes the window, so the choice
        // is reported now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("cctv 00:00:00:00:00:0B"), heard);
    }

    @Test
    public void bluetoothOffFailsAtOnce() {
        shadowOf(adapter).setEnabled(false);
        ParkingManager parking = new ParkingManager(ctx);
        parking.startDiscoverCctv(3000, discover());
        // Callbacks run synchronously when Bluetooth is off, so no looper idling is needed before
        // the assertion.
        parking.startParking(null, "V0A0B0C0D0E0F10", "12가3456", new ParkingManager.OnParkingCallback() {
            public void onParkingSuccess() { heard.add("parked"); }
            public void onParkingFailure(int errorCode) { heard.add("parking " + errorCode); }
        });
        assertEquals(List.of("discovery 1", "parking 1"), heard);
    }

    private ParkingManager.OnDiscoverCctvCallback discover() {
        return new ParkingManager.OnDiscoverCctvCallback() {
            public void onDiscoverCctv(Cctv cctv) { heard.add("cctv " + cctv.getMacAddress()); }
            public void onDiscoverFailure(int errorCode) { heard.add("discovery " + errorCode); }
        };
    }

    /** The door service passes on a CCTV advertisement it scanned (manufacturer 89, protocol 'C', the SDK's serial). */
    private void seen(String mac, int rssi) {
        // The payload is 23 bytes: 2 and 0x15, then 'C',1,2,3,4, zeros up to offset 15, then the
        // three serial bytes, the shorts 1 and 2, and a final byte 1. Its total length is
        // 15+3+2+2+1 = 23.
        byte[] data = ByteBuffer.allocate(23).put((byte) 2).put((byte) 0x15).put(new byte[]{'C', 1, 2, 3, 4})
                .position(15).put(new byte[]{0x01, 0x59, (byte) 0x9c}).putShort((short) 1).putShort((short) 2).put((byte) 1).array();
        // The length byte counts everything after itself: 1 type byte, 2 company-id bytes and 23
        // data bytes, 26 in all. 0xFF marks manufacturer data, and 89,0 is company id 89 in
        // little-endian order.
        ByteBuffer record = ByteBuffer.allocate(4 + data.length).put((byte) (data.length + 3)).put((byte) 0xFF).put((byte) 89).put((byte) 0).put(data);
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(record.array()), rssi, 0);
        // The action and extra name must match what ParkingManager listens for.
        ctx.sendBroadcast(new Intent("INTENT_RECEIVE_CCTV").putExtra("SCANRESULT", result));
        // Delivers the broadcast now, so each reading is recorded before the next one is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
