/*
 * Checks the hybrid bridge's commands on a real HomeActivity. After signing in and opening a fresh
 * home, the test reads the URL the manager loaded and takes the bridge registered under
 * HybridWebView.JAVASCRIPT_INTERFACE_NAME. It drives the bridge through execute, which calls
 * Execute as the page would and parses the answer the app loads back into the web view. Steps
 * build on earlier ones: the token from getUserInfo is compared with getB2BDeviceInfo, and saved
 * or encrypted text is loaded or decrypted back.
 */
package com.skt.sh.ui.hybrid;

import android.content.Intent;
import android.net.Uri;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's hybrid web view loads its page and answers the page's Execute(command, param) calls with
 *  window.OnNativeEvent(command, result); the page's part is played by calling the bridge as the page does. */
@RunWith(AppTestRunner.class)
public class WebViewBridgeTest {
    /**
     * Matches the whole javascript: URL that answers a command; group 1 is the command name (word
     * characters only) and group 2 runs greedily up to the final "')", so quotes inside the result
     * stay in it.
     */
    private static final Pattern EVENT = Pattern.compile("javascript:window\\.OnNativeEvent\\('(\\w+)', '(.*)'\\)");

    @Test
    public void pageCommandsAreAnsweredThroughOnNativeEvent() throws Exception {
        Member member = Member.signUp("bridge18@example.com", "01070000018");
        Intent home = member.logIn();
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        // setup() runs create, start and resume, so the home creates the manager's web view before
        // it is read.
        Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        HybridWebView web = WebViewManager.getInstance().getWebView();
        assertNotNull(web);
        // The shadow records loaded URLs and added JavaScript interfaces, which the test reads in
        // place of a real page.
        ShadowWebView shadow = shadowOf(web);

        // The manager loads the bundled index page with the web server's address.
        Member.waitFor(() -> shadow.getLastLoadedUrl() != null);
        Uri index = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("/android_asset/index.html", index.getPath());
        // The page learns the web server's address from serverUrl, the shared server's url
        // followed by "/web".
        assertEquals(StandInServer.shared().url() + "/web", index.getQueryParameter("serverUrl"));

        WebViewBridge bridge = (WebViewBridge) shadow.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        assertNotNull(bridge);

        // CommonInterface: the logged-in member's info; undefined from JavaScript counts as no argument.
        JSONObject user = new JSONObject(execute(bridge, shadow, "getUserInfo", "undefined"));
        assertEquals("bridge18@example.com", user.getString("id"));
        // Kept to compare with the token that getB2BDeviceInfo hands the partner pages below.
        String token = user.getString("Authorization");
        assertTrue(token.length() > 0);

        // CommonInterface: data the page saves comes back on load; a second key is kept apart.
        assertEquals("true", new JSONObject(execute(bridge, shadow, "saveData", "{\"lastTab\":\"air\",\"zoom\":\"2\"}")).getString("result"));
        assertEquals("air", new JSONObject(execute(bridge, shadow, "loadData", "lastTab")).getString("lastTab"));
        assertEquals("2", new JSONObject(execute(bridge, shadow, "loadData", "zoom")).getString("zoom"));

        // CommonInterface: what the page encrypts decrypts back to the text.
        String secret = execute(bridge, shadow, "encryptionData", "{\"content\":\"101동 1203호\"}");
        // Any result that still holds the digits of the plain text would mean it came back
        // unencrypted.
        assertTrue(secret.length() > 0 && !secret.contains("1203"));
        // Decryption takes the encrypted string in the same {"content": ...} shape that encryption
        // was given.
        assertEquals("101동 1203호", execute(bridge, shadow, "decryptionData", "{\"content\":\"" + secret + "\"}"));

        // DeviceInfoBridge: the same session token for the partner pages.
        assertEquals(token, new JSONObject(execute(bridge, shadow, "getB2BDeviceInfo", null)).getString("authorization"));

        // DeviceSettingBridge: the page asks for the setting data of the device being set up; none is being set.
        assertEquals("null", execute(bridge, shadow, "modeDeviceSettingValue", "{\"type\":\"getData\"}"));

        // An unknown command is dropped: the page gets no event.
        String before = shadow.getLastLoadedUrl();
        bridge.Execute("noSuchCommand", "{}");
        // idle runs queued work, so any late answer would already be loaded before the compare.
        Member.idle();
        assertEquals(before, shadow.getLastLoadedUrl());
    }

    /** Calls the bridge as the page does and returns the result of the OnNativeEvent the app sends back. */
    private static String execute(WebViewBridge bridge, ShadowWebView shadow, String command, String param) {
        // The URL before the call; the wait needs a different one, so only a new load counts as
        // the answer.
        String before = shadow.getLastLoadedUrl();
        bridge.Execute(command, param);
        Member.waitFor(() -> !before.equals(shadow.getLastLoadedUrl()));
        Matcher m = EVENT.matcher(shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastLoadedUrl(), m.matches());
        assertEquals(command, m.group(1));
        // Undoes the app's escaping of the string literal: \' becomes ' and \\ becomes \, so it\'s
        // C:\\home reads back as it's C:\home.
        return m.group(2).replace("\\'", "'").replace("\\\\", "\\");
    }
}
