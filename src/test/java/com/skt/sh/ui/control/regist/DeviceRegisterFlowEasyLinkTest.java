package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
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
import org.robolectric.shadows.ShadowScanResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import stubs.device.SoftApDevice;

import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J9, EasyLink (MXCHIP module): from the guide the app sends the home Wi-Fi with EasyLink and listens; the plug that
 *  joined posts its address and MAC, the app hands it the server over TCP and registers it under its MAC. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowEasyLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceRegisterActivity activity;

    @Test
    public void plugAnswersEasyLinkAndIsRegistered() throws Exception {
        Member.signUp("easy9@example.com", "01090000291").logIn();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=008&dvcCd=DVC9000029"))
                .setClass(app, DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        View root = activity.getWindow().getDecorView();

        until(() -> row(root, R.id.wifi_list, "HomeNet") != null);
        row(root, R.id.wifi_list, "HomeNet").performClick();
        ((EditText) shown(root, R.id.password_editor)).setText("homepass1");
        next(root);
        // The plug has joined the home network at its own address, where it takes the server over TCP.
        try (SoftApDevice plug = SoftApDevice.start("127.0.0.29", 5000, "DVC9000029", "-", "HomeNet", "homepass1")) {
            next(root); // the guide: EasyLink runs until a device answers
            String answer = "{\"ip\":\"127.0.0.29\",\"mac\":\"c89346aabb01\"}";
            until(() -> post(answer));
            until(() -> current() instanceof DeviceRegistCompleteFragment);
            assertEquals(Collections.singletonList("DP1200"), plug.received);
        }
        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        assertEquals("c89346aabb01", res.resultList.get(0).regSerialNo);
    }

    /** The device's EasyLink answer: an HTTP post of its details to the phone's port 8000; false while nobody listens. */
    private static boolean post(String json) {
        try (Socket s = new Socket("127.0.0.1", 8000)) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("POST / HTTP/1.1\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            return s.getInputStream().read() != -1;
        } catch (IOException notListening) {
            return false;
        }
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
