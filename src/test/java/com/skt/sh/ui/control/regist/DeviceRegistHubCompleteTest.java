/*
 * Registers a hub through the whole Wi-Fi flow against a SoftApDevice served on a local address,
 * then checks what the complete screen's Done does: it sends the go-home broadcast but not the
 * payment-mapping one, and the home activity, already open underneath, reloads and shows the hub's
 * tile. register() is static and used by other test classes too; it points the app at a per-class
 * AP gateway through the sh.ap.gateway system property, fakes Wi-Fi scan results, location and
 * permissions with Robolectric shadows, then steps through the screens with next(). The @After
 * hook puts back the value the property had when the instance was created, so one test's gateway
 * does not leak into later ones.
 */
package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.device.SoftApDevice;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finish: a Z-Wave hub (bridge, BRG) registered through the app's own Wi-Fi steps; its Done sends the app home
 *  without the payment-device mapping that other devices ask for, and the home then shows the hub's tile. */
@RunWith(AppTestRunner.class)
public class DeviceRegistHubCompleteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is created so restoreGateway can put it back; null means the
     * property was not set.
     */
    private final String gateway = System.getProperty("sh.ap.gateway");

    @After
    public void restoreGateway() {
        // clearProperty is needed here because System.setProperty throws NullPointerException on a
        // null value.
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    @Test
    public void hubDoneGoesHomeWithoutPaymentMappingAndHomeShowsIt() throws Exception {
        Intent homeIntent = Member.signUp("hub9@example.com", "01090000191").logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        View homeRoot = home.getWindow().getDecorView();
        // The home gets twenty idle turns to finish its first load before the registration starts,
        // so its later reload can be told apart.
        for (int i = 0; i < 20; i++) Member.idle();

        DeviceRegisterActivity activity;
        // The device is closed by try-with-resources once the complete screen shows; joinedSsid
        // records the network it was told to join, which must be the home Wi-Fi chosen in
        // register.
        try (SoftApDevice hub = SoftApDevice.start("127.0.0.10", 5000, "DVC9000010", "SN-HUB-0001", "HomeNet", "homepass1")) {
            // The same address is given to the device and to register, so the app's set-up
            // exchange reaches this device.
            activity = register("127.0.0.10", "010", "DVC9000010", "SH-010_5B10");
            Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment);
            assertEquals("HomeNet", hub.joinedSsid);
        }
        assertEquals("Z-Wave 허브", ((TextView) screen(activity).getView().findViewById(R.id.icon_title)).getText().toString());

        assertNull(shown(homeRoot, R.id.device_name)); // the home, underneath, has not reloaded yet
        // Earlier broadcasts are cleared so the checks below see only what Done sent.
        shadowOf(app).clearBroadcastIntents();
        screen(activity).getView().findViewById(R.id.complete).performClick();
        // Done finishes the registration activity; waiting for that makes sure its broadcasts were
        // sent.
        Member.waitFor(activity::isFinishing);
        assertTrue(broadcasts().contains("com.skt.sh.ACTION_GO_HOME"));
        assertFalse(broadcasts().contains("com.skt.sh.ACTION_PAYMENT_DEVICE_MAPPING"));

        // The home went back to its root and reloaded: the hub's tile is there.
        Member.waitFor(home, () -> shown(homeRoot, R.id.device_name) != null
                && "허브".equals(((TextView) shown(homeRoot, R.id.device_name)).getText().toString()));
        // The go-home broadcast must leave the home running, not close it.
        assertFalse(home.isFinishing());
    }

    /** Opens the model's registration link and goes through the Wi-Fi steps: home Wi-Fi, the device's AP (whose gateway
     *  address is given: one per test class, as the classes run side by side), register. */
    static DeviceRegisterActivity register(String apGateway, String kind, String dvcCd, String apSsid) {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built so the app reads this test class's gateway and not
        // another's.
        System.setProperty("sh.ap.gateway", apGateway);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Both networks appear in the scan: the home Wi-Fi for the first list and the device's AP
        // for the AP list, each with its own BSSID.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance(apSsid, "02:00:00:00:00:10", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
        // Location is switched on and both location permissions granted before the activity
        // starts, as Android gives Wi-Fi scan results only with location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=" + kind + "&dvcCd=" + dvcCd))
                .setClass(app, DeviceRegisterActivity.class);
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        // The Wi-Fi list fills asynchronously, so the row is awaited before it is clicked.
        Member.waitFor(activity, () -> row(root, R.id.wifi_list, "HomeNet") != null);
        row(root, R.id.wifi_list, "HomeNet").performClick();
        ((EditText) shown(root, R.id.password_editor)).setText("homepass1");
        // The first Next leaves the home Wi-Fi screen with the chosen network and password.
        next(activity, root);
        next(activity, root); // the AP guide
        Member.waitFor(activity, () -> row(root, R.id.ap_list, apSsid) != null);
        row(root, R.id.ap_list, apSsid).performClick();
        // Clicking the AP row opens a password dialog; the test waits for it to appear, fills it
        // and waits for it to close.
        Member.waitFor(activity, () -> Drive.dialogView(activity, R.id.ap_password_editor) != null);
        ((EditText) Drive.dialogView(activity, R.id.ap_password_editor)).setText("setup1234");
        Drive.dialogView(activity, R.id.bottom_button).performClick();
        Member.waitFor(activity, () -> Drive.dialogView(activity, R.id.ap_password_editor) == null);
        // The phone joins the hub's AP.
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports a WifiInfo SSID in double quotes, so the quotes are part of the value.
        shadowOf(info).setSSID("\"" + apSsid + "\"");
        shadowOf(info).setBSSID("02:00:00:00:00:10");
        shadowOf(wifi).setConnectionInfo(info);
        // Setting the connection info sends no event, so the network-state broadcast is what tells
        // the app the phone has joined the AP.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        next(activity, root); // the set-up exchange with the device
        // Three things must hold before the last Next: the Wi-Fi flow still shows, its button is
        // enabled, and the nested connecting guide is visible.
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegisterFlowMainWiFiFragment
                && shown(root, R.id.btn_positive) != null && shown(root, R.id.btn_positive).isEnabled()
                && activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceRegisterFlowConnectingGuideFragment && f.isVisible()));
        next(activity, root); // the connecting guide: register
        return activity;
    }

    private static void next(DeviceRegisterActivity activity, View root) {
        // Each step waits for the button to exist and be enabled, clicks it, then idles once so
        // the work the click posted runs before the caller's next step.
        Member.waitFor(activity, () -> shown(root, R.id.btn_positive) != null && shown(root, R.id.btn_positive).isEnabled());
        shown(root, R.id.btn_positive).performClick();
        Member.idle();
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // The shadow keeps every broadcast since the last clearBroadcastIntents, so the list holds
        // only what came after the clear.
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }
}
