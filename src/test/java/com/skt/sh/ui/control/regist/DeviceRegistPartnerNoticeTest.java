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

/** J9, partner clouds routed by maker: Rinnai first asks for its app (Next without it is refused, with it the
 *  partner log-in follows), S1 shows its landing with the installer's phone and then its own log-in, Samsung's
 *  account page hands back a code and the account's two devices are listed to pick from. */
@RunWith(AppTestRunner.class)
public class DeviceRegistPartnerNoticeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachPartnerMakerGetsItsOwnScreens() throws Exception {
        Member.signUp("partner9@example.com", "01090000133").logIn();

        DeviceRegisterActivity rinnai = open("002", "DVC9000105", DeviceRegistRinnaiNoticeFragment.class);
        screen(rinnai).getView().findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.device_regist_rinnai_app_not_installed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertTrue(screen(rinnai) instanceof DeviceRegistRinnaiNoticeFragment);
        ComponentName rinnaiApp = new ComponentName("com.rinnai.dev", "com.rinnai.dev.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(rinnaiApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(rinnaiApp, launcher);
        screen(rinnai).getView().findViewById(R.id.next).performClick();
        Member.waitFor(rinnai, () -> screen(rinnai) instanceof DeviceRegistStoSLoginFragment && screen(rinnai).isVisible());

        DeviceRegisterActivity s1 = open("001", "DVC9000120", DeviceRegistSoneLandingFragment.class);
        assertEquals("설치 문의: 1588-0000", ((TextView) screen(s1).getView().findViewById(R.id.call_desc)).getText().toString());
        screen(s1).getView().findViewById(R.id.regist_button).performClick();
        Member.waitFor(s1, () -> screen(s1) instanceof DeviceRegistSoneStoSLoginFragment && screen(s1).isVisible());

        StandInServer.shared().addPartnerDevice("partner9@example.com", "sec-code-5", "DVC9000117", "SEC-RC-001", "거실 청소기");
        StandInServer.shared().addPartnerDevice("partner9@example.com", "sec-code-5", "DVC9000117", "SEC-RC-002", "안방 청소기");
        DeviceRegisterActivity samsung = open("006", "DVC9000117", DeviceRegistSecStoSLoginFragment.class);
        samsungPage(samsung, "sec-code-5", DeviceRegistStoSSelectFragment.class);
        Member.waitFor(samsung, () -> ((ListView) screen(samsung).getView().findViewById(R.id.list)).getAdapter().getCount() == 2);
        ListView list = screen(samsung).getView().findViewById(R.id.list);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) names.add(((ReqDeviceStsQueList.DeviceQueData) list.getAdapter().getItem(i)).device_name);
        assertEquals(Set.of("거실 청소기", "안방 청소기"), names);
    }

    @Test
    public void samsungRefusalEndsOnTheFailScreen() throws Exception {
        Member.signUp("partner9b@example.com", "01090000134").logIn();
        StandInServer.shared().addPartnerDevice("partner9b@example.com", "sec-code-6", "DVC9000117", "SEC-RC-003", "거실 청소기");
        DeviceRegisterActivity samsung = open("006", "DVC9000117", DeviceRegistSecStoSLoginFragment.class);
        samsungPage(samsung, "sec-code-0", DeviceRegistStoSAppFailFragment.class);
        assertEquals(String.format(app.getString(R.string.device_regist_stos_selsect_direct), "삼성전자"),
                ((TextView) screen(samsung).getView().findViewById(R.id.join)).getText().toString());
    }

    /** Samsung's account page closes with the account's code; no push reaches the host: 20 s later the app polls the
     *  sign-in and goes on to the next screen. */
    private static void samsungPage(DeviceRegisterActivity samsung, String code, Class<? extends Fragment> next)
            throws InterruptedException {
        WebView page = screen(samsung).getView().findViewById(R.id.webview);
        String back = Uri.parse(page.getUrl()).getQueryParameter("redirect_uri");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back + "?close=true&closedAction=signInSuccess&code=" + code);
        for (int i = 0; i < 40 && !next.isInstance(screen(samsung)); i++, Thread.sleep(100)) {
            Member.waitFor(samsung, () -> true);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        Member.waitFor(samsung, () -> next.isInstance(screen(samsung)) && screen(samsung).isVisible());
    }

    /** Opens registration for the model by its deep link; the code's first screen for its maker must come. */
    private DeviceRegisterActivity open(String kind, String dvcCd, Class<? extends Fragment> first) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=" + kind + "&dvcCd=" + dvcCd))
                .setClass(app, DeviceRegisterActivity.class);
        DeviceRegisterActivity activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        Member.waitFor(activity, () -> first.isInstance(screen(activity)) && screen(activity).isVisible());
        ShadowToast.reset();
        return activity;
    }
}
