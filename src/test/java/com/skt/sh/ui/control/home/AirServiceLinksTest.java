/*
 * Follows the air deep links through the running home. Each link is opened by building
 * UriSchemeLauncher with a VIEW intent, and pushes by running the app's messaging service with a
 * message extra. The air page's web view is found in the fragment tree, and its bridge is called
 * as the page's script would call it. Delivery of a push is shown by the page's last loaded URL;
 * non-delivery and an ignored call are shown by nothing changing over a fixed number of polls. The
 * poll counter lives in a one-element array so the lambdas can reset and increment it.
 */
package com.skt.sh.ui.control.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.UriSchemeLauncher;
import com.skt.sh.ui.control.DeviceManageFragment;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;
import com.skt.sh.util.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.skt.sh.ui.control.DeviceManageFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air links as the app routes them while the home runs: web-angular/air opens the air page (given pushes
 *  only while shown), whose callNativeView (none without a viewType) opens the device manager with both air devices;
 *  air-setting shows the host the air settings page; a link to an air page the app doesn't have lands on the error page. */
@RunWith(AppTestRunner.class)
public class AirServiceLinksTest {

    @Test
    public void airLinksOpenTheAirPagesAndItsCalls() throws Exception {
        Intent started = Member.signUp("airlink23@example.com", "01070000323").logIn();
        // Two air devices are registered so that the device manager has two purifier rows to show.
        Member.register("DVC9000004");
        Member.register("DVC9000045");
        // Closes a home web view left open by an earlier test before a new home is built.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(home, HomeActivity.class);
        // The running task reported by the activity manager is now the home's.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        int[] turns = {0};
        // A hundred polls give the home time to finish its first refresh before links arrive.
        Member.waitFor(home, () -> ++turns[0] > 100);   // the home's first refresh done

        tap("sktsmarthome://web-angular/air");
        Member.waitFor(home, () -> top(home) instanceof HomeAirServiceFragment && top(home).getView() != null);
        // Depth-first search of the air fragment's view tree.
        AirServiceWebView air = (AirServiceWebView) find(top(home).getView(), AirServiceWebView.class);
        ShadowWebView page = shadowOf(air);
        // Only the path is compared; the query string is not checked here.
        assertEquals("/android_asset/airservice.html", Uri.parse(page.getLastLoadedUrl()).getPath());
        WebViewBridge bridge = (WebViewBridge) page.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        // A push reaches the shown air page.
        push("{\"code\":\"airQuality\",\"message\":\"미세먼지 나쁨\"}");
        Member.waitFor(home, () -> page.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('pushMessage'"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("미세먼지 나쁨"));
        bridge.Execute("callNativeView", "{\"param1\":\"x\"}");   // no viewType: ignored
        // Twenty polls with no navigation show that the call without a viewType left the air page
        // on top.
        turns[0] = 0;
        Member.waitFor(home, () -> ++turns[0] > 20);
        assertTrue(top(home) instanceof HomeAirServiceFragment);
        bridge.Execute("callNativeView", "{\"viewType\":\"device_manager\"}");
        // Waits for the device manager to be on top with exactly two shown title rows reading the
        // purifier name, one per registered device.
        Member.waitFor(home, () -> top(home) instanceof DeviceManageFragment && top(home).getView() != null
                && titles(top(home).getView()).stream().filter("공기청정기"::equals).count() == 2);
        // If the page's last URL is still this one after twenty more polls, the second push never
        // reached the hidden air page.
        String last = page.getLastLoadedUrl();
        push("{\"code\":\"airQuality\",\"message\":\"미세먼지 보통\"}");   // the air page no longer shown: not given
        turns[0] = 0;
        Member.waitFor(home, () -> ++turns[0] > 20);
        assertEquals(last, page.getLastLoadedUrl());

        // The home's hybrid page has loaded; the air-setting link shows it the host's air settings.
        ShadowWebView hybrid = shadowOf(WebViewManager.getInstance().getWebView());
        ((WebViewBridge) hybrid.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME)).Execute("loadedPage", null);
        tap("sktsmarthome://web-angular/air-setting");
        Member.waitFor(home, () -> hybrid.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('showView'"));
        // Same stripping as above, leaving the JSON argument of showView.
        String view = hybrid.getLastLoadedUrl().replaceFirst("^[^{]*", "").replaceFirst("'\\)$", "");
        assertEquals("airsetting", new JSONObject(view).getString("viewType"));

        // An air link the app has no page for ends on a web fragment whose url argument ends in
        // /error.
        tap("sktsmarthome://web-angular/air-report");
        Member.waitFor(home, () -> top(home) instanceof BaseWebViewFragment);
        String url = top(home).getArguments().getString("url");
        assertTrue(url, url.endsWith("/error"));
    }

    /**
     * Runs the app's messaging service like a delivered message: the intent carries the messaging
     * event action with sender and message extras, and startCommand is called with flags 0 and
     * start id 1.
     */
    private static void push(String json) {
        Robolectric.buildService(FirebaseMessagingService.class, new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("message", json)).create().startCommand(0, 1);
    }

    /**
     * Opens a deep link the way the system would, through the launcher activity.
     */
    private static void tap(String link) {
        Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null if there is none.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown rows' titles. */
    private static List<String> titles(View v) {
        List<String> out = new ArrayList<>();
        // isShown is false if the view or any ancestor is hidden, so rows in hidden containers are
        // left out.
        if (v.getId() == R.id.title && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Children are visited in order, so titles come back in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(titles(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
