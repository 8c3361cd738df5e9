/*
 * Drives two partner-refusal flows through DeviceRegisterActivity under Robolectric. Each one
 * opens registration by deep link and hands the partner's sign-in answer to the screen's WebView
 * client directly. It then lets the app's polling run and checks three things: the fail screen's
 * label, the activity its button starts, and that the navigation stack falls back to a single
 * screen. Both flows share the signed-in member and the application shadow, whose queue of started
 * activities is cleared before each click so that the asserted intent comes from the button.
 */
package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.control.regist.sec.DeviceRegistSecStoSLoginFragment;
import com.skt.sh.ui.control.regist.sone.DeviceRegistSoneLandingFragment;
import com.skt.sh.ui.control.regist.sone.DeviceRegistSoneStoSLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner fail screens and their buttons: after Samsung refuses the account's code, its fail screen names Samsung
 *  and the button opens the maker's app (its market page, as it is not installed); after S1 refuses, the screen names
 *  S1 and the button opens S1's join page (the catalogue's info5 on its sysUrl); each returns to the maker's first
 *  screen. */
@RunWith(AppTestRunner.class)
public class DeviceRegistPartnerFailButtonsTest {
    /**
     * Used both for string resources and, through its shadow, for reading the activities the app
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void failScreensOpenTheMakersAppOrPage() throws Exception {
        Member.signUp("pfail9@example.com", "01090000198").logIn();
        DeviceRegisterActivity samsung = open("006", "DVC9000117", DeviceRegistSecStoSLoginFragment.class);
        WebView page = screen(samsung).getView().findViewById(R.id.webview);
        // The sign-in page's URL carries redirect_uri, and the test builds the page's closing URL
        // on it.
        String back = Uri.parse(page.getUrl()).getQueryParameter("redirect_uri");
        // Calling the client directly stands in for the page navigating, since Robolectric loads
        // no real page; the code is one the StandInServer refuses, so the flow ends on the fail
        // screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back + "?close=true&closedAction=signInSuccess&code=sec-code-0");
        after20s(samsung, DeviceRegistStoSAppFailFragment.class);
        // The expected label is the resource format filled with the maker's name, so changing
        // either the resource or the name the app passes breaks this check.
        assertEquals(String.format(app.getString(R.string.device_regist_stos_selsect_direct), "삼성전자"),
                ((TextView) screen(samsung).getView().findViewById(R.id.join)).getText().toString());
        // Earlier starts, such as the log-in's own, are dropped so that getNextStartedActivity
        // returns the one from this click.
        shadowOf(app).clearNextStartedActivities();
        screen(samsung).getView().findViewById(R.id.join).performClick();
        assertEquals("market://details?id=com.example.sdevices", shadowOf(app).getNextStartedActivity().getDataString());
        // A count of 1 means the fail screen and everything above the first screen were popped.
        assertEquals(1, samsung.navigationFragment.getFragmentsCount()); // back on Samsung's first screen
        assertTrue(screen(samsung) instanceof DeviceRegistSecStoSLoginFragment);

        DeviceRegisterActivity s1 = open("001", "DVC9000120", DeviceRegistSoneLandingFragment.class);
        // The Sone landing's button leads to its own log-in, whose WebView has the id webView
        // rather than webview.
        screen(s1).getView().findViewById(R.id.regist_button).performClick();
        Member.waitFor(s1, () -> screen(s1) instanceof DeviceRegistSoneStoSLoginFragment && screen(s1).isVisible());
        WebView login = screen(s1).getView().findViewById(R.id.webView);
        shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, StandInServer.shared().url() + "/web/s1/done?code=s1-code-0");
        after20s(s1, DeviceRegistStoSHomePageFailFragment.class);
        assertEquals(String.format(app.getString(R.string.device_regist_stos_homepage_selsect_direct), "에스원"),
                ((TextView) screen(s1).getView().findViewById(R.id.join)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        screen(s1).getView().findViewById(R.id.join).performClick();
        // The button starts a plain ACTION_VIEW on the join address, not the maker's app.
        Intent join = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://s1.example.org/member/join", join.getDataString()); // the catalogue's info5 on S1's sysUrl
        assertEquals(1, s1.navigationFragment.getFragmentsCount()); // back on S1's landing, past its log-in
        assertTrue(screen(s1) instanceof DeviceRegistSoneLandingFragment);
    }

    /** No push reaches the host: 20 s later the app polls the partner's answer and goes on to the next screen. */
    private static void after20s(DeviceRegisterActivity activity, Class<? extends Fragment> next) throws InterruptedException {
        // Drive.passTime is given 40 and the condition that the expected screen is current;
        // waitFor then also requires it to be visible, since a fragment can be current while its
        // transition is still running.
        Drive.passTime(activity, 40, () -> next.isInstance(screen(activity)));
        Member.waitFor(activity, () -> next.isInstance(screen(activity)) && screen(activity).isVisible());
    }

    private DeviceRegisterActivity open(String kind, String dvcCd, Class<? extends Fragment> first) {
        // setClass targets the activity directly, so no intent resolution is needed for the custom
        // scheme.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=" + kind + "&dvcCd=" + dvcCd))
                .setClass(app, DeviceRegisterActivity.class);
        // setup() takes the activity through create, start and resume, so the deep link is handled
        // before the wait.
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        Member.waitFor(activity, () -> first.isInstance(screen(activity)) && screen(activity).isVisible());
        return activity;
    }
}
