/*
 * Exercises the quick-connect notification end to end. The settings screen is reached through
 * PushNotificationActivity with the setting_quick_connect code. There quick connect is switched
 * on, the confirmation popup off and two devices picked, and saving posts notification 1001
 * listing them. Tapping the plug in the inflated notification must turn it on at the server and
 * switch its icon background. Clearing all notifications and sending the boot broadcast must post
 * it again, and switching quick connect off and saving must remove it. The notification is always
 * read by inflating its RemoteViews fresh, so each check sees the latest post; switches are
 * flipped with real touch events.
 */
package com.skt.sh.ui.control.quickconnect;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.PushNotificationActivity;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.control.widget.WidgetHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static com.skt.sh.ui.control.widget.WidgetHost.clickable;
import static com.skt.sh.ui.control.widget.WidgetHost.pick;
import static com.skt.sh.ui.control.widget.WidgetHost.texts;
import static com.skt.sh.ui.control.widget.WidgetHost.views;
import static com.skt.sh.ui.control.widget.WidgetHost.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Quick connect turned on in its settings posts a notification whose device tap controls the device, which
 *  comes back after a reboot and goes away when turned off. */
@RunWith(AppTestRunner.class)
public class QuickConnectTest {
    /**
     * One host is shared by the test and its helpers; it shows the home's window and provides the
     * polling waits they use.
     */
    private final WidgetHost host = new WidgetHost();

    @Test
    public void notificationControlsADeviceReturnsAfterBootAndGoesWhenTurnedOff() {
        Intent home = Member.signUp("quick14@example.com", "01070001015").logIn();
        String plug = Member.register("DVC9000008");
        Member.register("DVC9000004");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager bar = shadowOf(manager);

        // On, with the plug and the air purifier, and no confirmation popup.
        View settings = openSettings(home);
        toggle(settings.findViewById(R.id.use_quick_connect), true);
        toggle(settings.findViewById(R.id.use_confirm_popup), false);
        // The devices are picked by row name, in the order the notification is then expected to
        // list them.
        pick(settings.findViewById(R.id.device_list), "플러그", "공기청정기");
        host.until(() -> settings.findViewById(R.id.option2).isEnabled());
        settings.findViewById(R.id.option2).performClick();
        // Saving is asynchronous, so the test polls the shadow manager for id 1001 instead of
        // checking at once.
        host.until(() -> bar.getNotification(1001) != null);
        assertEquals(List.of("플러그", "공기청정기"), texts(shown(bar), R.id.device_name));

        // The click goes to the clickable view holding the plug's name on a freshly inflated copy
        // of the notification, which stands in for the tap in the status bar.
        clickable(withText(shown(bar), R.id.device_name, "플러그")).performClick();
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = plug;
        // The server's display info for the plug is polled until its power reads on, showing the
        // tap reached the device.
        host.until(() -> "on".equals(((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power));
        // Each poll re-inflates the notification, so the on background is seen only after the app
        // has reposted it.
        host.until(() -> background(shown(bar), "플러그") == R.drawable.bg_appwidget_icon_on);

        // A reboot clears the status bar; the boot broadcast brings quick connect back.
        manager.cancelAll();
        // The broadcast is limited to the app's package, so only the app's receivers get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        host.until(() -> bar.getNotification(1001) != null);

        View again = openSettings(home);
        toggle(again.findViewById(R.id.use_quick_connect), false);
        host.until(() -> again.findViewById(R.id.option2).isEnabled());
        again.findViewById(R.id.option2).performClick();
        // Saving with quick connect off must cancel 1001, so the wait ends once the manager holds
        // nothing under that id.
        host.until(() -> bar.getNotification(1001) == null);
    }

    /** The quick-connect settings, opened by the notification's settings link (code setting_quick_connect) on a new home. */
    private View openSettings(Intent home) {
        Application app = RuntimeEnvironment.getApplication();
        // The push activity runs first with the settings code, and the home built next is expected
        // to open the quick-connect settings.
        Robolectric.buildActivity(PushNotificationActivity.class,
                new Intent(app, PushNotificationActivity.class).putExtra("code", "setting_quick_connect")).setup();
        View root = Robolectric.buildActivity(HomeActivity.class, home).setup().get().getWindow().getDecorView();
        host.show(root);
        // Exactly one use_quick_connect view in the window means the settings screen is up, and up
        // only once.
        host.until(() -> views(root, R.id.use_quick_connect).size() == 1);
        View screen = views(root, R.id.use_quick_connect).get(0);
        while (screen.findViewById(R.id.action_bar) == null) screen = (View) screen.getParent();
        View settings = screen;
        host.until(() -> {
            RecyclerView list = settings.findViewById(R.id.device_list);
            // The device list fills asynchronously, and pick needs at least one row before it
            // runs.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return settings;
    }

    /** Taps the switch of the setting (a touch, as the finger gives) until it shows the state. */
    private void toggle(SettingStateLayout setting, boolean on) {
        View icon = setting.findViewById(R.id.icon);
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t and land at the icon's centre, with the up 60 ms
        // later, so the switch's touch handling sees one short tap.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, icon.getWidth() / 2f, icon.getHeight() / 2f, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, icon.getWidth() / 2f, icon.getHeight() / 2f, 0));
        host.until(() -> setting.isChecked() == on);
    }

    /** The notification's content as the status bar draws it. */
    private static View shown(ShadowNotificationManager bar) {
        Notification n = bar.getNotification(1001);
        // Inflating the RemoteViews into a new FrameLayout gives the views the status bar would
        // draw.
        return n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    /**
     * Returns the resource id the named device's icon background was created from, for comparison
     * with the on drawable.
     */
    private static int background(View content, String name) {
        View item = withText(content, R.id.device_name, name);
        while (item.findViewById(R.id.device_icon) == null) item = (View) item.getParent();
        return shadowOf(item.findViewById(R.id.device_icon).getBackground()).getCreatedFromResId();
    }
}
