/*
 * Sets up a member with a mode that turns a registered plug on, then pushes a series of emergency
 * codes. popupStart() sends each push through the messaging service and returns the
 * ACTION_EMERGENCY_POPUP intent it starts. That intent is fed to one EmergencyPopupService
 * controller, so each new popup replaces the one before. The checks read the shown Dialog's views
 * and confirm follow-up requests through the server: running the mode turns the plug on, and the
 * device-control button turns it off. The ringing alert stops vibrating when it closes, and with
 * the overlay permission off nothing is shown.
 */
package com.skt.sh.service;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeManageUpdate;
import com.skt.sh.network.model.v2.ReqModeList;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.popup.over.ModePopup;
import com.skt.sh.ui.popup.over.SecurityEmergencyPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Emergency pushes reach EmergencyPopupService, which shows its overlay popups and sends their follow-up requests. */
@RunWith(AppTestRunner.class)
public class EmergencyPopupServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void securityAndInOutPushesShowOverlayPopups() {
        Member.signUp("popup15@example.com", "01015000015").logIn();
        // Takes the mode at index 1, so the new member must have at least two modes.
        ModeData mode = ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList.get(1);
        // the mode switches a plug on
        DeviceData setting = new DeviceData();
        setting.dvcId = Member.register("DVC9000008");
        setting.modeRelYn = "Y";
        // Running the mode later should apply this power setting, as the plug check after the mode
        // popup confirms.
        setting.power = "on";
        ReqModeManageUpdate update = new ReqModeManageUpdate();
        update.modeSer = mode.modeSer;
        update.modeNm = mode.modeNm;
        update.dvcList.add(setting);
        assertEquals(1, Member.send(update).resultCd);

        // a security push: the overlay names the member with the hyphenated number
        Intent start = popupStart("{\"code\":\"security\",\"message\":\"Door opened\",\"userNm\":\"Kim\",\"userPhoneNum\":\"01012345678\"}");
        ServiceController<EmergencyPopupService> service =
                Robolectric.buildService(EmergencyPopupService.class, start).create().startCommand(0, 1);
        Dialog security = ShadowDialog.getLatestDialog();
        assertTrue(security instanceof SecurityEmergencyPopup && security.isShowing());
        assertEquals("Door opened", text(security, R.id.message));
        // The stored number 01012345678 is shown after the name with hyphens, as 010-1234-5678.
        assertEquals("Kim(010-1234-5678)", text(security, R.id.button));

        // an in/out push: the popup asks the server for the mode first and shows what it answers
        service.withIntent(popupStart("{\"code\":\"inout\",\"modeSer\":\"" + mode.modeSer + "\",\"svcReqSer\":\"S15\"}"))
                .startCommand(0, 2);
        assertFalse("a new popup closes the one before", security.isShowing());
        // The mode popup appears only after the server answers, so the test waits for it rather
        // than reading it at once.
        Member.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModePopup);
        Dialog inout = ShadowDialog.getLatestDialog();
        assertEquals(mode.modeNm + " 모드", text(inout, R.id.message));
        inout.findViewById(R.id.ok).performClick();
        // Running the mode takes effect later, so the mode list is polled until this mode's
        // modeRun is true.
        Member.waitFor(() -> running(mode.modeSer));
        ReqDeviceDeviceDisplayInfo plug = new ReqDeviceDeviceDisplayInfo();
        plug.dvcId = setting.dvcId;
        // The server reporting the plug on shows that running the mode applied its device setting.
        assertEquals("on", ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(plug)).power);

        // a device-control alert: its button sends the push's command for the device
        service.withIntent(popupStart("{\"code\":\"device_control\",\"message\":\"Plug overheating\",\"rtnDvcId\":\""
                + setting.dvcId + "\",\"fncCd\":\"D03\",\"fncVal\":\"off\"}")).startCommand(0, 3);
        Dialog control = ShadowDialog.getLatestDialog();
        assertEquals("Plug overheating", text(control, R.id.message));
        control.findViewById(R.id.ok).performClick();
        // The command travels to the server later, so the device's power is polled until it reads
        // off.
        Member.waitFor(() -> "off".equals(((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(plug)).power));

        // a monthly report: its HTML message may hold a percent sign
        service.withIntent(popupStart("{\"code\":\"monthReport\",\"message\":\"<b>Clean air</b> on 80% of days\"}")).startCommand(0, 4);
        // The bold tags are removed and the percent sign shows exactly as written.
        assertEquals("Clean air on 80% of days", text(ShadowDialog.getLatestDialog(), R.id.message));

        // an alert that rings: closing it stops the looping alarm
        service.withIntent(popupStart("{\"code\":\"device_control\",\"message\":\"Water leak\",\"sound\":\"awayalert\"}")).startCommand(0, 4);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The ringing alert starts the vibrator while its popup is open.
        assertTrue(shadowOf(vibrator).isVibrating());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        // Idling lets the close handling finish before the vibrator is checked.
        Member.idle();
        assertFalse(shadowOf(vibrator).isVibrating());

        // without the draw-over-apps permission no popup is drawn
        ShadowSettings.setCanDrawOverlays(false);
        service.withIntent(popupStart("{\"code\":\"security\",\"message\":\"Window opened\"}")).startCommand(0, 4);
        // After a push without the permission, the latest dialog is not showing: the previous one
        // was closed and no new one was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pushes the JSON (when given) through the app's messaging service and returns the popup start it sends. */
    private Intent popupStart(String json) {
        shadowOf(app).clearStartedServices();
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", json);
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, push).create().startCommand(0, 1);
        // A one-element array lets the lambda store the intent it finds.
        Intent[] found = new Intent[1];
        Member.waitFor(() -> {
            Intent i;
            // Drains the whole queue on each poll and keeps the last popup start seen, discarding
            // other service starts.
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if ("com.skt.sh.ACTION_EMERGENCY_POPUP".equals(i.getAction())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean running(String modeSer) {
        for (ModeData m : ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList) {
            // Returns the matching mode's flag; a mode missing from the list throws, so it fails
            // with that error rather than timing out.
            if (m.modeSer.equals(modeSer)) return m.modeRun;
        }
        throw new AssertionError("no mode " + modeSer);
    }

    private static String text(Dialog d, int id) {
        // The view with this ID must be a TextView, or the cast throws.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
