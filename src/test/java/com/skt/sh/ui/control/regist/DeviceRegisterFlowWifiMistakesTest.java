/*
 * Tests two refusal paths of Wi-Fi registration and holds the static steps that the other
 * registration tests import. Those steps take the activity as a parameter and reach the
 * application through RuntimeEnvironment, so they share no state with this class. Each test opens
 * the flow, makes one mistake, waits for the app's message and checks that the user is left on the
 * same step. The password test then retries with the right one. setUp pauses the choreographer and
 * sets the AP gateway before every test.
 */
package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;


import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi set-up's mistakes: a home Wi-Fi password the access point refuses (SmartConfig checks it first) and a
 *  device that does not answer on its AP (a device that never comes online: DeviceRegisterFlowMainWiFiFragmentTest).
 *  After a mistake the tooltip blinks until the user acts or the step changes (BlinkAnimator restarts while
 *  blinkTooltip holds): the choreographer is paused, so frames wait for their time and each idle stays bounded. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowWifiMistakesTest {
    /**
     * Read when the instance is built, before setUp overwrites it, so restoreGateway puts back the
     * outside value.
     */
    private final String gateway = System.getProperty("sh.ap.gateway");
    /**
     * Assigned by each test before anything waits on it.
     */
    private DeviceRegisterActivity activity;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // No device stub is started at this address in this class, so the silent-device test gets
        // no answer from its AP.
        System.setProperty("sh.ap.gateway", "127.0.0.41"); // the device's AP gateway
    }

    @After
    public void restoreGateway() {
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    @Test
    public void smartConfigWrongHomePasswordIsRefusedByTheAccessPoint() {
        Member.signUp("mis9a@example.com", "01090000591").logIn();
        activity = open("008", "DVC9000028");
        // homepass2 is not what homeAccessPoint accepts, so the first attempt ends in the
        // authentication error.
        homeWifi(activity, "homepass2");
        homeAccessPoint();
        // The error string is formatted with the network's SSID, so the expected text is built the
        // same way.
        Member.waitFor(activity, () -> Drive.dialogTexts(activity).contains(app().getString(R.string.device_regist_home_ap_connect_error, "HomeNet")));
        Drive.dialogView(activity, R.id.positive_btn).performClick();
        // Dismissing the error leaves the Wi-Fi list on screen instead of moving on.
        assertTrue(shown(activity.getWindow().getDecorView(), R.id.wifi_list) != null); // still choosing the Wi-Fi
        homeWifi(activity, "homepass1");
        homeAccessPoint();
        // The list disappearing is the sign that the right password moved the flow past the Wi-Fi
        // step.
        Member.waitFor(activity, () -> shown(activity.getWindow().getDecorView(), R.id.wifi_list) == null); // on to the guide
    }

    @Test
    public void deviceSilentOnItsApIsReported() {
        Member.signUp("mis9b@example.com", "01090000592").logIn();
        // The home password is never checked on this path, so the wrong one there has no effect;
        // the failure comes from the device's AP.
        toApAndNext();
        // Waits for a toast to exist and for its text to be the connect-failed string, since an
        // earlier toast may still be the latest.
        Member.waitFor(activity, () -> ShadowToast.getLatestToast() != null && app().getString(R.string.device_register_flow_device_connect_failed)
                .equals(Drive.toast()));
        // The AP row still being listed shows the flow stayed on AP selection.
        assertTrue(row(activity.getWindow().getDecorView(), R.id.ap_list, "SH-004_W2") != null); // still choosing the AP
    }

    /** The home access point lets the phone in with the network's password, else refuses it. */
    private static void homeAccessPoint() {
        WifiConfiguration asked = null;
        // Quoted SSID as Android stores it; if several match, the last one wins.
        for (WifiConfiguration c : wifi().getConfiguredNetworks()) if ("\"HomeNet\"".equals(c.SSID)) asked = c;
        // Only the exact quoted homepass1 lets the phone in; any other key gets the authentication
        // error.
        if (!"\"homepass1\"".equals(asked.preSharedKey)) {
            app().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            Member.idle();
        } else {
            // An accepted password is answered like a real connection: connection info and network
            // broadcasts.
            join("HomeNet", "00:11:22:33:44:55");
        }
    }

    /** The Winix purifier's flow up to its open AP, joined, and Next there. */
    private void toApAndNext() {
        // An open AP (flags only [ESS]), so the test joins it right after the click with no
        // password popup.
        activity = open("004", "DVC9000004", ShadowScanResult.newInstance("SH-004_W2", "02:00:00:00:00:41", "[ESS]", -40, 2412));
        homeWifi(activity, "homepass2");
        next(activity); // the AP guide
        Member.waitFor(activity, () -> row(activity.getWindow().getDecorView(), R.id.ap_list, "SH-004_W2") != null);
        row(activity.getWindow().getDecorView(), R.id.ap_list, "SH-004_W2").performClick();
        // Joined before Next, because the app needs the phone on the AP for that step.
        join("SH-004_W2", "02:00:00:00:00:41");
        next(activity);
    }

    // ---- the steps the Wi-Fi registration tests share ----

    static Application app() {
        // Fetched on each call, so the static steps work from any test class without holding
        // state.
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** Opens registration for the model by its deep link; the phone sees the home network and the given APs. */
    static DeviceRegisterActivity open(String kind, String dvcCd, ScanResult... aps) {
        wifi().setWifiEnabled(true);
        // copyOf pads the one-element array with nulls to aps.length + 1, and arraycopy fills
        // slots 1 onward; one AP gives [HomeNet, AP], none gives [HomeNet].
        ScanResult[] scan = Arrays.copyOf(new ScanResult[]{ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55",
                "[WPA2-PSK-CCMP][ESS]", -50, 2437)}, aps.length + 1);
        System.arraycopy(aps, 0, scan, 1, aps.length);
        shadowOf(wifi()).setScanResults(Arrays.asList(scan));
        // Location on and granted before the activity starts, since Android hands out scan results
        // only with location access.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=" + kind + "&dvcCd=" + dvcCd))
                .setClass(app(), DeviceRegisterActivity.class);
        // setup() takes the new activity through create, start and resume; each call gives a fresh
        // activity.
        return Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
    }

    /** Picks the home network on the first step, types its password and goes on. */
    static void homeWifi(DeviceRegisterActivity activity, String password) {
        View root = activity.getWindow().getDecorView();
        // The list fills from the faked scan after the activity starts, so the test waits for the
        // row.
        Member.waitFor(activity, () -> row(root, R.id.wifi_list, "HomeNet") != null);
        row(root, R.id.wifi_list, "HomeNet").performClick();
        ((EditText) shown(root, R.id.password_editor)).setText(password);
        // next() waits for the button to be enabled, so a password the screen does not accept
        // would leave the test waiting.
        next(activity);
    }

    /** What the phone does once it has joined a network: its connection info and the network broadcasts. */
    static void join(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports the SSID wrapped in double quotes.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi()).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        // Both the network-state and the connectivity broadcasts are sent, then idle lets the
        // receivers run before the caller goes on.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Member.idle();
    }

    static void next(DeviceRegisterActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Checks for null first, because the button can be missing while screens change.
        Member.waitFor(activity, () -> shown(root, R.id.btn_positive) != null && shown(root, R.id.btn_positive).isEnabled());
        shown(root, R.id.btn_positive).performClick();
        Member.idle();
    }

    static boolean showing(DeviceRegisterActivity activity, Class<?> screen) {
        // Only a visible instance of the class counts; a hidden fragment still in the manager does
        // not.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (screen.isInstance(f) && f.isVisible()) return true;
        return false;
    }
}
