/*
 * Drives device registration from a deep link into the partner OAuth fragment under Robolectric,
 * and checks how the app handles the redirect codes and a cancelled Google sign-in. The first test
 * builds a HomeActivity so that WebViewManager holds a hybrid WebView that has already reported
 * loadedPage. It then passes redirect URLs to the fragment's WebViewClient and reads the showView
 * event the app writes into that shared WebView. The second test intercepts the third-party-login
 * URL, finds the Google sign-in intent among the started activities and answers it with a
 * cancelled result.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.gms.common.api.Status;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceStsQueList;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner OAuth page (an LG device when none of LG's older ones is at home): LG's page returns a code; one LG
 *  refuses is answered with LG's message and the page stays; an accepted one opens the app's hybrid page for the
 *  account's devices with the sign-in's command and the code. LG's page may hand over to Google's sign-in: backing out
 *  of it shows Google's status code and LG's page again. */
@RunWith(AppTestRunner.class)
public class DeviceRegisterStoSHybridFragmentTest {

    @Test
    public void lgCodeOpensTheAccountsDevicePage() throws Exception {
        // The intent returned by logIn is reused below to build HomeActivity as a signed-in
        // member.
        Intent home = Member.signUp("lgweb9@example.com", "01090000136").logIn();
        // Ties the device to the partner key lg-web-3 on the StandInServer; lg-web-3 is the code
        // the test expects to be accepted, and lg-web-0 has no entry.
        StandInServer.shared().addPartnerDevice("lgweb9@example.com", "lg-web-3", "DVC9000131", "LG-AC-101", "거실 에어컨");
        // Destroys any WebView that WebViewManager still holds from an earlier test, so the
        // WebView read below is the one this HomeActivity sets up.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        // The shadow is taken here, before registration starts, because the showView event from
        // the later activity is written into this same WebView.
        ShadowWebView hybrid = shadowOf(WebViewManager.getInstance().getWebView());
        // Waits until the hybrid page has started loading; the bridge call on the next line then
        // plays the page's own loadedPage report.
        Member.waitFor(() -> hybrid.getLastLoadedUrl() != null);
        ((WebViewBridge) hybrid.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME)).Execute("loadedPage", null);

        // The same deep link that a page would send; it opens DeviceRegisterActivity directly on
        // the partner's screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=003&dvcCd=DVC9000131"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        // screen(activity) can name an earlier screen until navigation settles, so the wait checks
        // both the class and visibility.
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegisterStoSHybridLGEFragment && screen(activity).isVisible());
        WebView page = screen(activity).getView().findViewById(R.id.webview);
        // Every redirect below is built from the redirect_uri the fragment put in its login URL,
        // so shouldOverrideUrlLoading treats it as the OAuth return.
        String redirect = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("redirect_uri");

        // A code that LG refuses: after the 30 s wait the polling tells so, and the log-in page stays.
        ShadowToast.reset();
        // The boolean result is ignored here; the only effect checked is what happens after the
        // code has been handed over.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect + "?code=lg-web-0");
        // passTime advances the clock by up to 60 s and stops early once a toast exists, which
        // allows for the 30 s polling wait.
        Drive.passTime(activity, 60, () -> ShadowToast.getLatestToast() != null);
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.",
                Drive.toast());
        // The screen class is unchanged, so a refused code never navigates away from the login
        // page.
        assertEquals(DeviceRegisterStoSHybridLGEFragment.class, screen(activity).getClass());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect + "?code=lg-web-3");
        // An accepted code ends in a javascript: URL on the hybrid WebView that calls
        // OnNativeEvent('showView', '<json>').
        Drive.passTime(activity, 60, () -> hybrid.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('showView'"));
        // The regex keeps only the text between the last pair of quotes. For example,
        // javascript:window.OnNativeEvent('showView', '{"viewType":"s2s"}') becomes
        // {"viewType":"s2s"}.
        JSONObject shown = new JSONObject(hybrid.getLastLoadedUrl().replaceAll("^.*'showView', '(.*)'\\)$", "$1"));
        assertEquals("s2s", shown.getString("viewType"));
        assertEquals("DVC9000131", shown.getString("dvcCd"));
        assertEquals("lg-web-3", shown.getString("reqDevKey"));
        // The page lists the account's devices by the command.
        ReqDeviceStsQueList list = new ReqDeviceStsQueList();
        // The commandId from the event is the only link between the page and the device list on
        // the server.
        list.commandId = shown.getString("commandId");
        // The first listed device must be the serial that was added for lg-web-3 at the start of
        // the test.
        assertEquals("LG-AC-101", ((ReqDeviceStsQueList.ResDeviceStsQueList) Member.send(list)).resultList.get(0).device_sn);
    }

    @Test
    public void cancelledGoogleSignInReturnsToLgPage() {
        // No HomeActivity is built here; the test needs only the registration screen.
        Member.signUp("lgweb9b@example.com", "01090000137").logIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=003&dvcCd=DVC9000131"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        Member.waitFor(activity, () -> screen(activity) instanceof DeviceRegisterStoSHybridLGEFragment && screen(activity).isVisible());
        WebView page = screen(activity).getView().findViewById(R.id.webview);
        // Records the login URL so the test can show later that the cancel brought the same page
        // back.
        String login = shadowOf(page).getLastLoadedUrl();

        // LG's page offers Google's account: the app opens Google's sign-in, which the user backs out of.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "interface://thirdpartylogin?third_party_type=GGL&front_url=" + login));
        // Each getNextStartedActivityForResult call consumes one started intent; the loop drops
        // the login flow's other screens until it reaches the Google sign-in action.
        Intent google;
        do google = shadowOf(activity).getNextStartedActivityForResult().intent; // the log-in's own screens are skipped
        while (!"com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(google.getAction()));
        ShadowToast.reset();
        // The cancel carries status 12501 in the googleSignInStatus extra; the expected message
        // below is formatted with that same number.
        shadowOf(activity).receiveResult(google, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        Member.idle();
        assertEquals(activity.getString(R.string.lge_google_sign_in_failed, 12501),
                Drive.toast());
        // An unchanged last-loaded URL means the WebView was left on the partner's login page
        // after the cancel.
        assertEquals(login, shadowOf(page).getLastLoadedUrl());
    }
}
