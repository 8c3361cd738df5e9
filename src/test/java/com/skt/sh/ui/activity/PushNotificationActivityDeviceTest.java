/*
 * Checks that a device push, tapped while Home is already running, lands on that device's own
 * screen. The app's messaging service receives a "device" message carrying the registered plug's
 * id and posts a notification. The notification's content intent starts PushNotificationActivity,
 * which finishes at once while Home adds the plug's control fragment. names flattens the fragment
 * tree depth first, parents before children, so the list size taken before the push marks where
 * the new fragment appears.
 */
package com.skt.sh.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a device push while the home is open lands on that device's screen. */
@RunWith(AppTestRunner.class)
public class PushNotificationActivityDeviceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void devicePushTapOpensTheDevice() throws Exception {
        Intent homeIntent = Member.signUp("land15@example.com", "01015000017").logIn();
        String plug = Member.register("DVC9000008");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // The snapshot below is taken only once HomeFragment is listed, so fragments Home adds
        // while starting up are already counted in before.
        Member.waitFor(() -> names(home.getSupportFragmentManager()).contains("HomeFragment"));
        List<String> before = names(home.getSupportFragmentManager());

        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("message", "{\"code\":\"device\",\"message\":\"Plug left on\",\"dvcId\":\"" + plug + "\"}");
        // startCommand passes flags 0 and start id 1; the push payload is the JSON in the
        // "message" extra, with code, message and the plug's dvcId.
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Member.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);

        // the phone's task list has the home at its base; the tap starts the app's push screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        // The shadow ActivityManager then reports one task whose base activity is HomeActivity;
        // without this call its task list is empty.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Sending the PendingIntent only queues the start on the shadow application; the next line
        // reads that intent back and the test builds the activity itself.
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), tap.getComponent().getClassName());
        PushNotificationActivity screen = Robolectric.buildActivity(PushNotificationActivity.class, tap).setup().get();
        assertTrue(screen.isFinishing());
        // the home goes to the landing: the plug's own control screen
        Member.waitFor(() -> names(home.getSupportFragmentManager()).size() > before.size());
        // Index before.size() is the first entry past the old list: with 3 names before, the new
        // fragment must be at index 3, which holds only if it is listed after every fragment that
        // was already there.
        assertEquals("DeviceMainSmartPlugBFragment", names(home.getSupportFragmentManager()).get(before.size()));
    }

    private static List<String> names(FragmentManager fm) {
        List<String> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            // getFragments may hold null entries, which are skipped; each kept fragment is
            // followed by its children's names.
            if (f == null) continue;
            out.add(f.getClass().getSimpleName());
            out.addAll(names(f.getChildFragmentManager()));
        }
        return out;
    }
}
