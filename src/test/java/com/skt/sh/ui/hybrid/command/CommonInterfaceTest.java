/*
 * Checks two bridge rules on a fresh home: every answer is a single escaped JavaScript string
 * literal, and commands that reply later send nothing at once. answer calls Execute, waits for a
 * new load and decodes the literal as JavaScript would, failing on any bare quote or line break. A
 * memo holding a quote, a backslash and a newline must survive saveData and loadData. showToast
 * must show its text while the web view's last load stays the same, and getPermission must report
 * whether GPS is on as LocationTracker sees it.
 */
package com.skt.sh.ui.hybrid.command;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.util.LocationTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bridge rules: what the bridge sends back is one valid JavaScript string whatever the text holds, and the commands that
 *  answer later (showToast, getPermission) send no immediate event; getPermission answers with its own event. */
@RunWith(AppTestRunner.class)
public class CommonInterfaceTest {

    @Test
    public void answersAreEscapedAndWaitingCommandsAnswerLater() throws Exception {
        Intent home = Member.signUp("bridge18r@example.com", "01070000181").logIn();
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        Member.waitFor(() -> web.getLastLoadedUrl() != null);

        // A saved text with a quote, a backslash and a line break comes back intact inside one string literal.
        String memo = "it's C:\\home\nnext line";
        answer(bridge, web, "saveData", new JSONObject().put("memo", memo).toString());
        // answer decodes the literal first and the JSON is parsed after it, so an equal memo shows
        // every escape was applied and undone.
        assertEquals(memo, new JSONObject(answer(bridge, web, "loadData", "memo")).getString("memo"));

        // showToast shows the page's text and sends no event.
        String before = web.getLastLoadedUrl();
        bridge.Execute("showToast", "저장했어요");
        Member.waitFor(() -> "저장했어요".equals(toast()));
        // An unchanged last URL shows showToast loaded no event.
        assertEquals(before, web.getLastLoadedUrl());

        // getPermission answers with its own event once it knows whether GPS is on.
        String gps = String.valueOf(LocationTracker.getInstance(RuntimeEnvironment.getApplication()).isGpsEnable());
        assertEquals(gps, new JSONObject(answer(bridge, web, "getPermission", "{\"permission\":\"GPS\"}")).getString("result"));
    }

    /** Calls the bridge as the page does and reads the string literal of the window.OnNativeEvent call that answers it,
     *  as JavaScript reads it (a quote may only appear escaped inside it). */
    private static String answer(WebViewBridge bridge, ShadowWebView web, String command, String param) {
        String before = web.getLastLoadedUrl();
        bridge.Execute(command, param);
        Member.waitFor(() -> !web.getLastLoadedUrl().equals(before));
        String call = web.getLastLoadedUrl();
        String head = "javascript:window.OnNativeEvent('" + command + "', '";
        // The call must end with "')" so that the literal is exactly the text between the head and
        // the last two characters.
        assertTrue(call, call.startsWith(head) && call.endsWith("')"));
        String literal = call.substring(head.length(), call.length() - 2);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char ch = literal.charAt(i);
            // A bare quote would close the literal early, and a raw line break is not allowed
            // inside a JavaScript string literal, so either one fails the test.
            assertTrue(call, ch != '\'' && ch != '\n');
            if (ch == '\\') {
                // After a backslash, n and r become line breaks and any other character stands for
                // itself: \n gives a newline, \' gives ' and \\ gives \.
                char next = literal.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null while no toast has shown, so the wait keeps polling; otherwise it reads the
        // toast view's message TextView.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }
}
