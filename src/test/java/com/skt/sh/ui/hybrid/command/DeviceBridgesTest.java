/*
 * Checks the device-info and location-terms bridge commands on a visible home. answer runs a
 * command and returns the raw result of the event it waits for, and event builds the exact URL an
 * answer should load. terms finds a button on the showing LifePatternTermsAgreementPopup, and
 * memberInfo reads the member's record from the server. The test reads getB2BDeviceInfo and asks
 * checkConfirmLocationTerms three times: declined, agreed, then already agreed. After each, it
 * checks both the page's event and the server's locAgrYn.
 */
package com.skt.sh.ui.hybrid.command;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqMemberInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** DeviceInfoBridge: the partner pages read the member's session and location agreement (getB2BDeviceInfo); a page
 *  that needs the agreement asks for it (checkConfirmLocationTerms): the member first declines, then agrees, and the
 *  agreement reaches the server and the next device info. */
@RunWith(AppTestRunner.class)
public class DeviceBridgesTest {

    @Test
    public void pageReadsDeviceInfoAndGetsTheLocationAgreement() throws Exception {
        Intent home = Member.signUp("b2b18@example.com", "01070000618").logIn();
        // Location allowed on the phone: the home queues no permission notice before the page's popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Destroying a left-over web view lets this activity create the one read below, so the
        // bridge belongs to it.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        // Unlike the homes in the other bridge tests, this one is made visible as well; the popup
        // the page asks for is only looked up while its dialog shows.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        Member.waitFor(activity, () -> web.getLastLoadedUrl() != null);

        // A member of no partner's home, who hasn't agreed to location terms.
        JSONObject info = new JSONObject(answer(web, bridge, "getB2BDeviceInfo", null));
        assertEquals("N", info.getString("locAgrYn"));
        // A missing or empty partnerId passes; only a non-empty id fails.
        assertFalse(info.has("partnerId") && info.getString("partnerId").length() > 0);

        // The page asks; the terms popup opens and the member declines: the page hears "N".
        String before = web.getLastLoadedUrl();
        bridge.Execute("checkConfirmLocationTerms", null);
        Member.waitFor(activity, () -> terms(activity, R.id.cancel) != null);
        // The same last URL shows the answer is held while the popup waits.
        assertEquals(before, web.getLastLoadedUrl()); // no answer until the member chooses
        terms(activity, R.id.cancel).performClick();
        // The whole URL is compared, so the command and the result are checked together; the
        // result is JSON with no quote or backslash, so event needs no escaping.
        Member.waitFor(activity, () -> web.getLastLoadedUrl().equals(event("checkConfirmLocationTerms", "{\"result\":\"N\"}")));
        // Declining leaves the server's record at N.
        assertEquals("N", memberInfo().locAgrYn);

        // Asked again, the member agrees: the server records it and the page hears "Y".
        bridge.Execute("checkConfirmLocationTerms", null);
        Member.waitFor(activity, () -> terms(activity, R.id.confirm) != null);
        terms(activity, R.id.confirm).performClick();
        Member.waitFor(activity, () -> web.getLastLoadedUrl().equals(event("checkConfirmLocationTerms", "{\"result\":\"Y\"}")));
        // Agreeing reaches the server, and the next device info reports it too.
        assertEquals("Y", memberInfo().locAgrYn);
        assertEquals("Y", new JSONObject(answer(web, bridge, "getB2BDeviceInfo", null)).getString("locAgrYn"));

        // Now agreed, the page's question is answered at once.
        bridge.Execute("checkConfirmLocationTerms", null);
        // The condition needs no showing popup together with the Y answer.
        Member.waitFor(() -> terms(activity, R.id.confirm) == null
                && web.getLastLoadedUrl().equals(event("checkConfirmLocationTerms", "{\"result\":\"Y\"}")));
    }

    /** The button with the id on the location terms popup, while it shows. */
    private static View terms(HomeActivity activity, int id) {
        // Searches the activity's fragments for the popup; it returns null unless the dialog is
        // showing, so waits can poll on it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifePatternTermsAgreementPopup && ((LifePatternTermsAgreementPopup) f).getDialog() != null
                    && ((LifePatternTermsAgreementPopup) f).getDialog().isShowing()) {
                return ((LifePatternTermsAgreementPopup) f).getDialog().findViewById(id);
            }
        }
        return null;
    }

    private static String event(String command, String result) {
        // Builds the exact URL an answer loads; it applies no escaping, so it suits only results
        // without quotes or backslashes.
        return "javascript:window.OnNativeEvent('" + command + "', '" + result + "')";
    }

    /** Calls the bridge as the page does and returns the result of the OnNativeEvent that answers it. */
    private static String answer(ShadowWebView web, WebViewBridge bridge, String command, String param) {
        String before = web.getLastLoadedUrl();
        bridge.Execute(command, param);
        String head = "javascript:window.OnNativeEvent('" + command + "', '";
        Member.waitFor(() -> !web.getLastLoadedUrl().equals(before) && web.getLastLoadedUrl().startsWith(head));
        // Cuts the head and the final "')"; the result stays as the literal holds it, with no
        // unescaping.
        return web.getLastLoadedUrl().substring(head.length(), web.getLastLoadedUrl().length() - 2);
    }

    private static ReqMemberInfo.ResMemberInfo memberInfo() {
        // Sends ReqMemberInfo as the signed-in member and casts the answer to its result type.
        return (ReqMemberInfo.ResMemberInfo) Member.send(new ReqMemberInfo());
    }
}
