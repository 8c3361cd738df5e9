/*
 * Runs the rental partner's sign-in and device selection from a magicYn=Y registration link: a
 * wrong password raises the failure toast, the right one leads to the selection list, both rows
 * are ticked and Next registers them, and the member's device list on the server must then hold
 * both serials in order. signIn fills both boxes and resets the toast record before clicking, so a
 * toast seen afterwards is a new one. passTime moves the main looper's clock for a list that
 * arrives only after a timed poll.
 */
package com.skt.sh.ui.control.regist;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.screen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** SK Magic rentals: the member signs in to the appliance maker (a wrong password is refused), ticks the rented
 *  appliances of the account and they join the home as one group. */
@RunWith(AppTestRunner.class)
public class DeviceRegistMagicLoginFragmentTest {
    private DeviceRegisterActivity activity;

    @Test
    public void rentedAppliancesJoinTheHome() throws Exception {
        Member.signUp("magic9@example.com", "01090000096").logIn();
        // Both appliances sit under the account id magicuser and password rent1234; the first
        // sign-in below uses rent12, which does not match.
        StandInServer.shared().addPartnerDevice("magicuser", "rent1234", "DVC9000088", "MG-WP-001", "렌탈 정수기");
        StandInServer.shared().addPartnerDevice("magicuser", "rent1234", "DVC9000088", "MG-WP-002", "렌탈 정수기 2");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sktsmarthome://native/device-register?magicYn=Y"))
                .setClass(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class);
        activity = Robolectric.buildActivity(DeviceRegisterActivity.class, link).setup().get();
        until(() -> screen(activity) instanceof DeviceRegistMagicLoginFragment && screen(activity).isVisible());

        signIn("magicuser", "rent12");
        until(() -> ShadowToast.getLatestToast() != null);
        // The toast text is read from its message view and must equal the app's login-failure
        // string.
        assertEquals(activity.getString(R.string.device_regist_magic_login_fail),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        signIn("magicuser", "rent1234");
        until(() -> screen(activity) instanceof DeviceRegistDeviceSelectFragment && screen(activity).isVisible());
        // The account's list comes when the gateway answers, polled after 30 s.
        ListView list = (ListView) screen(activity).getView().findViewById(R.id.device_list);
        // Each turn of passTime moves the clock by a second, at most 60 turns, until the adapter
        // holds both rows.
        passTime(() -> list.getAdapter().getCount() == 2);
        // Both rows' checkboxes are clicked through row views taken from the adapter's getView.
        for (int i = 0; i < 2; i++) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox).performClick();
        screen(activity).getView().findViewById(R.id.next).performClick();
        until(() -> screen(activity) instanceof DeviceRegistCompleteFragment);

        List<String> serials = new ArrayList<>();
        for (ReqDeviceDeviceListForGroup.DeviceListData d
                : ((ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) Member.send(new ReqDeviceDeviceListForGroup())).resultList) {
            serials.add(d.regSerialNo);
        }
        // Serials in the server's listing order, matching the order the devices were added.
        assertEquals(List.of("MG-WP-001", "MG-WP-002"), serials);
    }

    private void signIn(String id, String password) {
        View screen = screen(activity).getView();
        ((EditText) screen.findViewById(R.id.id_input).findViewById(R.id.edit_box)).setText(id);
        ((EditText) screen.findViewById(R.id.pw_input).findViewById(R.id.edit_box)).setText(password);
        // Cleared before the click so the caller's wait for a toast cannot see an older one.
        ShadowToast.reset();
        screen.findViewById(R.id.login_btn).performClick();
    }

    /** Lets the phone's clock run (a second a turn) until the condition holds. */
    private static void passTime(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each turn sleeps 100 ms of real time for work off the main thread, then moves the main
        // looper's clock by one second.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Fails the test if the condition still does not hold after 60 turns.
        assertEquals(true, done.getAsBoolean());
    }

    private void until(java.util.function.BooleanSupplier done) {
        Member.waitFor(activity, done);
    }
}
