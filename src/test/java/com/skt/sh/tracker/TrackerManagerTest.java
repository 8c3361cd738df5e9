package com.skt.sh.tracker;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.util.LocationTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import stubs.server.StandInServer;

import static com.skt.sh.tracker.model.TrackerProtocol.UUID_CHAR_TRACKER_NOTIFY;
import static com.skt.sh.tracker.model.TrackerProtocol.UUID_CHAR_TRACKER_WRITE;
import static com.skt.sh.tracker.model.TrackerProtocol.UUID_SER_TRACKER_DEVICE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: an SOS tracker is found over BLE, registered, commanded, and its SOS reaches the home's family and the police. */
@RunWith(AppTestRunner.class)
public class TrackerManagerTest {

    private static final String ADDRESS = "C0:11:22:33:44:55", SOS = "DVC0000244";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trackerIsFoundCommandedAndItsSosReported() throws Exception {
        // a phone with Bluetooth LE, switched on; the tracker advertises nearby
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Member.signUp("sos17@example.com", "01017000017").logIn();
        String dvcId = Member.register(SOS);

        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("EHI_SOS_4455");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -55, 0));

        TrackerManager manager = TrackerManager.getInstance();
        manager.init();
        Member.waitFor(manager::isServiceBound);
        TrackerDevice[] found = new TrackerDevice[1];
        manager.registerTracker(SOS, new TrackerManager.TrackerResponseListener() {
            @Override public void onSuccess(TrackerDevice trackerInfo) { found[0] = trackerInfo; }
            @Override public void onFail() { }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the scan period ends: the best one is connected
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic notify = trackerServices(gatt);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Member.waitFor(() -> found[0] != null);
        assertEquals(ADDRESS, found[0].getAddress());
        assertTrue(found[0].isConnectionState());

        // the home's device list links the tracker to its server id; finding it makes it ring
        TrackerDevice linked = new TrackerDevice("SOS", SOS, ADDRESS, dvcId);
        linked.setUseLocation(true);
        manager.initTrackerInfo(linked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the settings written on connecting
        assertArrayEquals(new byte[]{(byte) 0xf0}, shadowOf(gatt).getLatestWrittenBytes()); // last: the firmware version asked
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("message", "{\"code\":\"tracker_event\",\"serialNo\":\"" + ADDRESS + "\"}");
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, push).create().startCommand(0, 1);
        Member.waitFor(() -> shadowOf(gatt).getLatestWrittenBytes()[0] == (byte) 0xdd);

        // the tracker's SOS button: the next fix goes to the server, which answers that
        // the police are to be told: 20 s later the app reports it to 112
        notify.setValue(new byte[]{(byte) 0xcc});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        Member.idle();
        Location fix = new Location("fused");
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        LocationTracker.getInstance(app).onLocationChanged(fix); // as the fused provider delivers it
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(police().contains("01017000017"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Member.waitFor(() -> police().contains("01017000017 위치 37.5,127.0"));
    }

    private static String police() {
        return String.valueOf(StandInServer.shared().lastMessage("112"));
    }

    /** The tracker's GATT services as the host discovers them; returns its notify characteristic. */
    private static BluetoothGattCharacteristic trackerServices(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(UUID_SER_TRACKER_DEVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(UUID_CHAR_TRACKER_WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(UUID_CHAR_TRACKER_NOTIFY),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        return notify;
    }
}
