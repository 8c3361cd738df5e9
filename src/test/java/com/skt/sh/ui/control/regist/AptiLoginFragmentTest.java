package com.skt.sh.ui.control.regist;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.viewmodel.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import stubs.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resident's maintenance fee. The drawer's service signs the member up on the partner's page (AptiLoginFragment,
 *  whose redirect carries the ticket back; a wrong ticket is refused), then reads the bill the office posted. */
@RunWith(AppTestRunner.class)
public class AptiLoginFragmentTest {
    /**
     * The redirect URL the fragment's client must claim; the JSON carrying the ticket is
     * URL-encoded after PARAM=.
     */
    private static final String REDIRECT = "http://redirect-host.example/redirect?PARAM=";

    @Test
    public void residentSignsUpForTheMaintenanceFeeAndReadsTheBill() throws Exception {
        String id = "apti19@example.com";
        android.content.Intent home = Member.signUp(id, "01070000019").logIn();
        StandInServer.shared().joinVillage(id, "행복마을");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        HomeViewModel model = ViewModelProviders.of(activity).get(HomeViewModel.class);
        // The drawer entry is pressed only after the service list holds MAINTENANCE_FEE.
        Member.waitFor(() -> model.getServiceViewModel().getServiceOf("MAINTENANCE_FEE") != null);

        // The terms are agreed and the partner's sign-up page opens with a ticket the server issued; the page hands
        // back another ticket: refused, and the page closes.
        redirect(partnerPage(activity), "0000");
        // The refused ticket is reported by the failure toast, and the draw after it lets the
        // page's closing slide run.
        Member.waitFor(() -> activity.getString(R.string.device_regist_fail).equals(toast()));
        draw(activity);

        // Again, and the page hands back its ticket: signed up.
        WebView page = partnerPage(activity);
        // The reopened page's last loaded URL carries the ticket the server issued, after ?PARAM=.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://test.partner-auth.example/auth/memreg/?PARAM="));
        // ?PARAM= is seven characters, so indexOf plus 7 takes everything after it: a URL ending
        // in ?PARAM=abc hands back abc.
        redirect(page, url.substring(url.indexOf("?PARAM=") + 7));
        Member.waitFor(() -> activity.getString(R.string.regist_complete).equals(toast()));
        draw(activity);
        // The finished sign-up shows as a non-empty apartment item list in the home data.
        Member.waitFor(() -> !model.getHomeData().getValue().getEtcInfo().getAptiItemList().isEmpty());

        // No bill yet: the code says so; once the office bills the month, the fee page opens for the account.
        activity.findViewById(R.id.sub_maintenance_fee).performClick();
        Member.waitFor(() -> activity.getString(R.string.apti_error_no_bills).equals(toast()));
        StandInServer.shared().postMaintenanceFee(id, "202611", 154000, "20261225");
        ShadowWebView index = shadowOf(WebViewManager.getInstance().getWebView());
        ((WebViewBridge) index.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME)).Execute("loadedPage", null);
        activity.findViewById(R.id.sub_maintenance_fee).performClick();
        // The app answers the press by loading a javascript: URL that calls OnNativeEvent with
        // showView, read here as the index web view's last loaded URL.
        Member.waitFor(() -> index.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('showView'"));
        String shown = index.getLastLoadedUrl();
        assertTrue(shown, shown.contains("\"viewType\":\"apti\"") && shown.contains("행복마을 관리비"));
    }

    /** The drawer's maintenance fee, up to the partner's page that it opens. */
    private static WebView partnerPage(HomeActivity activity) {
        activity.findViewById(R.id.sub_maintenance_fee).performClick();
        // A one-element array lets the polling lambda store the found view, since a captured local
        // must be effectively final.
        WebView[] page = new WebView[1];
        Member.waitFor(() -> (page[0] = find(activity.getWindow().getDecorView())) != null);
        // Drawn once more so the page's slide-in ends before the page is used.
        draw(activity);
        return page[0];
    }

    /** The partner page's redirect with the ticket, as the web view hands it to the fragment. */
    private static void redirect(WebView page, String ticket) throws Exception {
        String answer = URLEncoder.encode("{\"TICKET\":\"" + ticket + "\"}", "UTF-8");
        // shouldOverrideUrlLoading must return true, which shows the fragment's client takes the
        // redirect itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, REDIRECT + answer));
        // Lets the work the redirect posted run before the test goes on.
        Member.idle();
    }

    private static WebView find(View v) {
        // String.valueOf turns a null last URL into the text null, so a web view that loaded
        // nothing fails the check instead of throwing; the search is depth first and returns the
        // first shown web view on a partner-auth URL.
        if (v instanceof WebView && v.isShown() && String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()).contains("partner-auth")) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the toast's message view, so the toast must carry a view holding R.id.message; the
        // result is null when no toast has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** The screen is drawn once, as the phone does after each change; the navigation's slide starts on that draw
     *  (the host draws nothing by itself) and then runs its course. */
    private static void draw(HomeActivity activity) {
        View d = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured decor view still gets a 1
        // by 1 bitmap.
        d.draw(new Canvas(Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888)));
        // Thirty idle rounds give the slide the draw started time to finish.
        for (int i = 0; i < 30; i++) Member.idle();
    }
}
