package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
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

import stubs.device.WinixDevice;

import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J9, Winix: the purifier's AP refuses a wrong AP password (the app says so, Next stays off); on its AP the app gives
 *  it the server domain and the home Wi-Fi over the HD protocol, keeps its serial and MAC, and registers it through its
 *  maker's cloud, where it reports once on the home Wi-Fi. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowWinixTest {
    private static final String AP = "SH-004_W1", AP_BSSID = "02:00:00:00:00:04", AP_PASSWORD = "winix1234";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final String gateway = System.getProperty("sh.ap.gateway");
    private DeviceRegisterActivity activity;

    @Test
    public void wrongApPasswordIsRefusedThenPurifierIsRegistered() throws Exception {
        System.setProperty("sh.ap.gateway", "127.0.0.40"); // the purifier's AP gateway
        Member.signUp("winix9@example.com", "01090000491").logIn();
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance(AP, AP_BSSID, "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=004&dvcCd=DVC9000004"))
                .setClass(app, DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        try (WinixDevice purifier = new WinixDevice("127.0.0.40", "AZSE430", "WXP-0425-77", "b0f8930a1c2d", "HomeNet", "homepass1")) {
            until(() -> row(root, R.id.wifi_list, "HomeNet") != null);
            row(root, R.id.wifi_list, "HomeNet").performClick();
            ((EditText) shown(root, R.id.password_editor)).setText("homepass1");
            next(root);
            next(root); // the AP guide
            apPassword(root, "winix1243");
            assertEquals(app.getString(R.string.device_regist_wifi_authentication_error),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
            assertFalse(shown(root, R.id.btn_positive).isEnabled());
            apPassword(root, AP_PASSWORD);
            next(root); // the HD exchange on the AP
            until(() -> purifier.domain != null && shown(root, R.id.btn_positive) != null && shown(root, R.id.btn_positive).isEnabled());
            assertEquals("hd.gw.example", purifier.domain);
            next(root); // the connecting guide: register
            until(() -> current() instanceof DeviceRegistCompleteFragment);
        }
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        assertEquals("b0f8930a1c2d", res.resultList.get(0).regSerialNo);
    }

    @After
    public void restoreGateway() {
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    /** Picks the purifier's AP and types its password; the AP lets the phone in with its own password only. */
    private void apPassword(View root, String password) {
        until(() -> row(root, R.id.ap_list, AP) != null);
        row(root, R.id.ap_list, AP).performClick();
        until(() -> Drive.dialogView(activity, R.id.ap_password_editor) != null);
        ((EditText) Drive.dialogView(activity, R.id.ap_password_editor)).setText(password);
        Drive.dialogView(activity, R.id.bottom_button).performClick();
        until(() -> Drive.dialogView(activity, R.id.ap_password_editor) == null);
        WifiConfiguration asked = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (("\"" + AP + "\"").equals(c.SSID)) asked = c;
        if (asked == null || !("\"" + AP_PASSWORD + "\"").equals(asked.preSharedKey)) {
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        } else {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("\"" + AP + "\"");
            shadowOf(info).setBSSID(AP_BSSID);
            shadowOf(wifi).setConnectionInfo(info);
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, NetworkInfo.State.CONNECTED);
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        }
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
