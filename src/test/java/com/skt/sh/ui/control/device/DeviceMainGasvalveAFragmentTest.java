/*
 * Checks the gas valve screen through a shared static method that the type F test also calls with
 * its own login, mobile number, model code and screen class. The method registers two valves of
 * the model and opens the second's screen. It taps the lock button once, then checks the server's
 * valve state, the button state and both devices' command lists.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Gas valve (type A), two at home: the second's screen shows its open valve; the button locks that valve, and
 *  a locked valve can't be opened from the screen. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainGasvalveAFragmentTest {

    @Test
    public void secondValveAButtonLocksIt() {
        secondValveButtonLocksIt("valvea17@example.com", "01080000017", "DVC9000017", DeviceMainGasvalveAFragment.class);
    }

    /** The member's second valve of the model, on its screen of that type: the button locks it, the first is left. */
    static void secondValveButtonLocksIt(String loginId, String mobile, String dvcCd, Class<? extends Fragment> type) {
        Intent intent = DeviceScreens.logIn(loginId, mobile);
        String first = Member.register(dvcCd);
        String valve = Member.register(dvcCd);
        HomeActivity home = DeviceScreens.home(intent, 2);
        Fragment screen = DeviceScreens.open(home, "가스밸브 2", type);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "세이프텍"));
        SmartHomeButton button = screen.getView().findViewById(R.id.doorlockbutton);
        // Checked and enabled together mark the open valve. Waiting on both keeps the tap from
        // landing before the screen has loaded.
        DeviceScreens.waitFor(home, () -> button.isChecked() && button.isEnabled());

        DeviceScreens.tap(button);
        DeviceScreens.waitFor(home, DeviceScreens.holds(valve, s -> s.valve_lock, "lock"));
        // Both states turning false after the lock is how the test sees that the screen refuses to
        // reopen the valve.
        DeviceScreens.waitFor(home, () -> !button.isChecked() && !button.isEnabled());
        assertEquals(List.of("D33=lock"), StandInServer.shared().commandsTo(loginId, valve));
        assertEquals(List.of(), StandInServer.shared().commandsTo(loginId, first));
    }
}
