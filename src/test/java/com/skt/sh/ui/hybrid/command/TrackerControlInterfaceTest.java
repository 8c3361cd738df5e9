/*
 * Checks that the tracker page's power and find commands reach a Bluetooth tracker through
 * TrackerManager, and that status updates come back to the page. The test enables BLE on the
 * shadowed adapter, registers the tracker, then binds and primes the singleton manager. It builds
 * TrackerControlInterface with a callback that records each message meant for the page in toWeb,
 * where status() reads it. The GATT connection the manager opens is completed by hand, with a
 * service that offers the tracker's write characteristic, so later writes can be observed.
 * tearDown releases the manager whenever the test got as far as creating it.
 */
package com.skt.sh.ui.hybrid.command;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.skt.sh.tracker.model.TrackerProtocol.UUID_CHAR_TRACKER_WRITE;
import static com.skt.sh.tracker.model.TrackerProtocol.UUID_SER_TRACKER_DEVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracker page's commands switch the tracker on and off and make it ring, and the page hears its status. */
@RunWith(AppTestRunner.class)
public class TrackerControlInterfaceTest {

    private static final String ADDRESS = "C0:11:22:33:44:66", SOS = "DVC0000244";
    /**
     * Messages the interface sent to the page, each as "method result", in the order sent.
     */
    private final List<String> toWeb = new ArrayList<>();
    private TrackerManager manager;

    @Test
    public void pageSwitchesOnRingsAndSwitchesOffTheTracker() throws Exception {
        // BLE is declared and the shadow adapter switched on before the manager is initialised.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Member.signUp("page17@example.com", "01017000037").logIn();
        String dvcId = Member.register(SOS);
        manager = TrackerManager.getInstance();
        manager.init();
        // initTrackerInfo is called only after the manager's service is bound.
        Member.waitFor(manager::isServiceBound);
        manager.initTrackerInfo(new TrackerDevice("SOS", SOS, ADDRESS, dvcId)); // as the home's device list does
        WebViewManager.getInstance(); // the hybrid page's manager, made on the main thread as the page opens
        TrackerControlInterface page = new TrackerControlInterface((method, result) -> toWeb.add(method + " " + result));

        // switched on: the app connects and the page is told when it is connected
        page.setTrckPowerOnOff(json("regSerialNo", ADDRESS, "power", "1", "rtnDvcId", dvcId));
        assertTrue(manager.getTrackerInfo(ADDRESS).isInUse());
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // Powering on made the manager open a GATT to the tracker's address, and the first one
        // recorded is the connection the test completes.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service and write characteristic use the tracker protocol's UUIDs, so discovery
        // after the connect finds a place to write.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(UUID_SER_TRACKER_DEVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(UUID_CHAR_TRACKER_WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // TrckStatus "1" is what the page is told once connected; until then status() returns "",
        // so the wait keeps polling instead of throwing.
        Member.waitFor(() -> "1".equals(status().optString("TrckStatus")));
        assertEquals(ADDRESS, status().getString("regSerialNo"));
        assertEquals("1", status().getString("BTOnOff"));

        // "find": the tracker is told to ring
        page.setTrckFind(json("regSerialNo", ADDRESS, "action", "start"));
        // Ringing is confirmed by a written command whose first byte is 0xdd.
        Member.waitFor(() -> shadowOf(gatt).getLatestWrittenBytes() != null && shadowOf(gatt).getLatestWrittenBytes()[0] == (byte) 0xdd);

        // switched off: the app lets the tracker go
        page.setTrckPowerOnOff(json("regSerialNo", ADDRESS, "power", "0", "rtnDvcId", dvcId));
        // Power off clears in-use at once, while the disconnect has to be awaited.
        assertFalse(manager.getTrackerInfo(ADDRESS).isInUse());
        Member.waitFor(() -> !shadowOf(gatt).isConnected());
    }

    @After
    public void tearDown() {
        // manager is null when the test failed before getInstance, and then there is nothing to
        // release.
        if (manager != null) manager.release(false);
    }

    /** The last tracker status the page was sent. */
    private JSONObject status() {
        try {
            // Searches from the newest message backwards, so the latest status wins. The prefix
            // "changeTrckStatus " is 17 characters, which substring(17) drops to leave the JSON.
            for (int i = toWeb.size() - 1; i >= 0; i--) {
                if (toWeb.get(i).startsWith("changeTrckStatus ")) return new JSONObject(toWeb.get(i).substring(17));
            }
            // With no status sent yet, an empty TrckStatus keeps comparisons false instead of
            // failing.
            return new JSONObject().put("TrckStatus", "");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String json(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Arguments alternate key and value, so json("power", "1") gives {"power":"1"}; an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return o.toString();
    }
}
