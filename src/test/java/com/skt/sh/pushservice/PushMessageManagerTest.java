/*
 * Feeds JSON pushes into the app's FirebaseMessagingService as FCM messaging-event intents and
 * checks how the app handles each one. A refresh becomes a widget-update service start, a push
 * without a code has no visible effect, and a notice posts a notification whose tap opens its
 * link. push() starts the service right away, but handling continues later, so await() idles the
 * main looper and sleeps in a loop until a condition holds or Drive.WAIT_MILLIS elapses. A
 * broadcast count taken before the notice lets the last check count only the notice's own
 * broadcast.
 */
package com.skt.sh.pushservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.util.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes delivered to the app's FirebaseMessagingService as the Firebase stand-in delivers them. */
@RunWith(AppTestRunner.class)
public class PushMessageManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushCodesAreHandledAsTheCodeMeans() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // an internal broadcast: refresh goes out as AUTO_REFRESH, which the widget receiver forwards to
        // AppWidgetService as a widget update carrying the push fields
        push("{\"code\":\"refresh\",\"dvcId\":\"D100\"}");
        // The condition only peeks, so it never takes the intent off the queue;
        // getNextStartedService then takes it once the wait is over.
        Intent update = await(() -> shadowOf(app).peekNextStartedService() != null, () -> shadowOf(app).getNextStartedService());
        assertEquals("com.skt.sh.action.WIDGET_UPDATE", update.getAction());
        assertEquals("refresh", update.getStringExtra("code"));
        assertEquals("D100", update.getStringExtra("dvcId"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // a malformed push (no code) posts nothing and broadcasts nothing, and the next push still runs
        push("{\"message\":\"no code here\"}");
        // Every push, even one without a code, yields a WEB_PUSH_MESSAGE broadcast. A count of two
        // (the refresh's and this one's) marks that the malformed push has been handed over.
        await(() -> count("com.skt.sh.intent.action.WEB_PUSH_MESSAGE") == 2, () -> null);
        // One more idle, so anything the app queued after that broadcast runs before the baseline
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This baseline lets the final assertion show that the notice adds exactly one broadcast.
        int sent = shadowOf(app).getBroadcastIntents().size();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // a notice posts a notification that opens its link
        push("{\"code\":\"notice\",\"title\":\"Notice\",\"message\":\"Check the new service\",\"linkUrl\":\"https://example.org/n/7\"}");
        Notification n = await(() -> !shadowOf(nm).getAllNotifications().isEmpty(), () -> shadowOf(nm).getAllNotifications().get(0));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("Notice", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Check the new service", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/n/7", open.getDataString());
        assertEquals(sent + 1, shadowOf(app).getBroadcastIntents().size()); // the notice's own WEB_PUSH_MESSAGE only
    }

    /** A push as FCM hands it over: the messaging event started on the app's service, the data as extras. */
    private void push(String json) {
        Intent intent = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("message", json);
        // Each push builds a new service instance and runs one start command on it (flags 0, start
        // id 1).
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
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

    /**
     * Polls done, then evaluates value only once done holds, so value can read what done waited
     * for; passing () -> null waits without returning anything.
     */
    private static <T> T await(BooleanSupplier done, java.util.function.Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + Drive.WAIT_MILLIS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked again after the loop, so a timeout fails with "timed out"
        // instead of returning a value from an unfinished state.
        assertTrue("timed out", done.getAsBoolean());
        return value.get();
    }
}
