/*
 * Runs the partner-account (S2S) registration end to end against StandInServer. Two partner
 * devices are seeded under one account, the flow is opened by deep link, a wrong and then a right
 * password are typed through signIn, and one device is picked from the list. The main looper is
 * advanced by hand, in steps of looper time interleaved with short real sleeps for background
 * work. The home's device list on the server then proves which serial joined.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.network.model.ReqDeviceStsQueList;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner cloud (S2S): the member signs in with the partner account (a wrong password is refused with the
 *  partner's message), picks one of the account's devices and it joins the home. */
@RunWith(AppTestRunner.class)
public class DeviceRegistStoSLoginFragmentTest {
    /**
     * Set once the deep link has been opened; signIn, list and until all read it.
     */
    private DeviceRegisterActivity activity;

    @Test
    public void partnerAccountDeviceJoinsTheHome() throws Exception {
        Member.signUp("s2s9@example.com", "01090000094").logIn();
        StandInServer.shared().addPartnerDevice("aqua@partner", "water123!", "DVC9000018", "CH-WP-001", "주방 정수기");
        // The second argument is the account password, so the wrong-password sign-in below is
        // refused by the server.
        StandInServer.shared().addPartnerDevice("aqua@partner", "water123!", "DVC9000018", "CH-WP-002", "거실 정수기");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?dvcKindCd=018&dvcCd=DVC9000018"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        until(() -> screen(activity) instanceof DeviceRegistStoSLoginFragment && screen(activity).isVisible());

        signIn("aqua@partner", "water12");
        // The toast uses a custom view, so its text is read from the message TextView rather than
        // the toast's own text.
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertTrue(screen(activity) instanceof DeviceRegistStoSLoginFragment);

        signIn("aqua@partner", "water123!");
        // The screen change and a full count of 2 are both awaited, because the adapter fills
        // after the screen appears.
        until(() -> screen(activity) instanceof DeviceRegistStoSSelectFragment && list().getAdapter().getCount() == 2);
        ListView list = list();
        // The list order is not fixed: the row whose name matches is taken as 0, and otherwise 1.
        int kitchen = "주방 정수기".equals(((ReqDeviceStsQueList.DeviceQueData) list.getAdapter().getItem(0)).device_name) ? 0 : 1;
        list.performItemClick(null, kitchen, 0);
        // No push reaches the host: after two minutes the app polls the registration.
        for (int i = 0; i < 30 && !(screen(activity) instanceof DeviceRegistCompleteFragment); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        until(() -> screen(activity) instanceof DeviceRegistCompleteFragment);

        ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup res = (ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup)
                Member.send(new ReqDeviceDeviceListForGroup());
        assertEquals(1, res.resultList.size());
        // Only the kitchen device's serial may be registered, which shows that the picked row was
        // the one sent.
        assertEquals("CH-WP-001", res.resultList.get(0).regSerialNo);
    }

    /** Types the account and presses log-in; the app waits 20 s for the partner's push, then polls the result. */
    private void signIn(String id, String password) throws InterruptedException {
        View screen = screen(activity).getView();
        // R.id.id and R.id.pass may name containers, so editBox finds the EditText inside each.
        editBox(screen.findViewById(R.id.id)).setText(id);
        editBox(screen.findViewById(R.id.pass)).setText(password);
        // Resetting the toast first lets the loop below stop on a toast raised by this click.
        ShadowToast.reset();
        screen.findViewById(R.id.login).performClick();
        // Up to 50 rounds, each of a 100 ms sleep and 1 s of looper time, so up to 50 s of looper
        // time covers the 20 s wait; the loop stops early on a toast or a screen change.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null && screen(activity) instanceof DeviceRegistStoSLoginFragment; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private ListView list() {
        return (ListView) screen(activity).getView().findViewById(R.id.list);
    }

    private static EditText editBox(View view) {
        // Depth-first search: returns the view itself if it is an EditText, otherwise the first
        // one among its descendants, or null if none exists.
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText e = editBox(((ViewGroup) view).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }
}
