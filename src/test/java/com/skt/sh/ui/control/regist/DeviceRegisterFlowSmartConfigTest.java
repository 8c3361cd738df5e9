/*
 * Checks the broadcast-based registration path, where no device AP is joined. The phone must first
 * be on the home network, and a UDP reply from the plug completes registration. The test plays
 * both other parties: accessPointAnswers() reads the network configuration the app saved through
 * WifiManager and joins or refuses by its password, while a DatagramSocket stands in for the plug.
 * Unlike the soft-AP tests, no gateway property is set.
 */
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
import android.view.View;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ESP SmartConfig: the phone must first join the home Wi-Fi with the password typed (a wrong one is refused by
 *  the access point and the app says so); then the app broadcasts the Wi-Fi, the plug answers with its MAC on the
 *  ESP-Touch channel and is registered under it. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowSmartConfigTest {
    /**
     * Used for the typed password, the access point's check and the answer's first byte, so
     * changing either also changes that expected byte.
     */
    private static final String SSID = "HomeNet", PASSWORD = "homepass1";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Built in the test and read by until() and next(); those helpers need it set.
     */
    private DeviceRegisterActivity activity;

    @Test
    public void plugAnswersSmartConfigAndIsRegistered() throws Exception {
        Member.signUp("esp9@example.com", "01090000095").logIn();
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(SSID, "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The same dvcCd that the mistakes test uses for its password-checked path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=008&dvcCd=DVC9000028"))
                .setClass(app, DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        until(() -> row(root, R.id.wifi_list, SSID) != null);
        row(root, R.id.wifi_list, SSID).performClick();
        ((EditText) shown(root, R.id.password_editor)).setText(PASSWORD);
        next(root);
        // Must come after Next on the Wi-Fi step, once the app has saved the network that this
        // check reads.
        accessPointAnswers();
        // Binds any free local port and is closed by try-with-resources even if waiting fails.
        try (DatagramSocket plug = new DatagramSocket()) {
            next(root); // the guide: the app broadcasts the Wi-Fi; the plug joins and answers until registered
            byte[] mac = {(byte) 0xa0, 0x20, (byte) 0xa6, 0x11, 0x22, 0x33};
            byte[] answer = new byte[11];
            // SSID length plus password length plus 9: for HomeNet and homepass1 that is 7 + 9 + 9
            // = 25.
            answer[0] = (byte) (SSID.length() + PASSWORD.length() + 9);
            // Bytes 1 to 6 carry the MAC; the serial asserted below is these six bytes in
            // lowercase hex, a020a6112233.
            System.arraycopy(mac, 0, answer, 1, 6);
            System.arraycopy(new byte[]{(byte) 192, (byte) 168, 0, 23}, 0, answer, 7, 4);
            until(() -> {
                try {
                    // Resent to loopback port 18266 on every poll, because a datagram sent before
                    // the app listens is simply lost.
                    plug.send(new DatagramPacket(answer, answer.length, InetAddress.getLoopbackAddress(), 18266));
                } catch (java.io.IOException e) {
                    // BooleanSupplier cannot throw checked exceptions, so a send failure becomes
                    // an assertion error that fails the test.
                    throw new AssertionError(e);
                }
                // The loop ends only on the complete screen, so a wrong answer keeps it waiting
                // until Member.waitFor gives up.
                return screen(activity) instanceof DeviceRegistCompleteFragment;
            });
        }
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        assertEquals("a020a6112233", res.resultList.get(0).regSerialNo);
    }

    /** The home access point's part: it lets the phone in with the network's password, else refuses it. */
    private void accessPointAnswers() {
        WifiConfiguration asked = null;
        // WifiConfiguration.SSID holds the quoted name; if several match, the last one wins.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (("\"" + SSID + "\"").equals(c.SSID)) asked = c;
        // The app must have saved the home network before this point, or there is nothing to
        // check.
        assertTrue(asked != null);
        // Only the exact quoted passphrase counts; any other key, including none, is refused.
        if (!("\"" + PASSWORD + "\"").equals(asked.preSharedKey)) {
            // A supplicant authentication error is how the app hears about a refused password; the
            // method returns without any connection info.
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            Member.idle();
            return;
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + SSID + "\"");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // Both the network-state and the connectivity broadcasts are sent, so a receiver listening
        // for either sees the join.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Member.idle();
    }

    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }

    private void next(View root) {
        // Checks for null first, since the button can be missing while screens change and calling
        // isEnabled on null would throw.
        until(() -> shown(root, R.id.btn_positive) != null && shown(root, R.id.btn_positive).isEnabled());
        shown(root, R.id.btn_positive).performClick();
        Member.idle();
    }
}
