/*
 * Drives two recipe pushes end to end for a member with one registered device, whose third listed
 * mode is given a setting that powers that device on. Each push goes through tapNotification: it
 * feeds the JSON to the app's messaging service, takes the posted notification's content intent,
 * starts the popup service with it and returns the popup dialog. Pressing the popup's ok button
 * asks the server to run the rule. The first push names the first listed mode, so the test waits
 * for the server's toast and checks through power that the device stayed off. The second push
 * names the edited mode, and the test waits for the power to read on.
 */
package com.skt.sh.ui.popup.over;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeList;
import com.skt.sh.network.model.v2.ReqModeManageUpdate;
import com.skt.sh.service.EmergencyPopupService;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A recipe (user rule) push posts a notification; its popup runs the recipe on the server, whose refusal is shown. */
@RunWith(AppTestRunner.class)
public class RecipePopupTest {

    @Test
    public void recipePushRunsTheRuleOrShowsWhyNot() {
        Member.signUp("recipe11@example.com", "01011000011").logIn();
        String plug = Member.register("DVC9000008");
        // Index 0 is used as the mode with nothing set and index 2 as the one to edit. The list is
        // fetched twice, so both reads rely on the server returning the same order each time.
        ModeData empty = ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList.get(0);
        ModeData rule = ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList.get(2);
        DeviceData setting = new DeviceData(); // the rule switches the plug on
        setting.dvcId = plug;
        setting.modeRelYn = "Y";
        setting.power = "on";
        ReqModeManageUpdate update = new ReqModeManageUpdate();
        update.modeSer = rule.modeSer;
        update.modeNm = rule.modeNm;
        update.dvcList.add(setting);
        // A result code of 1 is taken as success; without this setting the second push would have
        // nothing to switch on.
        assertEquals(1, Member.send(update).resultCd);

        // a rule with nothing to do: the server's reason is shown and no device changes
        Dialog popup = tapNotification("{\"code\":\"recipe_action\",\"pushYn\":\"Y\",\"userRuleSeq\":\"" + empty.modeSer
                + "\",\"message\":\"Leaving home?\"}", RecipePopup.class);
        assertEquals("Leaving home?", ((TextView) popup.findViewById(R.id.message)).getText().toString());
        popup.findViewById(R.id.ok).performClick();
        // The toast's text is read from its custom view's message field, so the wait holds only
        // once a latest toast exists and carries the server's text.
        Member.waitFor(() -> ShadowToast.getLatestToast() != null && "모드에 설정된 기기가 없습니다.".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        // Running an empty mode changes no device, so the power must still read off.
        assertEquals("off", power(plug));

        tapNotification("{\"code\":\"recipe_action\",\"pushYn\":\"Y\",\"userRuleSeq\":\"" + rule.modeSer
                + "\",\"message\":\"Good night?\"}", RecipePopup.class).findViewById(R.id.ok).performClick();
        // This waits instead of asserting because running the rule reaches the server only after
        // the click's work runs.
        Member.waitFor(() -> "on".equals(power(plug)));
    }

    /** Pushes the JSON through the app's messaging service, taps the notification it posts and returns the popup shown. */
    static <T extends Dialog> T tapNotification(String json, Class<T> popup) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without clearing, get(0) below could return the notification of the earlier push instead
        // of this one.
        nm.cancelAll(); // the notification tapped before is gone
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", json);
        // The JSON travels in the message extra. startCommand delivers it to the app's own
        // messaging service subclass; only the action constant comes from the library class.
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, push).create().startCommand(0, 1);
        Member.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The saved intent is what the notification's pending intent would launch, so starting the
        // popup service with it does what a tap would.
        Intent start = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildService(EmergencyPopupService.class, start).create().startCommand(0, 1);
        // The wait holds only when the latest dialog is of the requested class and showing, so a
        // dialog left from an earlier call does not satisfy it.
        Member.waitFor(() -> popup.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return popup.cast(ShadowDialog.getLatestDialog());
    }

    static String power(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        // Power is read from the server's display info for the device, not from the screen.
        return ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power;
    }
}
