/*
 * Checks the "pay" push while Home runs. The messaging service posts a notification whose text is
 * the message field, and its content intent targets PushNotificationActivity. Building that screen
 * must make the already open Home load the payment admin page in a web view of its own window.
 * loaded searches the view tree depth first for a WebView whose last loaded URL is exactly that
 * page.
 */
package com.skt.sh.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.util.FirebaseMessagingService;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The `pay` push posts a notification; opening it brings the running home to the pass page. */
@RunWith(AppTestRunner.class)
public class PushNotificationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payPushOpensThePassPage() throws Exception {
        Intent home = Member.signUp("paypush20@example.com", "01070000220").logIn();
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        // The task list is set after Home is built and before the push, so the push screen finds
        // HomeActivity at the base of the task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        String json = "{\"code\":\"pay\",\"message\":\"이용권이 곧 끝나요\"}";
        // The "from" extra names a sender, and the JSON's code "pay" selects the pass page while
        // its message becomes the notification text checked below.
        Robolectric.buildService(FirebaseMessagingService.class, new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("message", json)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Member.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("이용권이 곧 끝나요", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // getSavedIntent reads the intent held by the PendingIntent without sending it, so nothing
        // is queued on the application here.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushNotificationActivity.class.getName(), open.getComponent().getClassName());
        // Only setup is run; the assertion is about the running Home, not about the push screen
        // itself.
        Robolectric.buildActivity(PushNotificationActivity.class, open).setup();
        String page = StandInServer.shared().url() + "/town-web/village/payment/admin";
        // The expected URL is the server's base url plus the fixed admin path, and the wait polls
        // until some WebView has loaded exactly that string.
        Member.waitFor(() -> loaded(activity.getWindow().getDecorView(), page));
    }

    private static boolean loaded(View v, String url) {
        // Equality is exact, so the same page with a query string or a trailing slash would not
        // count as loaded.
        if (v instanceof WebView && url.equals(shadowOf((WebView) v).getLastLoadedUrl())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (loaded(((ViewGroup) v).getChildAt(i), url)) return true;
        }
        return false;
    }
}
