/*
 * Signs up and logs in a member, then checks three session flows in order. First, an instance-ID
 * event makes FirebaseIdService send Firebase's current token to the server and store it locally,
 * replacing a stale token planted in both places. Second, a device push posts a notification that
 * opens PushNotificationActivity. Third, a login push clears the user token, broadcasts
 * ACTION_FINISH and leaves only the log-out notice. push() only starts the messaging service; the
 * waiting is done by posted() and Member.waitFor on results that can be observed.
 */
package com.skt.sh.pushservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqUpdatePushTknVal;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.PushNotificationActivity;
import com.skt.sh.util.FirebaseIdService;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push token reaches the server on a refresh; a device push opens the app's push screen; a login push logs out. */
@RunWith(AppTestRunner.class)
public class PushSessionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void tokenRefreshDevicePushAndForcedLogout() {
        Member.signUp("session15@example.com", "01015000016").logIn();
        // The token Firebase reports now; the refresh must deliver this one.
        String token = FirebaseInstanceId.getInstance().getToken();

        // the server and the app hold an older token; Firebase tells of the current one
        ReqUpdatePushTknVal stale = new ReqUpdatePushTknVal();
        stale.pushTknVal = "stale-token";
        // Puts the stale token on the server, so a later match proves the refresh sent the current
        // token.
        Member.send(stale);
        // And locally as well, so the check on Preferences proves the stored value was
        // overwritten.
        Preferences.setPushEndpointId("stale-token");
        Robolectric.buildService(FirebaseIdService.class, new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT))
                .create().startCommand(0, 1);
        // The server's record is looked up by the member's login ID.
        Member.waitFor(() -> token.equals(StandInServer.shared().pushToken("session15@example.com")));
        assertEquals(token, Preferences.getPushEndpointId());

        // a device push posts a notification that opens the push screen with the push's fields
        push("{\"code\":\"device\",\"title\":\"Plug\",\"message\":\"Power left on\",\"dvcId\":\"D7\",\"type\":\"2\"}");
        Notification device = posted(1);
        assertEquals("Power left on", String.valueOf(device.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(device.contentIntent).getSavedIntent();
        assertEquals(PushNotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("D7", open.getStringExtra("dvcId"));

        // a login push (signed in elsewhere) ends the session, leaving only the log-out notice
        int finishes = count("com.skt.sh.ACTION_FINISH");
        push("{\"code\":\"login\",\"message\":\"ignored\"}");
        Member.waitFor(() -> count("com.skt.sh.ACTION_FINISH") == finishes + 1);
        // After the forced logout the token is empty, not null, so isEmpty can be called on it.
        assertTrue(Preferences.getUserToken().isEmpty());
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Exactly one notification: the device notification posted earlier is gone too.
        assertEquals(1, all.size());
        // The text comes from the app's string resource, not from the push's own message.
        assertEquals(app.getString(R.string.logout_other_device),
                String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    private void push(String json) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", json);
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private Notification posted(int n) {
        // Waits until exactly n notifications exist; if the count skips past n, the wait times
        // out.
        Member.waitFor(() -> shadowOf(nm).getAllNotifications().size() == n);
        return shadowOf(nm).getAllNotifications().get(n - 1);
    }

    private int count(String action) {
        int n = 0;
        // Iterates over an array copy of the recorded broadcasts, counting those whose action
        // matches.
        for (Intent i : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if (action.equals(i.getAction())) n++;
        }
        return n;
    }
}
