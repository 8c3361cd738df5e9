package com.skt.sh.tracker;

import android.Manifest;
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
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.network.model.ReqTrackerUpdate;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.tracker.service.TrackerRecorderService;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.util.LocationTracker;

import org.junit.After;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An SOS tracker is found over BLE, registered and commanded; its SOS reaches the server and, 20 s on, the police. */
@RunWith(AppTestRunner.class)
public class TrackerManagerTest {

    /**
     * The two addresses differ in their last byte, so each test has its own device; SOS is the
     * device code used both to register and to build TrackerDevice.
     */
    private static final String ADDRESS = "C0:11:22:33:44:55", OTHER = "C0:11:22:33:44:56", SOS = "DVC0000244";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trackerIsFoundCommandedAndItsSosReported() throws Exception {
        String dvcId = setUp("sos17@example.com", "01017000017", ADDRESS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("EHI_SOS_4455");
        // A scan result with RSSI -55, no scan record and timestamp 0, delivered to the app's LE
        // scan.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -55, 0));

        // A one-slot array, because the anonymous listener can only write to an effectively final
        // local.
        TrackerDevice[] found = new TrackerDevice[1];
        manager.registerTracker(SOS, new TrackerManager.TrackerResponseListener() {
            @Override public void onSuccess(TrackerDevice trackerInfo) { found[0] = trackerInfo; }
            @Override public void onFail() { }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the scan period ends: the best one is connected
        // The first GATT the app opened on this device, which the end of the scan must have done.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The services are added before the connection change so the app's service discovery finds
        // them.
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
        // An FCM-style push naming this tracker's address, handed to the app's messaging service.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("message", "{\"code\":\"tracker_event\",\"serialNo\":\"" + ADDRESS + "\"}");
        // Creates the app's messaging service and calls onStartCommand with flags 0 and start id
        // 1, as the system does for an incoming message.
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Done once the last bytes written to the tracker start with 0xdd, the write the push
        // leads to.
        Member.waitFor(() -> shadowOf(gatt).getLatestWrittenBytes()[0] == (byte) 0xdd);

        // the tracker's SOS button: the next fix goes to the server, which answers that the police are to be told:
        // 20 s after the button the app reports it to 112
        shadowOf(app).clearStartedServices();
        sos(gatt, notify);
        Intent recorder; // the SOS recording starts with the button
        // Pops started services until the recorder's start; if none comes, getNextStartedService
        // returns null and the test fails on getAction.
        do recorder = shadowOf(app).getNextStartedService(); while (!TrackerRecorderService.ACTION_START_RECODE.equals(recorder.getAction()));
        assertEquals(ADDRESS, recorder.getStringExtra(TrackerRecorderService.EXTRA_TRACKER_ADDRESS));
        // sos() moved the looper on by only two 20 ms idles, so 19 s more is still short of the 20
        // s after the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(police().contains("01017000017"));
        // This second crosses the 20 s mark; waitFor then lets the report request answer off the
        // main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The report carries the member's mobile and the fix 37.5, 127.0 that sos() sent ("위치" is
        // Korean for location).
        Member.waitFor(() -> police().contains("01017000017 위치 37.5,127.0"));
    }

    @Test
    public void sosIsNotReportedWhenStoppedOrWhenThePoliceAreOff() throws Exception {
        String dvcId = setUp("sos17b@example.com", "01017000027", OTHER);
        TrackerDevice linked = new TrackerDevice("SOS", SOS, OTHER, dvcId);
        linked.setUseLocation(true);
        manager.initTrackerInfo(linked);
        manager.useTracker(true, OTHER); // the user switches the tracker on: it is connected directly
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(OTHER);
        // useTracker has already opened this GATT, so no scan is needed.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic notify = trackerServices(gatt);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Member.waitFor(() -> manager.getTrackerInfo(OTHER).isConnectionState());

        // the tracker stops its SOS (button pressed again) within the 20 s: nothing goes to the police
        sos(gatt, notify);
        // Sent straight after the SOS, long before 20 s of looper time.
        notify.setValue(new byte[]{(byte) 0xcd});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        // 25 s is past the 20 s at which a report would have gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(police().contains("01017000027"));

        // with the police report switched off the server answers so, and no report follows either
        ReqTrackerUpdate off = new ReqTrackerUpdate();
        off.rtnDvcId = dvcId;
        off.svcType = "POLICE";
        off.setVal = "off";
        // The switch is this tracker's POLICE setting, changed on the server with the app's own
        // update request; 1 means accepted.
        assertEquals(1, Member.send(off).resultCd);
        sos(gatt, notify);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // A real sleep so any report request started would have answered, then an idle to deliver
        // its result; only then does the absence check mean something.
        Thread.sleep(500);
        Member.idle();
        assertFalse(police().contains("01017000027"));

        // the home finds it among its trackers, so it keeps the tracker manager and the tracker connected
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The home is started from the intent logIn returned.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Stops either when the shared instance has changed, so assertSame then fails at once
        // instead of timing out, or when the tracker's name has become "트래커" (Korean for tracker).
        Member.waitFor(() -> TrackerManager.getInstance() != manager || "트래커".equals(manager.getTrackerInfo(OTHER).getName()));
        assertSame(manager, TrackerManager.getInstance());
        assertTrue(manager.getTrackerInfo(OTHER).isConnectionState());
    }

    @After
    public void tearDown() {
        // manager stays null when setUp failed before getInstance, and then there is nothing to
        // release.
        if (manager != null) manager.release(false);
    }

    /**
     * Set by setUp; read by the tests and by tearDown.
     */
    private TrackerManager manager;
    private Intent home;

    /** A phone with Bluetooth LE, switched on; a member who registered an SOS tracker; the app's tracker manager bound. */
    private String setUp(String loginId, String mobile, String address) {
        // Marks BLE as a system feature of the phone, on top of the adapter being switched on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        home = Member.signUp(loginId, mobile).logIn();
        ReqDeviceRegistDevice tracker = new ReqDeviceRegistDevice(); // its serial is its Bluetooth address, as the app registers it
        tracker.dvcCd = SOS;
        tracker.regSerialNo = address;
        // Unlike Member.register, the result code isn't checked; a failed registration gives a
        // null id.
        String dvcId = ((ReqDeviceRegistDevice.ResDeviceRegistDevice) Member.send(tracker)).resultDvcId;
        manager = TrackerManager.getInstance();
        manager.init();
        // Binding completes asynchronously, through the binder Member.signUp registered for
        // TrackerService.
        Member.waitFor(manager::isServiceBound);
        return dvcId;
    }

    /** The tracker's SOS button, then the next fix as the fused location provider delivers it; waits for the server's answer. */
    private void sos(BluetoothGatt gatt, BluetoothGattCharacteristic notify) throws InterruptedException {
        notify.setValue(new byte[]{(byte) 0xcc});
        // Delivered straight to the app's GATT callback, as a notification from the tracker would
        // be.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        Member.idle();
        Location fix = new Location("fused");
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        // The fix goes straight to LocationTracker's listener method, as if the provider had
        // delivered it.
        LocationTracker.getInstance(app).onLocationChanged(fix);
        // A real second so the request sent with the fix can answer, then an idle to deliver that
        // answer on the main thread.
        Thread.sleep(1000);
        Member.idle();
    }

    private static String police() {
        // String.valueOf turns a missing message into "null", so contains can be called without a
        // null check.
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
        // 00002902 is the standard Bluetooth client characteristic configuration descriptor, the
        // one through which notifications are enabled.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        // The service is revealed only when the app calls discoverServices on this GATT.
        shadowOf(gatt).addDiscoverableService(service);
        return notify;
    }
}
