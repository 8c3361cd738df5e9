/*
 * Checks when a home-screen widget redraws a device whose state changed on the server without it.
 * Each test signs a member in, registers a plug and places a widget through the WidgetHost. It
 * waits until the launcher's view shows the device by name, then changes the state with powerOn
 * and confirms the widget still shows the off drawing. It then triggers the refresh and waits for
 * the on drawing: the 1x1 widget's next scheduled alarm is fired, and the 4x2 widget in real-time
 * mode gets an ACTION_USER_PRESENT broadcast.
 */
package com.skt.sh.ui.control.widget.service;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.widget.WidgetHost;
import com.skt.sh.ui.control.widget.provider.WidgetProvider1x1;
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static com.skt.sh.ui.control.widget.WidgetHost.background;
import static com.skt.sh.ui.control.widget.WidgetHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widgets' update period: a widget takes the server's state at its five-minute alarm, or in real time when the phone is
 *  unlocked. */
@RunWith(AppTestRunner.class)
public class AppWidgetBroadcastReceiverTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host; place returns the
     * widget id that every getViewFor lookup uses.
     */
    private final WidgetHost host = new WidgetHost();

    @Test
    public void theWidgetTakesTheServerStateAtItsFiveMinuteUpdate() {
        Member.signUp("widget13u@example.com", "01070001016").logIn();
        String plug = Member.register("DVC9000008");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        int id = host.place(WidgetProvider1x1.class, R.layout.widget_layout_1x1, 0, "플러그");
        // Waiting for the name means the first draw is done, so the off background checked after
        // powerOn is what the widget drew before the change and not an empty view.
        host.until(() -> withText(launcher.getViewFor(id), R.id.widget_item_device_name, "플러그") != null);

        // Another phone of the home powers the plug on; the widget keeps what it drew until its update.
        powerOn(plug);
        // The plug starts off, so an off background here shows the widget has not fetched the
        // server's state again.
        assertEquals(R.drawable.bg_appwidget_icon_off, background(launcher.getViewFor(id), "플러그"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm update = alarms.peekNextScheduledAlarm();
        // Time left until the next alarm, measured against the wall clock; the window (290 000,
        // 300 000] ms allows up to ten seconds spent since scheduling while still requiring a
        // five-minute period.
        long in = update.triggerAtTime - System.currentTimeMillis();
        assertTrue("update in " + in + " ms", in > 290_000 && in <= 300_000);
        // Firing runs the alarm's pending intent at once, so the wait below sees the refresh
        // without moving the clock.
        alarms.fireAlarm(update);
        host.until(() -> background(launcher.getViewFor(id), "플러그") == R.drawable.bg_appwidget_icon_on);
    }

    @Test
    public void inRealTimeTheWidgetTakesTheServerStateWhenThePhoneIsUnlocked() {
        Member.signUp("widget13r@example.com", "01070001017").logIn();
        String plug = Member.register("DVC9000008");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        // R.id.cycle_real_time in place of the 0 used for the 1x1 widget picks the real-time
        // cycle; the asserts below require the real-time service to have started and no alarm to
        // be scheduled.
        int id = host.place(WidgetProvider4x2.class, R.layout.widget_layout_4x2, R.id.cycle_real_time, "플러그");
        host.until(() -> withText(launcher.getViewFor(id), R.id.widget_item_device_name, "플러그") != null);
        assertTrue(host.started(AppWidgetRealTimeUpdateService.class));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());

        powerOn(plug);
        assertEquals(R.drawable.bg_appwidget_icon_off, background(launcher.getViewFor(id), "플러그"));
        // ACTION_USER_PRESENT is the system's broadcast for an unlocked phone; with no alarm
        // scheduled, only this broadcast can bring the new state.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        host.until(() -> background(launcher.getViewFor(id), "플러그") == R.drawable.bg_appwidget_icon_on);
    }

    /** Another phone of the home powers the device on. */
    private static void powerOn(String dvcId) {
        ReqDeviceControlDevice control = new ReqDeviceControlDevice();
        control.rtnDvcId = dvcId;
        control.commandType = "D03";
        control.requestValue = "on";
        // The server must answer with resultCd 1 before the widget is checked, so a failed request
        // stops the test here rather than in a later wait.
        assertEquals(1, Member.send(control).resultCd);
    }
}
