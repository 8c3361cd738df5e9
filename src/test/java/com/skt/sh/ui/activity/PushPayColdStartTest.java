/*
 * Checks the "pay" push tapped while no Home is running. The push screen finishes and starts
 * IntroActivity, and the intro starts the hidden LoginHidingActivity. That screen's result is fed
 * back to the intro by hand before the intro starts Home, possibly by way of
 * ChangeTidGuideActivity. Home must then load the payment admin page. Each activity is built by
 * the test from the intent its predecessor queued, and next polls until that intent appears.
 */
package com.skt.sh.ui.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.util.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The `pay` push tapped while the app is not running: the push screen starts the app, which logs the member
 *  in by itself and, once Home has loaded, lands on the pass page (not on Home). */
@RunWith(AppTestRunner.class)
public class PushPayColdStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payPushStartsTheAppOnThePassPage() throws Exception {
        Member.signUp("paycold20@example.com", "01070000720").logIn();
        Member.register("DVC9000003");
        Member.register("DVC9000008");
        // Two devices and a paid pass for type "003" are set on the server before the push, so
        // this state already holds when Home later loads.
        StandInServer.shared().setPaid("paycold20@example.com", "003");

        String json = "{\"code\":\"pay\",\"message\":\"에어컨 이용권이 곧 끝나요\"}";
        Robolectric.buildService(FirebaseMessagingService.class, new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("message", json)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Member.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);

        // No home is running: the push screen starts the intro, which logs in through the invisible log-in screen.
        PushNotificationActivity push = Robolectric.buildActivity(PushNotificationActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        // Unlike the warm-start case, no task list is set, so the shadow ActivityManager reports
        // no task with Home at its base.
        assertTrue(push.isFinishing());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), start.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, start).setup().get();
        Intent engine = next(intro);
        assertEquals(LoginHidingActivity.class.getName(), engine.getComponent().getClassName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        Member.waitFor(hiding::isFinishing);
        // Separately built activities do not pass results to each other, so the hiding screen's
        // result code and intent are handed to the intro as the answer to engine.
        shadowOf(intro).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());
        Intent home = next(intro);
        // The guide screen may or may not come next; when it does, pressing the account button
        // moves on and that screen's next start is taken as Home.
        if (ChangeTidGuideActivity.class.getName().equals(home.getComponent().getClassName())) {
            ChangeTidGuideActivity tid = Drive.start(ChangeTidGuideActivity.class, home);
            tid.findViewById(R.id.use_sh_account_button).performClick();
            home = next(tid);
        }
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Home loads, then goes to the pass page the push was about.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        String page = StandInServer.shared().url() + "/town-web/village/payment/admin";
        // Drive.webView looks under the decor view for a web view whose URL the predicate accepts,
        // here exact equality with the admin page.
        Member.waitFor(activity, () -> Drive.webView(activity.getWindow().getDecorView(), page::equals) != null);
    }

    private static Intent next(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep what it popped; the pop and the null test
        // share one expression, so a found intent is not lost between polls.
        Member.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
