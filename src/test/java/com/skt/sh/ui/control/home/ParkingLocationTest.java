package com.skt.sh.ui.control.home;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritavio.smapsdk.services.PersistentService;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.testing.ShadowLeAdvertiser;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parking location. A resident of a village whose door reader is the Lutech module (household 101-2, 1203) opens
 *  the parking service from Home; the page asks the app to park the car. Away from the car park no CCTV answers
 *  (error 3); beside a CCTV the app sends the space beacon and the car-number beacon to it and the page hears success. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowLeAdvertiser.class)
public class ParkingLocationTest {
    /**
     * The bridge payload. The final assertions expect its space id and car number to reappear
     * inside the two advertised beacons' 16-byte UUIDs.
     */
    private static final String PARK = "{\"spaceId\":\"V0A0B0C0D0E0F10\",\"carNumber\":\"12가3456\"}";

    @Test
    public void residentSavesTheParkingPlaceBesideACctv() throws Exception {
        String id = "park19@example.com";
        Intent home = Member.signUp(id, "01070000419").logIn();
        // All server-side state is created before HomeActivity is built, so Home's first load
        // already sees the village membership, the door module and the CCTV.
        StandInServer.shared().joinVillage(id, "하늘마을", "101-2", "1203");
        StandInServer.shared().installCommonDoor("하늘마을", "LUTECH");
        StandInServer.shared().installParkingCctv("하늘마을");
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter must report itself on and able to run several advertisements, so the
        // app can both scan and advertise.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A WebView left in the WebViewManager singleton by an earlier test in the same run is
        // destroyed first, so Home builds its own page.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();

        // Home starts the door module's service for the household; the system runs it (it scans the beacons).
        Intent[] door = new Intent[1];
        // Robolectric records started services but does not run them. This polls the queue of
        // started service intents, dropping every intent not aimed at PersistentService, until
        // that one appears; the one-slot array lets the lambda hand it out.
        Member.waitFor(activity, () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && i.getComponent() != null && PersistentService.class.getName().equals(i.getComponent().getClassName())) door[0] = i;
            return door[0] != null;
        });
        // The service is created and started by hand with flags 0 and start id 1, which registers
        // the scan callbacks that cctv() later calls.
        Robolectric.buildService(PersistentService.class, door[0]).create().startCommand(0, 1);

        // The parking tile on Home opens the parking page.
        Member.waitFor(activity, () -> withText(activity.getWindow().getDecorView(), "주차위치") != null);
        View tile = withText(activity.getWindow().getDecorView(), "주차위치");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        WebView[] page = new WebView[1];
        // The page is picked out by a URL containing "parking/main"; the assignment inside the
        // lambda keeps the WebView once found.
        Member.waitFor(activity, () -> (page[0] = Drive.webView(activity.getWindow().getDecorView(), url -> url.contains("parking/main"))) != null);
        // The bridge is held as a plain Object and its method is invoked by reflection, so only
        // the method name and its single String parameter are fixed here.
        Object web = shadowOf(page[0]).getJavascriptInterface(BaseWebViewFragment.JS_INTERFACE_NAME);

        // Away from the car park: no CCTV is heard within the discovery time.
        web.getClass().getMethod("setParkingLocation", String.class).invoke(web, PARK);
        // Four seconds of main-looper time with no scan result pass; the assertion requires that
        // the page has already been told error code 3 by then.
        run(4);
        // The URL itself is the assertion message, so a failure shows exactly what the page last
        // received.
        assertTrue(last(page[0]), last(page[0]).contains("setParkingLocation") && last(page[0]).contains("\"errorCode\": \"3\""));

        // Beside a CCTV: the door service hears it and passes it on; the car's two beacons go out, then success.
        ShadowLeAdvertiser.sent.clear();
        web.getClass().getMethod("setParkingLocation", String.class).invoke(web, PARK);
        // One second first lets the new attempt start its scan before the CCTV result arrives; the
        // following nine seconds cover hearing it, both advertisements and the reply to the page.
        run(1);
        cctv(adapter, -60);
        run(9);
        assertTrue(last(page[0]), last(page[0]).contains("setParkingLocation") && last(page[0]).contains("\"result\": \"true\""));
        // Exactly two advertisements are expected, in order: the space beacon first, then the
        // car-number beacon.
        assertEquals(2, ShadowLeAdvertiser.sent.size());
        byte[] space = beacon(ShadowLeAdvertiser.sent.get(0)), car = beacon(ShadowLeAdvertiser.sent.get(1));
        // Traces the space id "V0A0B0C0D0E0F10": 'V', then each pair of hex digits as one byte (0A
        // through 10, seven bytes), then 'C' and the four bytes the CCTV advertised after its own
        // 'C'. Only the first 13 of the 16 UUID bytes are checked.
        assertArrayEquals(new byte[]{'V', 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, 'C', 0x11, 0x22, 0x33, 0x44}, Arrays.copyOfRange(space, 0, 13));
        // The car number is compared as EUC-KR bytes, one lead byte followed by them, so the
        // beacon carries the encoded text rather than a digest of it.
        byte[] number = "12가3456".getBytes(Charset.forName("EUC-KR"));
        assertEquals(0x4E, car[0]);
        assertArrayEquals(number, Arrays.copyOfRange(car, 1, 1 + number.length));
    }

    /** A parking CCTV's advertisement: manufacturer 89, protocol 'C', the SDK's serial, major/minor, primary 1. */
    private static void cctv(BluetoothAdapter adapter, int rssi) {
        // Builds a 23-byte payload: 2 and 0x15 at offsets 0–1, five bytes at 2–6, then the
        // position jumps to 15, leaving 7–14 zero. Three bytes and two big-endian shorts (1 and 2)
        // follow, then a final byte. 15 + 3 + 2 + 2 + 1 = 23 fills the buffer exactly, so any
        // added field would overflow it.
        byte[] data = ByteBuffer.allocate(23).put((byte) 2).put((byte) 0x15).put(new byte[]{'C', 0x11, 0x22, 0x33, 0x44})
                .position(15).put(new byte[]{0x01, 0x59, (byte) 0x9c}).putShort((short) 1).putShort((short) 2).put((byte) 1).array();
        // Wraps the payload in one BLE AD structure of 27 bytes. The length byte is 26 (23 + the
        // 0xFF manufacturer-specific type + a two-byte little-endian company id of 89, 0).
        ByteBuffer record = ByteBuffer.allocate(4 + data.length).put((byte) (data.length + 3)).put((byte) 0xFF).put((byte) 89).put((byte) 0).put(data);
        // The same fixed device address and the caller's RSSI are used for every call; the
        // timestamp is 0.
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"), ScanRecord.parseFromBytes(record.array()), rssi, 0);
        // Every callback registered on the shadow scanner gets the result with callback type 1
        // (all matches), as if the radio had heard it.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) scan.onScanResult(1, result);
        Member.idle();
    }

    /** The 16 UUID bytes of an iBeacon advertisement. */
    private static byte[] beacon(AdvertiseData data) {
        // Takes the manufacturer data under id 0x4c, skips its two leading bytes and returns the
        // next 16 (indices 2–17).
        return Arrays.copyOfRange(data.getManufacturerSpecificData().get(0x4c), 2, 18);
    }

    private static void run(int seconds) {
        // Advances the main looper's clock by the given seconds, running everything posted within
        // that span, including delayed tasks and timeouts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String last(WebView page) {
        // String.valueOf turns a missing URL into the text "null", so the contains() checks fail
        // with a readable message instead of throwing.
        return String.valueOf(shadowOf(page).getLastLoadedUrl());
    }

    private static View withText(View v, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden copies
        // of the label are never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, so styled text matches when its
        // characters equal the label.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = withText(((ViewGroup) v).getChildAt(i), text);
                if (w != null) return w;
            }
        }
        return null;
    }
}
