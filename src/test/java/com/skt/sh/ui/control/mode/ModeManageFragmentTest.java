/*
 * Drives a member from a mode-offer push into the mode screens, and checks that in mode management
 * only the member's own mode shows a delete button and can be deleted. A mode named Trip is first
 * created on the server with the registered device, so the management list holds four rows without
 * a delete button, followed by Trip. The push goes to the app's messaging service. Its
 * notification's tap intent is replayed through PushNotificationActivity, and only then is the
 * home built. The deletion is checked three times: on the management list, on the server and on
 * the main mode list after going back.
 */
package com.skt.sh.ui.control.mode;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqModeAddList;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.PushNotificationActivity;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mode offer push lands on the mode list; in mode management only a member's own mode can be deleted. */
@RunWith(AppTestRunner.class)
public class ModeManageFragmentTest {

    @Test
    public void modeOfferPushLandsOnModesAndOnlyOwnModesAreDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = Member.signUp("modes6@example.com", "01020000116").logIn();
        Member.register("DVC9000008");
        ReqModeManage trip = new ReqModeManage();
        trip.modeNm = "Trip";
        // The device list comes from the add-list response, and marking its first device with
        // modeRelYn Y is what puts that device in the new mode; a resultCd of 1 is what these
        // tests take as accepted.
        trip.dvcList = ((ReqModeAddList.ResModeAddList) Member.send(new ReqModeAddList())).dvcList;
        trip.dvcList.get(0).modeRelYn = "Y";
        assertEquals(1, Member.send(trip).resultCd);

        // the push's notification, tapped, opens the app (the home starts after the intro) on the mode list
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app's own messaging service is built with the platform messaging action and a JSON
        // message whose code is mode_offer; create and then startCommand deliver it once.
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("message", "{\"code\":\"mode_offer\",\"message\":\"Try a mode for going out\"}")).create().startCommand(0, 1);
        // The notification is posted asynchronously, so the test polls for it before reading the
        // first one.
        Member.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushNotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The push activity runs with the replayed intent before the home is built, and the test
        // then expects the home to open on ModeMainFragment.
        Robolectric.buildActivity(PushNotificationActivity.class, tap).setup();
        FragmentActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        ModeMainFragment main = find(activity, ModeMainFragment.class);
        // The coach mark popup covers the mode screen and is closed before the main fragment is
        // used.
        find(activity, ModeMainCoachMarkPopup.class).getView().findViewById(R.id.close).performClick();

        main.getView().findViewById(R.id.option2).performClick();
        ListView rows = find(activity, ModeManageFragment.class).getView().findViewById(R.id.list);
        // Four rows come before the member's own mode, so Trip is the fifth row, at index 4.
        until(activity, () -> rows.getChildCount() == 5);
        for (int i = 0; i < 4; i++) assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.mode_delete).getVisibility());
        View own = rows.getChildAt(4);
        assertEquals("Trip", ((TextView) own.findViewById(R.id.mode_name)).getText().toString());
        own.findViewById(R.id.mode_delete).performClick();
        until(activity, () -> Drive.dialogView(activity, R.id.popup_confirm) != null);
        Drive.dialogView(activity, R.id.popup_confirm).performClick(); // yes
        until(activity, () -> rows.getChildCount() == 4);
        // The server's mode list must agree with the screen once the row is gone.
        assertEquals(4, ((ReqModeListV3.ResModeListV3) Member.send(new ReqModeListV3())).resultList.size());

        activity.onBackPressed(); // the mode list reloads without the deleted mode
        ListView modes = main.getView().findViewById(R.id.list);
        // The count is only taken once the main list is visible again, so it comes from the list
        // the back press returns to.
        until(activity, () -> modes.isShown() && modes.getAdapter().getCount() == 4);
    }
}
