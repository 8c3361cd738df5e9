/*
 * Opens WebViewActivity with and without a "url" extra and inspects the fragment's web view
 * through ShadowWebView, which records the last URL loaded instead of rendering it. Bridge calls
 * are made by invoking the Java objects the fragment registered as JavaScript interfaces. Native
 * answers are read back as javascript: URLs loaded into the same view. A member is signed up and
 * logged in first so that the answer has a session token to carry.
 */
package com.skt.sh.ui.webview;

import android.content.Intent;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.util.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebViewActivity: a web page opened in its own screen (as the registration guide's FAQ and the screens'
 *  showWebPage open it) loads the page, answers the page's bridge calls, and closes when the page says so; without an
 *  address it loads nothing. */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageOpensAnswersAndCloses() throws Exception {
        Member.signUp("faq18@example.com", "01070000818").logIn();
        String faq = ServerEnvironmentKt.getVillageWebServer() + "/faq/main";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", faq)).setup().visible().get();
        // The activity hosts a BaseWebViewFragment in R.id.container; its current web view is the
        // one whose shadow records the loads.
        BaseWebViewFragment page = (BaseWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ShadowWebView web = shadowOf(page.getCurrentWebView());
        assertEquals(faq, web.getLastLoadedUrl());
        assertEquals(View.GONE, page.getView().findViewById(R.id.action_bar).getVisibility()); // no title: the page draws its own

        // The page asks for the member's session through the command bridge.
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        bridge.Execute("getB2BDeviceInfo", "undefined");
        // Native answers reach the page as a loadUrl of this form with the JSON in single quotes;
        // they may land after Execute returns, hence the wait.
        String head = "javascript:window.OnNativeEvent('getB2BDeviceInfo', '";
        Member.waitFor(() -> web.getLastLoadedUrl().startsWith(head));
        // Cuts off the head and the closing "')", the last two characters: for head +
        // {"authorization":"t"}') it leaves {"authorization":"t"}.
        String info = web.getLastLoadedUrl().substring(head.length(), web.getLastLoadedUrl().length() - 2);
        assertEquals(Preferences.getUserToken(), new JSONObject(info).getString("authorization"));
        // Requiring a non-empty token keeps the equality above from passing on two empty values.
        assertTrue(Preferences.getUserToken().length() > 0);

        // The page's close button closes the screen.
        BaseWebViewFragment.BaseWebViewInterface app =
                (BaseWebViewFragment.BaseWebViewInterface) web.getJavascriptInterface(BaseWebViewFragment.JS_INTERFACE_NAME);
        assertFalse(activity.isFinishing());
        // close is the method the page calls on the fragment's own interface; the activity
        // finishes after the call, hence the wait.
        app.close();
        Member.waitFor(activity::isFinishing);

        // Opened without an address, the screen loads an empty page.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
        BaseWebViewFragment none = (BaseWebViewFragment) empty.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment still calls loadUrl, with the empty string, so the shadow's record is ""
        // rather than null.
        assertEquals("", shadowOf(none.getCurrentWebView()).getLastLoadedUrl());
    }
}
