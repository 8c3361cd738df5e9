/*
 * The single test hands this model's code and screen class to secondWindButtonSetsWind, a
 * package-visible static helper that takes any Fragment class. The helper registers two cleaners
 * of the code and opens the second on its screen. It waits for the first wind button to show
 * checked, then taps the third, which sets airflow 01 on that cleaner. It checks that only the
 * third button stays checked and that D19=01 is the single command to that cleaner, with none to
 * the first.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Air cleaner (type D, manual mode 02), two at home: the second's screen checks the first wind button for its
 *  wind 03; the third sets 01 on that cleaner. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAircleanerDFragmentTest {

    @Test
    public void secondAircleanerDWindButtonSetsWind() {
        secondWindButtonSetsWind("cleanerd76@example.com", "01080000076", "DVC9000076", DeviceMainAircleanerDFragment.class);
    }

    /** The member's second cleaner of the model, on its screen of that type: the third wind button sets 01 on it. */
    static void secondWindButtonSetsWind(String loginId, String mobile, String dvcCd, Class<? extends Fragment> type) {
        Intent intent = DeviceScreens.logIn(loginId, mobile);
        String first = Member.register(dvcCd);
        String cleaner = Member.register(dvcCd);
        HomeActivity home = DeviceScreens.home(intent, 2);
        // The screen is typed as a plain Fragment so the same flow serves any screen class with a
        // windcontrol group.
        Fragment screen = DeviceScreens.open(home, "에어워셔 2", type);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "코웨이"));
        // Only the laid-out SmartHomeRadioButton views under windcontrol are collected, in order,
        // so index 0 is the first button and index 2 the third.
        List<View> winds = DeviceScreens.all(screen.getView().findViewById(R.id.windcontrol),
                SmartHomeRadioButton.class);
        SmartHomeRadioButton low = (SmartHomeRadioButton) winds.get(0);
        SmartHomeRadioButton third = (SmartHomeRadioButton) winds.get(2);
        // The tap must wait until the first button is checked and the third is enabled, meaning
        // the screen has applied the cleaner's state.
        DeviceScreens.waitFor(home, () -> low.isChecked() && third.isEnabled());

        DeviceScreens.tap(third);
        DeviceScreens.waitFor(home, DeviceScreens.holds(cleaner, s -> s.airflow, "01"));
        DeviceScreens.waitFor(home, third::isChecked);
        assertFalse(low.isChecked());
        // Exactly one wind command, with no power command, reaches the cleaner that was tapped.
        assertEquals(List.of("D19=01"), StandInServer.shared().commandsTo(loginId, cleaner));
        // The first cleaner of the same code receives no command.
        assertEquals(List.of(), StandInServer.shared().commandsTo(loginId, first));
    }
}
