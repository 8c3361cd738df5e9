/*
 * Tests the home blackbox mode buttons, which sit in one radio group in the order Home, Clear,
 * Security. The first test moves from Clear to Home and then shows that a direct jump from Home to
 * Security is refused locally. The second and third tests start in Security. There, Clear first
 * needs a terms dialog and then a code texted to the phone, and the test reads that code back from
 * the server's message log. Helpers share the flow: modes opens the screen and collects the
 * buttons, askClear gets the code sent, and typeCode submits a typed code.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.SimpleEditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home blackbox (kind 016): its three modes, Home (02), Clear (03) and Security (01), on one radio group. */
@RunWith(AppTestRunner.class)
public class DeviceMainBlackboxTest {

    /** From Clear the blackbox goes to Home (D05 02); from Home straight to Security is refused with a toast and nothing
     *  is sent. */
    @Test
    public void clearToHomeThenSecurityIsRefused() {
        // With no mode reported, the box starts in Clear, the second button.
        Intent intent = DeviceScreens.logIn("box161@example.com", "01080000161");
        String box = Member.register("DVC9000016");
        HomeActivity home = DeviceScreens.home(intent, 1);
        List<View> modes = modes(home);
        DeviceScreens.waitFor(home, ((SmartHomeRadioButton) modes.get(1))::isChecked);

        // Index 0 is Home, sent as mode 02.
        DeviceScreens.tap(modes.get(0));
        DeviceScreens.waitFor(home, DeviceScreens.holds(box, s -> s.mode, "02"));
        DeviceScreens.waitFor(home, ((SmartHomeRadioButton) modes.get(0))::isChecked);
        // The tap's result motion must finish before the next tap; a tap during it would not reach
        // the mode logic.
        DeviceScreens.waitFor(home, () -> ((SmartHomeRadioButton) modes.get(0)).isPullToRefreshState(1)); // its "done" motion ends

        // The number of commands so far is recorded, so the refused tap can be shown to add none.
        int sent = StandInServer.shared().commandsTo("box161@example.com", box).size();
        // Index 2 is Security; from Home the app refuses it.
        DeviceScreens.tap(modes.get(2));
        // The expected toast is the modify-info string formatted with the label the test passes.
        DeviceScreens.waitFor(home, () -> String.format(home.getString(R.string.blackbox_mode_modify_info), "재택").equals(toast()));
        // Member.idle lets pending work run, so a late command would already be logged.
        Member.idle();
        // The count is unchanged and the mode on the server is still Home.
        assertEquals(sent, StandInServer.shared().commandsTo("box161@example.com", box).size());
        assertEquals("02", DeviceScreens.state(box).mode);
    }

