/*
 * Checks the round trip between the home's web page and a second activity that shows another site.
 * open plays the page's callOtherWebview call and builds the activity from the intent the home
 * started. find pulls that activity's WebView out of its container, and closed waits for the
 * home's web view to receive the closeOtherWebview event and reads its result. The site is closed
 * once by steering it to an address carrying done=closeWebView and once by a back press, expecting
 * Y and then N.
 */
package com.skt.sh.ui.hybrid;

import android.content.Intent;
import android.webkit.WebView;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's callOtherWebview opens another site in HybridWebViewForOtherSiteActivity; when that site reaches
 *  its close address the page hears closeOtherWebview with result Y, and after a back press with N. */
@RunWith(AppTestRunner.class)
public class HybridWebViewForOtherSiteActivityTest {

    @Test
    public void otherSiteOpensAndItsCloseReachesThePage() throws Exception {
        Intent home = Member.signUp("other18@example.com", "01070000218").logIn();
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ShadowWebView index = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) index.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        String site = StandInServer.shared().url() + "/web/hybrid/benefit";

        HybridWebViewForOtherSiteActivity other = open(activity, bridge, site);
        WebView page = find(other);
        // The other activity loads the url from the call unchanged.
        assertEquals(site, shadowOf(page).getLastLoadedUrl());
        // The home's last load before the close, so closed can tell the new event from an older
        // one.
        String before = index.getLastLoadedUrl();
        // Robolectric's web view does not navigate on its own, so the activity's WebViewClient is
        // called directly as if the site had started loading its close address.
        shadowOf(page).getWebViewClient().onPageStarted(page, site + "?done=closeWebView", null);
        assertEquals("Y", closed(index, before));
        // The close must also finish the other activity.
        assertTrue(other.isFinishing());

        other = open(activity, bridge, site);
        // Taken again so the Y event from the first close can't count as the back press's answer.
        before = index.getLastLoadedUrl();
        other.onBackPressed();
        assertEquals("N", closed(index, before));
    }

    private static HybridWebViewForOtherSiteActivity open(HomeActivity activity, WebViewBridge bridge, String url) throws Exception {
        bridge.Execute("callOtherWebview", new JSONObject().put("title", "제휴 혜택").put("url", url).toString());
        // A one-element array lets the lambda hand back the intent it found, since it can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Each poll takes the next started activity off the shadow's list, so other starts are
        // passed over until the one for HybridWebViewForOtherSiteActivity comes up.
        Member.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && HybridWebViewForOtherSiteActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals("제휴 혜택", started[0].getStringExtra("title"));
        // The shadow only records the start, so a real activity is built from that intent.
        return Robolectric.buildActivity(HybridWebViewForOtherSiteActivity.class, started[0]).setup().get();
    }

    /** The result of the closeOtherWebview event the page gets next. */
    private static String closed(ShadowWebView index, String before) throws Exception {
        String head = "javascript:window.OnNativeEvent('closeOtherWebview', '";
        // Both a change and the closeOtherWebview prefix are required, so an unrelated load in
        // between keeps the wait going.
        Member.waitFor(() -> !index.getLastLoadedUrl().equals(before) && index.getLastLoadedUrl().startsWith(head));
        String call = index.getLastLoadedUrl();
        // Cuts the head and the closing "')" to leave the JSON argument; for example
        // '{"result":"Y"}') becomes {"result":"Y"}, which gives "Y".
        return new JSONObject(call.substring(head.length(), call.length() - 2)).getString("result");
    }

    private static WebView find(HybridWebViewForOtherSiteActivity other) {
        android.view.ViewGroup box = other.findViewById(com.skt.sh.R.id.webViewContainer);
        // Returns the first WebView child of the container and fails the test when there is none.
        for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i) instanceof WebView) return (WebView) box.getChildAt(i);
        throw new AssertionError("no web view");
    }
}
