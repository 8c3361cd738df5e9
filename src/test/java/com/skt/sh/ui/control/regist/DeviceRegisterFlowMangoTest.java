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
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import stubs.device.MangoDevice;

import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9, LISAHOME (Mango): home Wi-Fi, the PIN printed on the plug, its AP; every request to the plug carries the PIN.
 *  A wrong PIN is refused by the plug: the app says so and goes back to the PIN; with the right one the plug joins the
 *  home Wi-Fi, reports at its maker's cloud and the app registers it under its MAC. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowMangoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final String gateway = System.getProperty("sh.ap.gateway");
    private DeviceRegisterActivity activity;

    @Test
    public void wrongPinGoesBackThenPlugIsRegistered() throws Exception {
        ShadowChoreographer.setPaused(true); // frames at their time: the tooltip's blinking never ends an idle
        System.setProperty("sh.ap.gateway", "127.0.0.74"); // the plug's AP gateway
        Member.signUp("mango9@example.com", "01090000391").logIn();
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("SH-008_M1", "02:00:00:00:00:74", "[ESS]", -40, 2412)));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=008&dvcCd=DVC9000074"))
                .setClass(app, DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        try (MangoDevice plug = new MangoDevice("127.0.0.74", "DVC9000074", "b4e62d7401aa", "4821", "HomeNet", "homepass1")) {
            until(() -> row(root, R.id.wifi_list, "HomeNet") != null);
            row(root, R.id.wifi_list, "HomeNet").performClick();
            ((EditText) shown(root, R.id.password_editor)).setText("homepass1");
            next(root);
            until(() -> shown(root, R.id.pin_editor) != null);
            ((EditText) shown(root, R.id.pin_editor)).setText("4812"); // two digits swapped
            next(root);
            until(() -> row(root, R.id.ap_list, "SH-008_M1") != null);
            row(root, R.id.ap_list, "SH-008_M1").performClick(); // an open AP: the phone joins it
            joinAp("SH-008_M1", "02:00:00:00:00:74");
            next(root);
            until(() -> Drive.dialogTexts(activity).contains(app.getString(R.string.device_regist_mango_pin_failed)));
            assertEquals(Arrays.asList("/AW_GET_DEVICE_INFO"), plug.received);
            Drive.dialogView(activity, R.id.positive_btn).performClick();
            until(() -> shown(root, R.id.pin_editor) != null && shown(root, R.id.ap_list) == null); // back on the PIN
            ((EditText) shown(root, R.id.pin_editor)).setText("4821");
            next(root);
            next(root); // still on the plug's AP: it gets the Wi-Fi
            until(() -> shown(root, R.id.btn_positive) != null && current() instanceof DeviceRegisterFlowMainWiFiFragment
                    && plug.received.size() == 4);
            assertEquals(Arrays.asList("/AW_GET_DEVICE_INFO", "/AW_GET_DEVICE_INFO", "/AW_SET_AP", "/AW_SET_AP_NEXT"), plug.received);
            next(root); // the connecting guide: register
            until(() -> current() instanceof DeviceRegistCompleteFragment);
        }
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        assertEquals("b4e62d7401aa", res.resultList.get(0).regSerialNo);
    }

    @After
    public void restoreGateway() {
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    private void joinAp(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        Member.idle();
    }

    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }

    private void next(View root) {
        until(() -> shown(root, R.id.btn_positive) != null && shown(root, R.id.btn_positive).isEnabled());
        shown(root, R.id.btn_positive).performClick();
        Member.idle();
    }

    private Fragment current() {
        try {
            return activity.navigationFragment.getCurrentFragment();
        } catch (RuntimeException notYet) {
            return null;
        }
    }
}