    /** From Security, Clear needs the terms agreed and the code the blackbox texts to the phone (D133): a wrong code
     *  leaves it armed; the texted code, read by the SMS retriever, clears it (D05 03@code@phone). */
    @Test
    public void securityToClearNeedsTheTextedCode() {
        Intent intent = DeviceScreens.logIn("box162@example.com", "01080000162");
        // home() is the application context, since no activity exists yet. The SIM line number is
        // set in international form, while the server's messages are looked up by the national
        // number.
        shadowOf((TelephonyManager) home().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821080000162");
        String box = Member.register("DVC9000016");
        // The box starts in Security (01), so Clear has to go through the code steps.
        StandInServer.shared().deviceReport("box162@example.com", box, "mode", "01");
        HomeActivity home = DeviceScreens.home(intent, 1);
        List<View> modes = modes(home);
        DeviceScreens.waitFor(home, ((SmartHomeRadioButton) modes.get(2))::isChecked);

        askClear(home, modes, "01080000162");
        // soneUseYn becomes Y on the server once the terms are confirmed.
        assertEquals("Y", DeviceScreens.state(box).soneUseYn);
        // A code other than the texted one.
        typeCode(home, "000000");
        // The fail toast is waited for before the mode is checked, so the rejection has been
        // processed.
        DeviceScreens.waitFor(home, () -> home.getString(R.string.blackbox_control_fail).equals(toast()));
        assertEquals("01", DeviceScreens.state(box).mode);

        // After the failure the radio returns to Security before Clear is retried.
        DeviceScreens.waitFor(home, () -> ((SmartHomeRadioButton) modes.get(2)).isChecked());
        // The wait only looks for the code dialog, so this second Clear tap is not expected to
        // show the terms again.
        DeviceScreens.tap(modes.get(1));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.et_certification_number) != null);
        // Builds the broadcast that the SMS Retriever API delivers: a SUCCESS status and the body
        // of the last message sent to the phone.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, StandInServer.shared().lastMessage("01080000162"));
        home.sendBroadcast(sms);
        // The app's receiver has put the code into the field when its text becomes non-empty; only
        // then is confirm clicked.
        DeviceScreens.waitFor(home, () -> !((SimpleEditText) Drive.dialogView(home, R.id.et_certification_number)).getText().isEmpty());
        // Confirming sends Clear with the code and phone, and the box moves to mode 03.
        DeviceScreens.click(Drive.dialogView(home, R.id.confirm));
        DeviceScreens.waitFor(home, DeviceScreens.holds(box, s -> s.mode, "03"));
        DeviceScreens.waitFor(home, ((SmartHomeRadioButton) modes.get(1))::isChecked);
    }

    /** Clear started from Security and cancelled, the user leaves the screen; the code texted afterwards is ignored. */
    @Test
    public void codeTextedAfterLeavingIsIgnored() {
        Intent intent = DeviceScreens.logIn("box163@example.com", "01080000163");
        // As in the code test, the line number lets the app request the texted code.
        shadowOf((TelephonyManager) home().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+821080000163");
        String box = Member.register("DVC9000016");
        StandInServer.shared().deviceReport("box163@example.com", box, "mode", "01");
        HomeActivity home = DeviceScreens.home(intent, 1);
        List<View> modes = modes(home);
        DeviceScreens.waitFor(home, ((SmartHomeRadioButton) modes.get(2))::isChecked);

        askClear(home, modes, "01080000163");
        // Cancelling the code dialog leaves Clear unfinished.
        DeviceScreens.click(Drive.dialogView(home, R.id.cancel));
        // The screen is looked up, not opened, because modes already opened it.
        DeviceMainBlackboxFragment screen = DeviceScreens.find(home, DeviceMainBlackboxFragment.class);
        DeviceScreens.click(screen.getView().findViewById(R.id.action_bar).findViewById(R.id.back));
        // The fragment is no longer added, so it has left the screen before the message arrives.
        DeviceScreens.waitFor(home, () -> !screen.isAdded());

        home.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, StandInServer.shared().lastMessage("01080000163")));
        // Gives a receiver that is still registered a chance to act before the mode is read; it
        // must remain Security.
        Member.idle();
        assertEquals("01", DeviceScreens.state(box).mode);
    }

    /**
     * Opens the blackbox entry, waits for the loaded maker text, and returns the mode buttons in
     * layout order: Home, Clear, Security.
     */
    private static List<View> modes(HomeActivity home) {
        DeviceMainBlackboxFragment screen = DeviceScreens.open(home, "블랙박스", DeviceMainBlackboxFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "에스원"));
        return DeviceScreens.all(screen.getView().findViewById(R.id.blackbox_control), SmartHomeRadioButton.class);
    }

    /** From Security, taps Clear, agrees to the terms and waits until the blackbox has texted its code to the phone. */
    private static void askClear(HomeActivity home, List<View> modes, String phone) {
        // Index 1 is Clear. Both checkboxes must be checked before confirm is clicked.
        DeviceScreens.tap(modes.get(1));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.agree_checkbox) != null);
        ((CheckBox) Drive.dialogView(home, R.id.agree_checkbox)).setChecked(true);
        ((CheckBox) Drive.dialogView(home, R.id.caption_checkbox)).setChecked(true);
        DeviceScreens.click(Drive.dialogView(home, R.id.confirm));
        // Both conditions are waited for: the code dialog is shown and the server has sent a
        // message, so lastMessage is non-null when the callers read it.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.et_certification_number) != null
                && StandInServer.shared().lastMessage(phone) != null);
    }

    /**
     * Writes straight into SimpleEditText's inner mEditBox and confirms, the same path a typed
     * code takes.
     */
    private static void typeCode(HomeActivity home, String code) {
        ((SimpleEditText) Drive.dialogView(home, R.id.et_certification_number)).mEditBox.setText(code);
        DeviceScreens.click(Drive.dialogView(home, R.id.confirm));
    }

    /**
     * Returns the application context, which is usable before any activity exists.
     */
    private static Context home() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
