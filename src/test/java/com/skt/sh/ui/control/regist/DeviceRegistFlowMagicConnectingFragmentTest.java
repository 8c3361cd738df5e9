package com.skt.sh.ui.control.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.List;

import stubs.device.MagicDevice;
import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.row;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowMainWiFiFragmentTest.shown;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.homeWifi;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.join;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.next;
import static com.skt.sh.ui.control.regist.DeviceRegisterFlowWifiMistakesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SK magic over Wi-Fi: the member signs in to the maker, gives the appliance the home Wi-Fi on its AP, the app
 *  finds it on the home network, asks the buyer's profile once (Next waits for every row), registers it at the maker
 *  and hands it the maker's gateway; it joins the home. A second appliance goes through without the profile step. */
@RunWith(AppTestRunner.class)
public class DeviceRegistFlowMagicConnectingFragmentTest {
    private static final String STAND_IN = "127.0.0.88"; // the appliance's AP gateway, then its address at home
    /**
     * Both are read when the test instance is created, so restoreSettings can put back each value
     * or clear it if it was unset.
     */
    private final String gateway = System.getProperty("sh.ap.gateway"), broadcast = System.getProperty("sh.wifi.broadcast");
    /**
     * Set by toAppliance and read by every helper; a second toAppliance call replaces it with the
     * new registration's activity.
     */
    private DeviceRegisterActivity activity;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as a phone draws: the Wi-Fi steps' pushes start on the window's frames
    public void purifiersJoinTheHomeAndTheProfileIsAskedOnce() throws Exception {
        // Both properties are set before toAppliance opens the registration.
        System.setProperty("sh.ap.gateway", STAND_IN);
        System.setProperty("sh.wifi.broadcast", STAND_IN);
        Member.signUp("magic9w@example.com", "01090000098").logIn();
        StandInServer.shared().addPartnerDevice("magicwifi", "magic1234", "DVC9000088", "MG-WP-101", "렌탈 정수기");
        // try-with-resources closes the appliance when the block ends, before the second one
        // starts on the same address.
        try (MagicDevice purifier = toAppliance("a0b1c2d3e4f5", "DVC9000088")) {
            // The purchase reason row is the profile's last row, so its showing means the whole
            // profile form is up.
            until(() -> shown(root(), R.id.user_purch_reason_layout) != null);
            View root = screen(activity).getView();
            // Each popup is confirmed and then waited on until it closes, so the next tap cannot
            // land while a dialog is still shown.
            tap(root.findViewById(R.id.user_birth_icon));
            until(() -> Drive.dialogView(activity, R.id.popup_confirm) != null);
            tap(Drive.dialogView(activity, R.id.popup_confirm));
            until(() -> Drive.dialogView(activity, R.id.popup_confirm) == null);
            // The gender choice is a plain checkbox and opens no popup.
            tap(root.findViewById(R.id.gender_woman_checkbox));
            int[] rows = {R.id.user_city_layout, R.id.user_purch_office_layout, R.id.user_existing_good_layout, R.id.user_purch_reason_layout};
            for (int rowId : rows) {
                View row = root.findViewById(rowId);
                // A row of zero height is not laid out, and a tap on it would not be one a finger
                // could make.
                assertTrue(row.getHeight() > 0);
                tap(row);
                until(() -> Drive.dialogView(activity, R.id.popup_confirm) != null);
                if (rowId == R.id.user_city_layout) {
                    // The city row's picker must carry the city code title.
                    assertTrue(Drive.dialogTexts(activity).contains(activity.getString(R.string.device_regist_magic_user_info_city_code_title)));
                }
                // While the last row's popup is still open, Next stays disabled, showing it waits
                // for every row to be set.
                if (rowId == R.id.user_purch_reason_layout) assertFalse(shown(root, R.id.option).isEnabled()); // one row still unset
                tap(Drive.dialogView(activity, R.id.popup_confirm));
                until(() -> Drive.dialogView(activity, R.id.popup_confirm) == null);
            }
            // Confirming the city picker writes the chosen city into the row's text.
            assertEquals("서울", ((TextView) root.findViewById(R.id.user_city)).getText().toString());
            until(() -> shown(root, R.id.option).isEnabled());
            tap(shown(root, R.id.option));
            until(() -> screen(activity) instanceof DeviceRegistCompleteFragment);
            assertEquals("렌탈 정수기", ((TextView) screen(activity).getView().findViewById(R.id.icon_title)).getText().toString());
            // The maker's gateway handed to the appliance ends with its hdeviceSeq, so it points
            // at that appliance's record.
            assertTrue(purifier.gatewayUrl.endsWith("/gateway/" + purifier.hdeviceSeq));
        }
        try (MagicDevice second = toAppliance("a0b1c2d3e4f6", "DVC9000088")) {
            // Nothing is tapped here; reaching the complete screen alone shows the profile step
            // was skipped.
            until(() -> screen(activity) instanceof DeviceRegistCompleteFragment); // no profile asked: nothing pressed
            // A positive hdeviceSeq shows the maker registered it; 0 is the unregistered value the
            // other test checks.
            assertTrue(second.hdeviceSeq > 0);
        }
        List<String> serials = new ArrayList<>();
        for (ReqDeviceDeviceListForGroup.DeviceListData d : Member.devices()) serials.add(d.regSerialNo);
        // The registered serials are the MAC addresses in upper case, in the order the appliances
        // were registered.
        assertEquals(List.of("A0B1C2D3E4F5", "A0B1C2D3E4F6"), serials);
    }

