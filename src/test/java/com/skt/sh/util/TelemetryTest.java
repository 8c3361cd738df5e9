/*
 * Checks analytics by reading ShadowLog, where each report lands under its own tag: "FA",
 * "Crashlytics" or "Answers". logged searches one tag's messages for a substring. One member logs
 * in twice, registers a plug, opens Home and switches the plug on, then drives the hybrid page's
 * bridge to log screens, an action and a failed decryption. The log keeps growing over the whole
 * test, so counts are taken before a step and compared after it.
 */
package com.skt.sh.util;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.security.GeneralSecurityException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the member sees reach Firebase Analytics (ShAnalytics) and, as GA names (GaLogger), the crash
 *  report's log (AppLogger → Crashlytics); a device control's result goes to Firebase as an event, and an error the app
 *  catches goes to Crashlytics as a non-fatal report. The stand-ins record to the log, which the test reads. */
@RunWith(AppTestRunner.class)
public class TelemetryTest {

    @Test
    public void screensEventsAndCaughtErrorsReachTheirReports() throws Exception {
        Member member = Member.signUp("tele25@example.com", "01025000025");
        Intent home = member.logIn();
        // The first log-in passes through LoginActivity, whose screen is logged both under its
        // ScreenId name and under its GA name.
        assertTrue(logged("FA", "Setting current screen to " + ScreenId.LO1.getScreenName() + " (LoginActivity)"));
        assertTrue(logged("Crashlytics", "GALog: Screen: SHLogin"));
        // Another member on this phone: the widgets are reset, and Answers hears of it; the same member again: not.
        assertEquals(1, ShadowLog.getLogsForTag("Answers").size());
        assertTrue(logged("Answers", "{eventName:\"앱위젯 초기화\""));
        home = member.logIn();
        assertEquals(1, ShadowLog.getLogsForTag("Answers").size());
        // register returns the id the plug got, which the control event's code ends with.
        String plug = Member.register("DVC9000008");

        // WebViewManager holds one web view for the app; a leftover one is destroyed so
        // HomeActivity builds its own and the bridge taken below belongs to this Home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        Member.waitFor(activity, () -> logged("FA", "Setting current screen to " + ScreenId.MA1_1.getScreenName() + " (HomeFragment)"));

        // One tap powers the plug on; the control's success goes to Firebase under the app's one event name.
        View[] power = new View[1];
        // A lambda cannot assign a local, so the found switch goes into a one-element array; the
        // wait repeats the search until the tile is laid out and shown.
        Member.waitFor(activity, () -> (power[0] = tile(activity.getWindow().getDecorView(), "플러그")) != null);
        power[0].performClick();
        // The code joins the result name, the value given to register and the id register
        // returned, with dots between them.
        Member.waitFor(activity, () -> logged("FA", "name=sh_error, params={code=device_control_control_success.DVC9000008." + plug));

        // The hybrid page names its screen and an action; a screen name left out sends nothing.
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        bridge.Execute("setGALog", "{\"screenName\":\"AirMain\"}");
        bridge.Execute("callGAapi", "{\"actionId\":\"AirPowerOn\"}");
        Member.waitFor(() -> logged("Crashlytics", "GALog: Event: AirPowerOn"));
        assertTrue(logged("Crashlytics", "GALog: Screen: AirMain"));
        assertTrue(logged("FA", "Setting current screen to AirMain (CommonInterface)"));
        // The FA count before a call without screenName; waiting for the page's answer makes sure
        // that call has run before the count is compared.
        int screens = ShadowLog.getLogsForTag("FA").size();
        bridge.Execute("setGALog", "{\"title\":\"AirMain\"}");
        Member.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('setGALog'"));
        assertEquals(screens, ShadowLog.getLogsForTag("FA").size());

        // Text that isn't the app's cipher: the page gets an empty answer, the failure a non-fatal crash report.
        bridge.Execute("decryptionData", "{\"content\":\"not a cipher\"}");
        Member.waitFor(() -> web.getLastLoadedUrl().equals("javascript:window.OnNativeEvent('decryptionData', '')"));
        ShadowLog.LogItem report = null;
        // Keeps the last Crashlytics entry that carries a throwable, which is the report left by
        // the failed decryption.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) if (item.throwable != null) report = item;
        assertEquals("Non-fatal exception", report.msg);
        assertTrue(String.valueOf(report.throwable), report.throwable instanceof GeneralSecurityException);
    }

    /**
     * True when any message under the tag contains the text; the whole log is searched, so an
     * entry from earlier in the test counts too.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    /** The power switch of the shown home tile with the device name. */
    private static View tile(View view, String name) {
        // A shown view with the device_name id and the given text marks the tile, and the switch
        // is looked up among its parent's children. That view is cast to TextView, so it must be
        // one.
        if (view.getId() == R.id.device_name && view.isShown() && name.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.device_switch);
        }
        // Depth first through the children, returning the first match; a leaf that doesn't match
        // gives null.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = tile(((android.view.ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
