/*
 * Registers an air purifier after a first, wrong AP password, against a WinixDevice stub reached
 * at the AP gateway address. apPassword() plays the AP: it reads the network configuration the app
 * saved and either joins the phone or sends an authentication error, so one helper drives both
 * attempts. The stub records the domain it was handed, and the server's device list confirms the
 * registration. The shared steps come from DeviceRegisterFlowWifiMistakesTest and the view finders
 * from DeviceRegisterFlowMainWiFiFragmentTest.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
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
import org.robolectric.shadows.ShadowScanResult;

import stubs.device.WinixDevice;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.app;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.homeWifi;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.join;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.next;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.open;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.showing;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Winix: the purifier's AP refuses a wrong AP password (the app says so, Next stays off); on its AP the app gives
 *  it the server domain and the home Wi-Fi over the HD protocol, keeps its serial and MAC, and registers it through its
 *  maker's cloud, where it reports once on the home Wi-Fi. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowWinixTest {
    /**
     * The scan entry and join() use the same BSSID, and AP_PASSWORD is the only key apPassword()
     * lets through.
     */
    private static final String AP = "SH-004_W1", AP_BSSID = "02:00:00:00:00:04", AP_PASSWORD = "winix1234";
    /**
     * Read when the instance is built, before the test overwrites it, so restoreGateway can put
     * back the outside value.
     */
    private final String gateway = System.getProperty("sh.ap.gateway");
    private DeviceRegisterActivity activity;

    @Test
    public void wrongApPasswordIsRefusedThenPurifierIsRegistered() throws Exception {
        // The same address is given to the stub below, so the app's requests to the gateway reach
        // it.
        System.setProperty("sh.ap.gateway", "127.0.0.40"); // the purifier's AP gateway
        Member.signUp("winix9@example.com", "01090000491").logIn();
        activity = open("004", "DVC9000004", ShadowScanResult.newInstance(AP, AP_BSSID, "[WPA2-PSK-CCMP][ESS]", -40, 2412));
        View root = activity.getWindow().getDecorView();
        // The fourth argument is the value later asserted as the registered serial; the last two
        // are the home network and password.
        try (WinixDevice purifier = new WinixDevice("127.0.0.40", "AZSE430", "WXP-0425-77", "b0f8930a1c2d", "HomeNet", "homepass1")) {
            homeWifi(activity, "homepass1");
            next(activity); // the AP guide
            // winix1243 is AP_PASSWORD with its last two digits swapped, so apPassword() refuses
            // it.
            apPassword(root, "winix1243");
            assertEquals(app().getString(R.string.device_regist_wifi_authentication_error),
                    Drive.toast());
            // After the refusal Next stays disabled, so the user cannot continue without
            // rejoining.
            assertFalse(shown(root, R.id.btn_positive).isEnabled());
            apPassword(root, AP_PASSWORD);
            next(activity); // the HD exchange on the AP
            Member.waitFor(activity, () -> showing(activity, DeviceRegisterFlowConnectingGuideFragment.class));
            assertEquals("127.0.0.1", purifier.domain); // the stand-in's host
            next(activity); // the connecting guide: register
            Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment);
        }
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        // Checked on the server after the stub closed: it is registered under the value the stub
        // was created with.
        assertEquals("b0f8930a1c2d", res.resultList.get(0).regSerialNo);
    }

    @After
    public void restoreGateway() {
        // System.setProperty rejects null, so an unset property is cleared.
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }

    /** Picks the purifier's AP and types its password; the AP lets the phone in with its own password only. */
    private void apPassword(View root, String password) {
        // The AP list fills after the guide step, so the test waits for the row before clicking.
        Member.waitFor(activity, () -> row(root, R.id.ap_list, AP) != null);
        row(root, R.id.ap_list, AP).performClick();
        Member.waitFor(activity, () -> Drive.dialogView(activity, R.id.ap_password_editor) != null);
        ((EditText) Drive.dialogView(activity, R.id.ap_password_editor)).setText(password);
        Drive.dialogView(activity, R.id.bottom_button).performClick();
        // The saved configuration is read only after the popup has closed.
        Member.waitFor(activity, () -> Drive.dialogView(activity, R.id.ap_password_editor) == null);
        WifiConfiguration asked = null;
        for (WifiConfiguration c : wifi().getConfiguredNetworks()) if (("\"" + AP + "\"").equals(c.SSID)) asked = c;
        // A missing configuration counts as a refusal, the same as a wrong key.
        if (asked != null && ("\"" + AP_PASSWORD + "\"").equals(asked.preSharedKey)) {
            join(AP, AP_BSSID);
        } else {
            // The authentication error broadcast is the refusal the app reacts to; idle lets it
            // show its toast before the caller checks it.
            app().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            Member.idle();
        }
    }
}
