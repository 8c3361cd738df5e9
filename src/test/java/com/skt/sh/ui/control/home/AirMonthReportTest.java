/*
 * Checks that the monthly air report push, confirmed in its popup, takes the running home to that
 * month's report. A fresh home is built and the activity manager is made to report it as the
 * running task; its hybrid page is marked loaded through the bridge. The push popup is confirmed,
 * the activity it starts is built by hand, and the home's web view is polled until it receives a
 * showView event whose JSON names the report view and the month.
 */
package com.skt.sh.ui.control.home;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.PushNotificationActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The monthly air report push shows its popup; confirming it brings the home to the report page of that month. */
@RunWith(AppTestRunner.class)
public class AirMonthReportTest {
    /**
     * The application whose activity manager and started-activity queue the test reads and sets.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void monthReportPushOpensTheReportOfItsMonth() throws Exception {
        // The intent logIn returns is the one that starts the home.
        Intent home = Member.signUp("report23@example.com", "01070000123").logIn();
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The phone's running task is the home's.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        // Code that asks the activity manager for running tasks now sees the home at the base of
        // the task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        ((WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME)).Execute("loadedPage", null);

        String json = "{\"code\":\"monthReport\",\"message\":\"11월 공기질 리포트가 도착했어요\",\"year\":\"2026\",\"month\":\"11\"}";
        Dialog popup = Drive.pushPopup(json);
        // In this popup the button with id close is the one that confirms.
        popup.findViewById(R.id.close).performClick();

        // Takes the intent the confirm tap started; Robolectric only records it, so the activity
        // is built by hand below.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(PushNotificationActivity.class, open).setup();
        Member.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('showView'"));
        // Strips everything before the first brace and the closing quote and bracket. Example:
        // "javascript:window.OnNativeEvent('showView', '{\"a\":1}')" becomes "{\"a\":1}".
        String view = web.getLastLoadedUrl().replaceFirst("^[^{]*", "").replaceFirst("'\\)$", "");
        assertEquals("monthlyUserReport", new JSONObject(view).getString("viewType"));
        // The report month arrives as dvcNm, with the push's year and month fields joined by a
        // dash.
        assertEquals("2026-11", new JSONObject(view).getString("dvcNm"));
    }
}