    /** An appliance of another model answers on the home network: the app says it didn't find the ordered model, and
     *  neither asks the buyer's profile nor registers the appliance. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applianceOfAnotherModelIsNotRegistered() throws Exception {
        System.setProperty("sh.ap.gateway", STAND_IN);
        System.setProperty("sh.wifi.broadcast", STAND_IN);
        Member.signUp("magic9m@example.com", "01090000097").logIn();
        StandInServer.shared().addPartnerDevice("magicwifi", "magic1234", "DVC9000088", "MG-WP-101", "렌탈 정수기");
        try (MagicDevice other = toAppliance("a0b1c2d3e4f7", "DVC9000099")) {
            until(() -> Drive.dialogView(activity, R.id.popup_confirm) != null);
            // The popup names the expected model's name and its code.
            assertTrue(Drive.dialogTexts(activity).contains(activity.getString(R.string.device_regist_magic_udap_search_fail, "렌탈 정수기", "DVC9000088")));
            // Fifty empty waits give the maker's answers time to arrive, so the checks below would
            // catch a flow that kept going.
            for (int i = 0; i < 50; i++) until(() -> true); // time for the maker's answers, were the flow to go on
            assertEquals(null, shown(root(), R.id.user_purch_reason_layout));
            assertTrue(screen(activity) instanceof DeviceRegistFlowMagicConnectingFragment);
            assertEquals(0, other.hdeviceSeq);
        }
    }

    @After
    public void restoreSettings() {
        if (gateway == null) System.clearProperty("sh.ap.gateway");
        else System.setProperty("sh.ap.gateway", gateway);
        if (broadcast == null) System.clearProperty("sh.wifi.broadcast");
        else System.setProperty("sh.wifi.broadcast", broadcast);
    }

    /** Starts the appliance in its set-up mode and goes from the catalogue entry through the maker's sign-in, the home
     *  Wi-Fi and the appliance's AP to the screen that registers it. */
    private MagicDevice toAppliance(String mac, String model) throws Exception {
        MagicDevice appliance = new MagicDevice(STAND_IN, (short) 0x0701, model, mac, "HomeNet", "homepass1");
        // The AP name is SH-018_ plus the MAC from index 8: a0b1c2d3e4f5 gives SH-018_e4f5.
        String ap = "SH-018_" + mac.substring(8);
        // The registration opens for catalogue kind 018 with a scan result for the appliance's AP.
        activity = open("018", "DVC9000088", ShadowScanResult.newInstance(ap, "02:00:00:00:00:88", "[ESS]", -40, 2412));
        // The login fields are filled only after the maker login screen is visible, so the text
        // lands in its views.
        until(() -> screen(activity) instanceof DeviceRegistMagicLoginFragment && screen(activity).isVisible());
        View login = screen(activity).getView();
        ((EditText) login.findViewById(R.id.id_input).findViewById(R.id.edit_box)).setText("magicwifi");
        ((EditText) login.findViewById(R.id.pw_input).findViewById(R.id.edit_box)).setText("magic1234");
        tap(login.findViewById(R.id.login_btn));
        homeWifi(activity, "homepass1");
        join("HomeNet", "00:11:22:33:44:55"); // the home access point lets the phone in
        next(activity);
        // The AP list fills from the scan, so the row is waited for before it is tapped.
        until(() -> row(root(), R.id.ap_list, ap) != null);
        tap(row(root(), R.id.ap_list, ap));
        // The phone joins the appliance's AP before Next is pressed on the AP step.
        join(ap, "02:00:00:00:00:88");
        next(activity); // the home Wi-Fi to the appliance on its AP
        // The guide appears after the AP step's push, and its own Next starts the registration.
        until(() -> DeviceRegisterFlowWifiMistakesTest.showing(activity, DeviceRegisterFlowConnectingGuideFragment.class));
        next(activity); // the connecting guide: register
        return appliance;
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** A finger's tap where the view shows, once the navigations' pushes have ended (a moving one takes no touch). */
    private void tap(View v) throws InterruptedException {
        // A tap needs the view shown and laid out, and no MINavigationFragment still in its
        // transition.
        until(() -> v.isShown() && v.getHeight() > 0 && activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof MINavigationFragment && ((MINavigationFragment) f).isTransitioning()));
        Drive.tap(v);
    }

    /**
     * Every wait goes through the activity field, so until works only once toAppliance has set it.
     */
    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }
}
