/*
 * Opens the air service from the home's drawer and checks the air web view's first load and its
 * bridge answers. The view is found by searching the decor view's tree until it is shown. Its URL
 * must point to the bundled asset, with the web server's address in the query. getUserInfo and
 * getB2BDeviceInfo are then called through the bridge, and the second answer must carry the same
 * token that the first returned under Authorization.
 */
package com.skt.sh.ui.control.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's air service opens HomeAirServiceFragment, whose AirServiceWebView loads the bundled air page with
 *  the web server's address and answers the page's calls. */
@RunWith(AppTestRunner.class)
public class HomeAirServiceFragmentTest {

    @Test
    public void drawerOpensTheAirPageWhichGetsTheMembersToken() throws Exception {
        Intent home = Member.signUp("air23@example.com", "01070000023").logIn();
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The drawer item that starts the air service fragment.
        activity.findViewById(R.id.sub_air_service).performClick();
        AirServiceWebView[] web = new AirServiceWebView[1];
        // The one-element array lets the lambda keep the view it found; waiting for isShown means
        // the fragment is attached and visible, not merely built.
        Member.waitFor(() -> (web[0] = find(activity.getWindow().getDecorView())) != null && web[0].isShown());

        ShadowWebView shadow = shadowOf(web[0]);
        Uri page = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("/android_asset/airservice.html", page.getPath());
        assertEquals(StandInServer.shared().url() + "/web", page.getQueryParameter("serverUrl"));

        // The page asks for the member's info and the partner token, as airservice.html does.
        WebViewBridge bridge = (WebViewBridge) shadow.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        // The page passes the literal text "undefined", not null, as its argument.
        bridge.Execute("getUserInfo", "undefined");
        Member.waitFor(() -> shadow.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('getUserInfo'"));
        // Strips the event prefix and the trailing quote and bracket to leave the JSON.
        String user = shadow.getLastLoadedUrl().replaceFirst("^[^{]*", "").replaceFirst("'\\)$", "");
        assertEquals("air23@example.com", new JSONObject(user).getString("id"));
        // Kept to check that the partner token call hands out the same value.
        String token = new JSONObject(user).getString("Authorization");
        bridge.Execute("getB2BDeviceInfo", null);
        Member.waitFor(() -> shadow.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('getB2BDeviceInfo'"));
        // The second event writes the key in lower case, authorization, with the token as a quoted
        // string.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("\"authorization\":\"" + token + "\""));
    }

    /**
     * Depth-first search from the decor view; returns the first air web view found, or null.
     */
    private static AirServiceWebView find(View v) {
        if (v instanceof AirServiceWebView) return (AirServiceWebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AirServiceWebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
