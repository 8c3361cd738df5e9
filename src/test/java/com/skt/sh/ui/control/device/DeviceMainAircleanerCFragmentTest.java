/*
 * Registers two air cleaners of this model and opens the second one's screen. In the mode group,
 * child 1 is the manual button and child 0 the auto button. The manual button starts checked from
 * the server's mode. Tapping auto sets mode 02 on that cleaner and moves the check from manual to
 * auto. The command lists show a single D05=02 to the second cleaner and nothing to the first.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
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

/** Air cleaner (type C), two at home: on the second's screen the server's mode 01 checks the manual button; the auto
 *  button (numbered R.id.rgroup_control_wind1 + 0) sets mode 02. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAircleanerCFragmentTest {

    @Test
    public void secondAircleanerCAutoButtonSetsMode() {
        Intent intent = DeviceScreens.logIn("cleanerc72@example.com", "01080000072");
        String other = Member.register("DVC9000072");
        String cleaner = Member.register("DVC9000072");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAircleanerCFragment screen = DeviceScreens.open(home, "에어워셔 2", DeviceMainAircleanerCFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "코웨이"));
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_control_1st);
        // The group's child order puts auto at index 0 and manual at index 1.
        SmartHomeRadioButton manual = (SmartHomeRadioButton) modes.getChildAt(1);
        SmartHomeRadioButton auto = (SmartHomeRadioButton) modes.getChildAt(0);
        // The tap must wait until manual is checked and auto is enabled, so the screen has applied
        // the server's state first.
        DeviceScreens.waitFor(home, () -> manual.isChecked() && auto.isEnabled());

        DeviceScreens.tap(auto);
        DeviceScreens.waitFor(home, DeviceScreens.holds(cleaner, s -> s.mode, "02"));
        DeviceScreens.waitFor(home, auto::isChecked);
        // Checking auto must leave manual unchecked, as the buttons share one group.
        assertFalse(manual.isChecked());
        // The exact list shows a single mode command with no power or wind command before it.
        assertEquals(List.of("D05=02"), StandInServer.shared().commandsTo("cleanerc72@example.com", cleaner));
        assertEquals(List.of(), StandInServer.shared().commandsTo("cleanerc72@example.com", other));
    }
}
