package com.skt.sh.ui.hybrid.skmagic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.DeviceMainSkMagicWebFragment;
import com.skt.sh.ui.control.home.HomeFragment;
import com.skt.sh.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SkMagicWebView / SkMagicBridgeProxy: a "MagicWeb" device's screen loads the appliance maker's page with the
 *  device and account in its headers; the page's calls (SkmagicNative.*) are answered through SkmagicWeb.callback*
 *  or open the dialer, the browser and the device list. */
@RunWith(AppTestRunner.class)
public class SkMagicWebViewTest {

    @Test
    public void magicPageLoadsWithItsHeadersAndItsCallsAreAnswered() throws Exception {
        Intent home = Member.signUp("magic18@example.com", "01070000518").logIn();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        HomeFragment[] main = new HomeFragment[1];
        Member.waitFor(activity, () -> (main[0] = homeOf(activity.getSupportFragmentManager())) != null
                && main[0].getNavigationFragment() != null);

        // As the home routes a device whose main screen is "MagicWeb", with the maker's account and token.
        Bundle args = new Bundle();
        args.putString("companyUserId", "magicmall7");
        args.putString("SkMagicAccessToken", "tok-4411");
        Fragment screen = DeviceUtils.createDeviceMainFragment(activity, "MagicWeb", "088", "D1", "018", "A", "DVC9000088",
                "렌탈 정수기", null, "SN-0088", "D1", "N", args);
        main[0].getNavigationFragment().pushFragment(screen, true);
        Member.waitFor(activity, () -> screen.getView() != null);
        ShadowWebView web = shadowOf(((DeviceMainSkMagicWebFragment) screen).mWebView);
        assertEquals(System.getProperty("magic.server") + "/skt/hdeviceAuth", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("SN-0088:magicmall7", headers.get("hdeviceToken"));
        assertEquals("tok-4411", headers.get("authorizationtoken"));
        assertEquals("SKTH", headers.get("X-Authorization"));

        SkMagicBridgeProxy page = (SkMagicBridgeProxy) web.getJavascriptInterface("SkmagicNative");
        page.hdeviceToken();
        Member.waitFor(() -> web.getLastLoadedUrl().equals("javascript:SkmagicWeb.callbackHdeviceToken('SN-0088:magicmall7')"));
        page.deviceInfo();
        Member.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:SkmagicWeb.callbackDeviceInfo("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(
                "javascript:SkmagicWeb.callbackDeviceInfo('android','" + Build.VERSION.SDK_INT + "','"));

        // The service number opens the dialer; the manual opens in the browser.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) ; // screens the log-in opened
        page.phoneKeypadOpen("15880123");
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15880123", dial.getDataString());
        page.pdfOpen("https://maker.example/manual/wp.pdf");
        Intent pdf = next(activity);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://maker.example/manual/wp.pdf", pdf.getDataString());

        // A link on the maker's server loads in the page; one elsewhere opens in the browser instead.
        SkMagicWebView view = ((DeviceMainSkMagicWebFragment) screen).mWebView;
        view.getWebViewClient().shouldOverrideUrlLoading(view, System.getProperty("magic.server") + "/skt/faq");
        assertEquals(System.getProperty("magic.server") + "/skt/faq", web.getLastLoadedUrl());
        view.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/");
        assertEquals("https://elsewhere.example/", next(activity).getDataString());
        assertEquals(System.getProperty("magic.server") + "/skt/faq", web.getLastLoadedUrl());

        // No number: nothing opens, and the page is sent nothing.
        String before = web.getLastLoadedUrl();
        page.phoneKeypadOpen(null);
        Member.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, web.getLastLoadedUrl());

        // Back to the device list: the screen closes.
        page.goHdeviceList();
        Member.waitFor(activity, () -> !screen.isAdded());
    }

    private static HomeFragment homeOf(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            HomeFragment found = f instanceof HomeFragment ? (HomeFragment) f : homeOf(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    private static Intent next(HomeActivity activity) {
        Intent[] started = new Intent[1];
        Member.waitFor(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
