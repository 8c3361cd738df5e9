/*
 * Runs one PIN-protected plug registration, wrong PIN first, against a MangoDevice stub reached at
 * the AP gateway address. It uses the shared steps of DeviceRegisterFlowWifiMistakesTest and the
 * view finders of DeviceRegisterFlowMainWiFiFragmentTest. The stub's received list shows which
 * requests got through at each stage, so one run checks both the refusal and the retry. The
 * choreographer stays paused until the plug is registered, and the gateway property is restored
 * after the test.
 */
package com.skt.sh.ui.control.regist;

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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.List;

import stubs.device.MangoDevice;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.app;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.homeWifi;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.join;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.next;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.open;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.showing;
import static org.junit.Assert.assertEquals;

/** LISAHOME (Mango): home Wi-Fi, the PIN printed on the plug, its AP; every request to the plug carries the PIN.
 *  A wrong PIN is refused by the plug: the app says so and goes back to the PIN; with the right one the plug joins the
 *  home Wi-Fi, reports at its maker's cloud and the app registers it under its MAC. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterFlowMangoTest {
    private final String gateway = System.getProperty("sh.ap.gateway");

    @Test
    public void wrongPinGoesBackThenPlugIsRegistered() throws Exception {
        ShadowChoreographer.setPaused(true); // frames at their time: the tooltip's blinking after the error never ends an idle
        // The same address is given to the MangoDevice below, so the app's requests to the gateway
        // reach the stub.
        System.setProperty("sh.ap.gateway", "127.0.0.74"); // the plug's AP gateway
        Member.signUp("mango9@example.com", "01090000391").logIn();
        DeviceRegisterActivity activity = open("008", "DVC9000074", ShadowScanResult.newInstance("SH-008_M1", "02:00:00:00:00:74", "[ESS]", -40, 2412));
        View root = activity.getWindow().getDecorView();
        // Its third argument is the value later asserted as the registered serial, and its fourth,
        // 4821, is the PIN that succeeds on the retry.
        try (MangoDevice plug = new MangoDevice("127.0.0.74", "DVC9000074", "b4e62d7401aa", "4821", "HomeNet", "homepass1")) {
            homeWifi(activity, "homepass1");
            Member.waitFor(activity, () -> shown(root, R.id.pin_editor) != null);
            ((EditText) shown(root, R.id.pin_editor)).setText("4812"); // two digits swapped
            next(activity);
            Member.waitFor(activity, () -> row(root, R.id.ap_list, "SH-008_M1") != null);
            row(root, R.id.ap_list, "SH-008_M1").performClick(); // an open AP: the phone joins it
            join("SH-008_M1", "02:00:00:00:00:74");
            next(activity);
            Member.waitFor(activity, () -> Drive.dialogTexts(activity).contains(app().getString(R.string.device_regist_mango_pin_failed)));
            // Only the device-info request arrived, so the wrong PIN stopped the app before any
            // Wi-Fi set-up was sent.
            assertEquals(Arrays.asList("/AW_GET_DEVICE_INFO"), plug.received);
            Drive.dialogView(activity, R.id.positive_btn).performClick();
            // Requiring the AP list to be gone tells the PIN step apart from the later AP step.
            Member.waitFor(activity, () -> shown(root, R.id.pin_editor) != null && shown(root, R.id.ap_list) == null); // back on the PIN
            ((EditText) shown(root, R.id.pin_editor)).setText("4821");
            next(activity);
            // No AP is picked again: the phone is still joined from the first attempt.
            next(activity); // still on the plug's AP: it gets the home Wi-Fi
            Member.waitFor(activity, () -> showing(activity, DeviceRegisterFlowConnectingGuideFragment.class));
            // The list is cumulative: one info request from the wrong PIN, then info again with
            // the right PIN, followed by the two set-AP requests.
            assertEquals(Arrays.asList("/AW_GET_DEVICE_INFO", "/AW_GET_DEVICE_INFO", "/AW_SET_AP", "/AW_SET_AP_NEXT"), plug.received);
            next(activity); // the connecting guide: register
            Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegistCompleteFragment);
        }
        // Frames at once again, and the one waiting for the clock comes: its layout pass no longer holds answers back.
        ShadowChoreographer.setPaused(false);
        // Idling after the resume lets the pending frame run before the server is queried.
        Member.idle();
        // Queries the server side, so the assertions below check the stored registration rather
        // than the complete screen.
        List<ReqDeviceDeviceListForGroup.DeviceListData> devices = Member.devices();
        assertEquals(1, devices.size());
        assertEquals("b4e62d7401aa", devices.get(0).regSerialNo);
    }

    @After
    public void restoreGateway() {
        // System.setProperty rejects null, so an unset property is cleared.
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
    }
}
