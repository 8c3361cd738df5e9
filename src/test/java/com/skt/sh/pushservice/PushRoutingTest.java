/*
 * Checks how each push code is routed: to an overlay popup started at once, to a notification (and
 * what its tap opens), or to broadcasts. push() first clears notifications, started services and
 * broadcasts, so each helper afterwards sees only what the current push produced. It then sends
 * the JSON, waits for the WEB_PUSH_MESSAGE broadcast and idles. popup() drains the started-service
 * queue for the popup action, notification() returns the newest posted notification or null, and
 * broadcasts() lists the actions sent since the last push.
 */
package com.skt.sh.pushservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.IntroActivity;
import com.skt.sh.ui.activity.PushNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push rules: which push codes open an overlay popup at once, which post a notification (and what it opens), which broadcast. */
@RunWith(AppTestRunner.class)
public class PushRoutingTest {

    /**
     * This action marks a popup start, both when a service is started directly and when it sits
     * inside a notification's tap intent.
     */
    private static final String POPUP = "com.skt.sh.ACTION_EMERGENCY_POPUP";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void codesAreRoutedAsTheCodeMeans() {
        // an alarm opens its popup at once and posts nothing; a tracker alert does both
        push("{\"code\":\"alarm\",\"modeSer\":\"M1\"}");
        // popup() consumes the started-service queue, so a second call after the same push would
        // find nothing.
        assertEquals("alarm", popup().getStringExtra("code"));
        assertNull(notification());
        push("{\"code\":\"tracker\",\"message\":\"Tag left behind\",\"kind\":\"connect\"}");
        assertEquals("connect", popup().getStringExtra("kind"));
        assertEquals("Tag left behind", text(notification()));

        // an offer only posts a notification; tapping it opens the popup
        push("{\"code\":\"offer\",\"message\":\"Turn the fan on?\",\"rtnDvcId\":\"D9\"}");
        assertNull(popup());
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        // The tap intent is a service PendingIntent, plain or foreground, so a tap starts the
        // popup the same way a direct popup push does.
        assertTrue(shadowOf(notification().contentIntent).isServiceIntent() || shadowOf(notification().contentIntent).isForegroundServiceIntent());
        assertEquals(POPUP, tap.getAction());
        assertEquals("D9", tap.getStringExtra("rtnDvcId"));

        // a cctv alert's notification shows its message without the HTML
        push("{\"code\":\"cctv\",\"message\":\"<b>Front door</b> motion\"}");
        assertEquals("cctv", popup().getStringExtra("code"));
        // The notification text has the HTML tags stripped and keeps only their inner text.
        assertEquals("Front door motion", text(notification()));

        // a web-view push opens the push screen; a home push refreshes home and opens the app's start
        push("{\"code\":\"webView\",\"message\":\"New page\",\"linkUrl\":\"/page/3\"}");
        assertEquals(PushNotificationActivity.class.getName(), opens(notification()).getComponent().getClassName());
        push("{\"code\":\"home\",\"message\":\"Home changed\"}");
        // A home push sends both actions; containsAll does not care about their order.
        assertTrue(broadcasts().containsAll(List.of("com.skt.sh.ACTION_REFRESH_HOME", "com.skt.sh.ACTION_GO_HOME")));
        Intent start = opens(notification());
        assertEquals(IntroActivity.class.getName(), start.getComponent().getClassName());
        // The tap opens IntroActivity with ACTION_MAIN, the same way a normal app start does.
        assertEquals(Intent.ACTION_MAIN, start.getAction());

        // an authority change without a message only broadcasts; s2s broadcasts the device list with the push's fields
        push("{\"code\":\"authchange\"}");
        assertTrue(broadcasts().contains("com.skt.sh.ACTION_AUTH_CHANGED"));
        // An authchange push without a message leaves the notification list empty.
        assertNull(notification());
        push("{\"code\":\"s2s\",\"dvcId\":\"D5\"}");
        assertNull(notification());
        assertTrue(broadcasts().contains("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED"));

        // an event push without its image address is dropped
        push("{\"code\":\"event\",\"message\":\"Sale\",\"linkUrl\":\"https://example.org/e\"}");
        assertNull(notification());
        assertNull(popup());
    }

    /** Delivers the push as the Firebase stand-in does, after clearing what the previous one left. */
    private void push(String json) {
        // Clearing these before delivery keeps the previous push's notifications, service starts
        // and broadcasts out of this push's checks.
        nm.cancelAll();
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearBroadcastIntents();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", json);
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // the service hands the push over on its own thread, then the manager handles it on the main thread
        Member.waitFor(() -> broadcasts().contains("com.skt.sh.intent.action.WEB_PUSH_MESSAGE"));
        for (int i = 0; i < 5; i++) {
            Member.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The helper declares no checked exception, so an interrupt is rethrown as an
                // AssertionError and fails the test.
                throw new AssertionError(e);
            }
        }
        // A final idle after the last sleep runs anything that was posted during that sleep.
        Member.idle();
    }

    private Intent popup() {
        Intent i;
        // getNextStartedService removes each intent it returns, so this loop consumes the queue
        // and drops any non-popup starts it passes.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (POPUP.equals(i.getAction())) return i;
        }
        return null;
    }

    private Notification notification() {
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The last entry is the newest; null when nothing was posted lets the test use assertNull.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null" instead of throwing, so the failed
        // assertEquals shows a readable value.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }
}
