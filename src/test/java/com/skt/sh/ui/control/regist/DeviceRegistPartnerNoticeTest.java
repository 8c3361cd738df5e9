/*
 * Covers the partner clouds that DeviceRegisterActivity routes by model kind. The Rinnai flow is
 * exercised twice through a fake launchable app: once with a phone id the server does not know,
 * and once with one it does. The Sone landing and log-in are reached by deep link, and the Sec
 * flow is driven by feeding a code to its WebView client. Partner devices are seeded on
 * StandInServer before the flow polls for them. Every flow ends by waiting out the app's fixed
 * delay, using the shared after20s helper.
 */
package com.skt.sh.ui.control.regist;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceStsQueList;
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
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner clouds routed by maker: Rinnai first asks for its app (Next without it is refused; with it Rinnai's app
 *  hands over the phone's id: an unknown one ends on Rinnai's fail screen, a known one lists its boiler), S1 shows its
 *  landing with the installer's phone and then its own log-in, Samsung's account page hands back a code and the
 *  account's two devices are listed (a code Samsung or S1 refuses: DeviceRegistPartnerFailButtonsTest). */
@RunWith(AppTestRunner.class)
public class DeviceRegistPartnerNoticeTest {
    /**
     * Gives access to string resources and to the shadows of the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rinnaiAppHandsOverTheBoiler() throws Exception {
        Member.signUp("partner9r@example.com", "01090000135").logIn();
        // The phone id fills both of the first two slots, so only a result carrying exactly that
        // id finds the boiler.
        StandInServer.shared().addPartnerDevice("RN-PHONE-7", "RN-PHONE-7", "DVC9000105", "RN-BL-001", "거실 보일러");
        DeviceRegisterActivity rinnai = open("002", "DVC9000105", DeviceRegistRinnaiNoticeFragment.class);
        // Next pressed while no Rinnai app is known gives the not-installed toast and leaves the
        // notice in place.
        screen(rinnai).getView().findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.device_regist_rinnai_app_not_installed), Drive.toast());
        assertTrue(screen(rinnai) instanceof DeviceRegistRinnaiNoticeFragment);
        ComponentName rinnaiApp = new ComponentName("com.rinnai.dev", "com.rinnai.dev.MainActivity");
        // The activity together with its MAIN/LAUNCHER filter makes the package manager report the
        // app as launchable; without the filter, a query for the package's launcher activity would
        // find nothing.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(rinnaiApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(rinnaiApp, launcher);

        // Rinnai's app answers with the id of the phone it knows; one it does not know ends on Rinnai's fail screen,
        // whose button goes back to the notice.
        rinnaiApp(rinnai, "RN-PHONE-0", DeviceRegistRinnaiFailFragment.class);
        // The fail screen's join button returns to the notice, so Next can be pressed again with
        // the known id.
        screen(rinnai).getView().findViewById(R.id.join).performClick();
        Member.waitFor(rinnai, () -> screen(rinnai) instanceof DeviceRegistRinnaiNoticeFragment && screen(rinnai).isVisible());
        rinnaiApp(rinnai, "RN-PHONE-7", DeviceRegistStoSSelectFragment.class);
        ListView list = screen(rinnai).getView().findViewById(R.id.list);
        // The list adapter fills only after the server answers, so the count is polled instead of
        // read once.
        Member.waitFor(rinnai, () -> list.getAdapter().getCount() == 1);
        assertEquals("RN-BL-001", ((ReqDeviceStsQueList.DeviceQueData) list.getAdapter().getItem(0)).device_sn);
    }

    @Test
    public void s1LandingAndSamsungAccountList() throws Exception {
        Member.signUp("partner9@example.com", "01090000133").logIn();
        DeviceRegisterActivity s1 = open("001", "DVC9000120", DeviceRegistSoneLandingFragment.class);
        // The landing shows the installer contact line as soon as it opens, before the register
        // button is pressed.
        assertEquals("설치 문의: 1588-0000", ((TextView) screen(s1).getView().findViewById(R.id.call_desc)).getText().toString());
        screen(s1).getView().findViewById(R.id.regist_button).performClick();
        Member.waitFor(s1, () -> screen(s1) instanceof DeviceRegistSoneStoSLoginFragment && screen(s1).isVisible());

        // Both devices share one account and code, so a single sign-in with that code must list
        // both of them.
        StandInServer.shared().addPartnerDevice("partner9@example.com", "sec-code-5", "DVC9000117", "SEC-RC-001", "거실 청소기");
        StandInServer.shared().addPartnerDevice("partner9@example.com", "sec-code-5", "DVC9000117", "SEC-RC-002", "안방 청소기");
        DeviceRegisterActivity samsung = open("006", "DVC9000117", DeviceRegistSecStoSLoginFragment.class);
        samsungPage(samsung, "sec-code-5", DeviceRegistStoSSelectFragment.class);
        Member.waitFor(samsung, () -> ((ListView) screen(samsung).getView().findViewById(R.id.list)).getAdapter().getCount() == 2);
        ListView list = screen(samsung).getView().findViewById(R.id.list);
        // Names are gathered into a set because the list's order is not part of what is checked.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) names.add(((ReqDeviceStsQueList.DeviceQueData) list.getAdapter().getItem(i)).device_name);
        assertEquals(Set.of("거실 청소기", "안방 청소기"), names);
    }

    /** Samsung's account page closes with the account's code; no push reaches the host: 20 s later the app polls the
     *  sign-in and goes on to the next screen. */
    private static void samsungPage(DeviceRegisterActivity samsung, String code, Class<? extends Fragment> next)
            throws InterruptedException {
        WebView page = screen(samsung).getView().findViewById(R.id.webview);
        // The closing URL is built on redirect_uri from the page's own address, with close,
        // closedAction and code added.
        String back = Uri.parse(page.getUrl()).getQueryParameter("redirect_uri");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back + "?close=true&closedAction=signInSuccess&code=" + code);
        after20s(samsung, next);
    }

    /** Next on the notice opens Rinnai's app, which returns the phone's id to the app's connecting screen. */
    private static void rinnaiApp(DeviceRegisterActivity rinnai, String phoneId, Class<? extends Fragment> next)
            throws InterruptedException {
        screen(rinnai).getView().findViewById(R.id.next).performClick();
        Member.waitFor(rinnai, () -> screen(rinnai) instanceof DeviceRegistStoSLoginFragment && screen(rinnai).isVisible());
        // Starts-for-result queue up in order, and the log-in can start its own screens first, so
        // earlier entries are skipped until the one whose data is the Rinnai scheme appears.
        Intent app;
        do app = shadowOf(rinnai).getNextStartedActivityForResult().intent; // after the log-in's own screens
        while (!"rinnai://wifiboiler".equals(app.getDataString()));
        // Delivering RESULT_OK with a deviceId extra plays the partner app's answer back into the
        // activity's result handler.
        shadowOf(rinnai).receiveResult(app, android.app.Activity.RESULT_OK, new Intent().putExtra("deviceId", phoneId));
        after20s(rinnai, next);
    }

    /** No push reaches the host: 20 s later the app polls the partner's answer and goes on to the next screen. */
    private static void after20s(DeviceRegisterActivity activity, Class<? extends Fragment> next) throws InterruptedException {
        // Same wait as in the fail-button test: time is advanced until the expected fragment is
        // current, then the test waits for it to be visible.
        Drive.passTime(activity, 40, () -> next.isInstance(screen(activity)));
        Member.waitFor(activity, () -> next.isInstance(screen(activity)) && screen(activity).isVisible());
    }

    /** Opens registration for the model by its deep link; the code's first screen for its maker must come. */
    private DeviceRegisterActivity open(String kind, String dvcCd, Class<? extends Fragment> first) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=" + kind + "&dvcCd=" + dvcCd))
                .setClass(app, DeviceRegisterActivity.class);
        // setup() runs the full create-start-resume path so the deep link is routed before the
        // wait.
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        Member.waitFor(activity, () -> first.isInstance(screen(activity)) && screen(activity).isVisible());
        // Toasts from opening are cleared, so Drive.toast() after the first Next sees only the
        // not-installed message.
        ShadowToast.reset();
        return activity;
    }
}
