/*
 * Taps device-detail links into a home that is already running. Two devices are registered, and a
 * faked task list makes HomeActivity the task's base, so the launcher routes into it. After 101
 * idle polls, the first link must hand its device to WebViewManager with view type "dc". The
 * second link names a model the member never registered, so the home must show a web fragment
 * whose url is the village web server followed by "/error".
 */
package com.skt.sh.ui.control.device;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.UriSchemeLauncher;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static com.skt.sh.ui.control.DeviceManageFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sktsmarthome://native/device-detail links tapped while the home runs, for the routes that differ from a native
 *  screen's: a "Web" device (energy meter) is handed to the hybrid view, not opened natively; a plug model the member
 *  doesn't have (though a plug of that kind is at home) lands on the error page. */
@RunWith(AppTestRunner.class)
public class DeviceDeepLinkKindsTest {

    @Test
    public void detailLinksRouteWebUnpaidAndUnknownDevices() {
        Intent intent = DeviceScreens.logIn("linkkinds8@example.com", "01082001008");
        String meter = Member.register("DVC9000034");
        Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 2);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the home runs the task
        task.baseActivity = new ComponentName(home, HomeActivity.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        int[] turns = {0};
        // turns grows by one per poll, so the wait ends after 101 polls whatever the home is
        // doing.
        DeviceScreens.waitFor(home, () -> ++turns[0] > 100); // the home's own first refresh is done

        tap("sktsmarthome://native/device-detail?dvcKindCd=034&dvcCd=DVC9000034");
        // WebViewManager's single instance records the device id it was handed, so the wait ends
        // once that id matches the meter that Member.register returned.
        DeviceScreens.waitFor(home, () -> meter.equals(WebViewManager.getInstance().getDvcId()));
        assertEquals("dc", WebViewManager.getInstance().getViewType());

        tap("sktsmarthome://native/device-detail?dvcKindCd=008&dvcCd=DVC9000028"); // a concent: not at this home
        DeviceScreens.waitFor(home, () -> top(home) instanceof BaseWebViewFragment);
        // The expected url is built from ServerEnvironmentKt.getVillageWebServer(), so it follows
        // whatever host that returns.
        assertEquals(ServerEnvironmentKt.getVillageWebServer() + "/error", top(home).getArguments().getString("url"));
    }

    private static void tap(String link) {
        // setup runs the launcher's whole start, so the link has been handled once this returns.
        Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }
}
