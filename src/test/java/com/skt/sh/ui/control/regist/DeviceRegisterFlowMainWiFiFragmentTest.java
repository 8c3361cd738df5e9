/*
 * Drives the app's soft-AP device registration from start to finish under Robolectric, against a
 * SoftApDevice stub and the StandInServer. Each test signs up a fresh member and starts the stub
 * in try-with-resources, so the stub closes even when an assertion fails. register() then fakes
 * the Wi-Fi scan, location and permissions, opens DeviceRegisterActivity from its deep link and
 * clicks through the steps. It finds views in the decor view with shown() and row(), and waits
 * between steps with until() and next(). joinAp() stands in for the phone actually joining the AP.
 * The sh.ap.gateway property is restored after every test.
 */
package com.skt.sh.ui.control.regist;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import stubs.device.SoftApDevice;
import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi soft-AP: the user picks the home Wi-Fi, joins the device's AP, the app hands the device the server and the
 *  Wi-Fi over TCP and registers it; a device given a wrong home password never comes online and the flow fails. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowMainWiFiFragmentTest {
    /**
     * Robolectric's application; its WIFI_SERVICE manager is shadowed, so scan results and
     * connection info are set by hand below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Set by register() and read by until(), next() and showing(), so those helpers only work once
     * register() has built the activity.
     */
    private DeviceRegisterActivity activity;

    @Test
    public void plugJoinsHomeWifiAndIsRegistered() throws Exception {
        Member.signUp("wifi9@example.com", "01090000091").logIn();
        try (SoftApDevice plug = SoftApDevice.start(5000, "DVC9000008", "SN-PLUG-0001", "HomeNet", "homepass1")) {
            register("008", "DVC9000008", "SH-008_7A21", "homepass1");
            until(() -> screen(activity) instanceof DeviceRegistCompleteFragment);
            // The stub records what it received in order, so an extra, missing or reordered
            // command fails this equality.
            assertEquals(Arrays.asList("DP1100", "DP1200", "DP1000"), plug.received);
            // The stub's joinedSsid is the home network the app handed over, not the device's AP.
            assertEquals("HomeNet", plug.joinedSsid);
            assertEquals(StandInServer.shared().url(), "http://" + plug.server); // where it reports on the home network
        }
        // The stub is closed by now; the member's own device list request checks that the
        // registration reached the server, not just the complete screen.
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        assertEquals("SN-PLUG-0001", res.resultList.get(0).regSerialNo);
    }

    @Test
    public void wrongHomePasswordEndsOnTheFailScreen() throws Exception {
        Member.signUp("wifi9b@example.com", "01090000092").logIn();
        try (SoftApDevice boiler = SoftApDevice.start(5000, "DVC9000002", "SN-BOIL-0001", "HomeNet", "homepass1")) {
            // homepass2 differs from the homepass1 the stub was started with, so this device is
            // handed a wrong home password.
            register("002", "DVC9000002", "SH-002_11F0", "homepass2");
            until(() -> screen(activity) instanceof DeviceRegistConnectingFragment);
            // The device never comes online: the polling keeps waiting until the app's two-minute alarm.
            for (int i = 0; i < 300; i++) {
                Member.idle();
                Thread.sleep(10);
            }
            // 300 rounds of 10 ms sleep come to about three seconds of wall time, far short of two
            // minutes, so still being here shows the app has not given up early.
            assertTrue(screen(activity) instanceof DeviceRegistConnectingFragment);
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // Peeking first leaves the alarm queued and turns a missing alarm into a plain
            // assertion failure; getNextScheduledAlarm below removes it.
            assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
            // Sending the alarm's PendingIntent by hand stands in for the two minutes passing, and
            // the fail screen must follow from it.
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
            until(() -> screen(activity) instanceof DeviceRegistFailFragment);
        }
    }

    /**
     * Read when JUnit builds the test instance, before register() overwrites the property, so the
     * value from outside the test can be put back.
     */
    private final String gateway = System.getProperty("sh.ap.gateway");

    @After
    public void restoreGateway() {
        // System.setProperty throws on a null value, so a property that was unset is cleared
        // instead.
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    /** Opens registration for the model by its deep link and goes through the Wi-Fi steps up to registering. */
    private void register(String kind, String dvcCd, String apSsid, String homePassword) {
        wifi.setWifiEnabled(true);
        // The home network and the device's AP, both WPA2; the AP's BSSID here is the same one
        // joinAp() is given later.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance(apSsid, "02:00:00:00:00:08", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
        System.setProperty("sh.ap.gateway", "127.0.0.1"); // the device's AP gateway is this machine
        // Android hands out Wi-Fi scan results only with location on and granted, so both are set
        // before the activity starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        // setClass makes the link explicit so Robolectric builds DeviceRegisterActivity directly;
        // dvcKindCd and dvcCd pick the model.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=" + kind + "&dvcCd=" + dvcCd))
                .setClass(app, DeviceRegisterActivity.class);
        // setup() takes the activity through create, start and resume to a visible window.
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        // Wi-Fi select: the home network and its password.
        until(() -> row(root, R.id.wifi_list, "HomeNet") != null);
        // Selecting the row brings up the password editor that the next line fills.
        row(root, R.id.wifi_list, "HomeNet").performClick();
        ((EditText) shown(root, R.id.password_editor)).setText(homePassword);
        next(root);
        next(root); // the AP guide
        // AP select: the device's AP; its password, too short first.
        until(() -> row(root, R.id.ap_list, apSsid) != null);
        row(root, R.id.ap_list, apSsid).performClick();
        // The device's AP password: one too short is refused and the popup stays.
        until(() -> Drive.dialogView(activity, R.id.ap_password_editor) != null);
        ((EditText) Drive.dialogView(activity, R.id.ap_password_editor)).setText("1234");
        Drive.dialogView(activity, R.id.bottom_button).performClick();
        // The refusal is a toast with a custom view, so its text is read from R.id.message and
        // compared with the resource string.
        assertEquals(app.getString(R.string.device_regist_password_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        ((EditText) Drive.dialogView(activity, R.id.ap_password_editor)).setText("setup1234");
        Drive.dialogView(activity, R.id.bottom_button).performClick();
        // The popup closes only on an accepted password, and the AP is joined only after that.
        until(() -> Drive.dialogView(activity, R.id.ap_password_editor) == null);
        // Robolectric never really connects, so without this the app would not see the phone on
        // the AP.
        joinAp(apSsid, "02:00:00:00:00:08");
        next(root); // the app exchanges the set-up over TCP with the device
        // The TCP exchange runs asynchronously, so the test waits for the connecting guide to be
        // visible before pressing Next again.
        until(() -> showing(DeviceRegisterFlowConnectingGuideFragment.class));
        next(root); // the connecting guide: register
    }

    /** What the phone does once it has joined the AP: its connection info and the network-state broadcast. */
    private void joinAp(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports the SSID wrapped in double quotes, so it is set in the form the app
        // reads.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // A CONNECTED Wi-Fi NetworkInfo in the state-change broadcast is what tells the app's
        // receiver about the join; idle lets the receiver run.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        Member.idle();
    }

    private void until(java.util.function.BooleanSupplier done) {
        // Polls the condition through Member.waitFor, tied to the activity built by register().
        Member.waitFor(activity, done);
    }

    private void next(View root) {
        // Waits until the step enables Next, then clicks it and idles so the next step's work runs
        // before the caller goes on.
        until(() -> shown(root, R.id.btn_positive).isEnabled());
        shown(root, R.id.btn_positive).performClick();
        Member.idle();
    }

    private boolean showing(Class<?> screen) {
        // Only a fragment that is both an instance of the class and visible counts; a hidden one
        // still in the manager does not.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (screen.isInstance(f) && f.isVisible()) return true;
        return false;
    }


    /**
     * Scans only the list's direct children and compares each row's R.id.ssid text exactly. It
     * returns null while the list is not shown or no row matches yet, which lets until() poll on
     * it.
     */
    static View row(View root, int listId, String ssid) {
        View list = shown(root, listId);
        if (list == null) return null;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View r = ((ViewGroup) list).getChildAt(i);
            if (ssid.equals(((TextView) r.findViewById(R.id.ssid)).getText().toString())) return r;
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view with the id for which isShown() holds, that
     * is, the view and all its ancestors are visible. A view with the same id on a hidden screen
     * is skipped, and null means none is showing.
     */
    static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = shown(((ViewGroup) view).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }
}
