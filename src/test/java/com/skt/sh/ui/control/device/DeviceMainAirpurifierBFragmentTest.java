/*
 * Checks the mode radio group of the type-B air purifier screen for the second of two same-kind
 * devices. With no reported mode seeded, the second button starts checked. Tapping the first
 * button sends D05=01, and the group moves the check to it alone. The server state, the view and
 * the command logs are each checked so that only the second device is changed.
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

/** Air purifier (type B), two at home: on the second's screen the server's mode 08 checks the second mode button;
 *  the first button sets mode 01 and alone shows checked (were its id the group's own, R.id.rgroup_control_1st + 0,
 *  check() would find the group). The first purifier gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirpurifierBFragmentTest {

    @Test
    public void secondPurifierBFirstModeButtonSetsAutoMode() {
        Intent intent = DeviceScreens.logIn("pureb44@example.com", "01080000044");
        String first = Member.register("DVC9000044");
        String purifier = Member.register("DVC9000044");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAirpurifierBFragment screen = DeviceScreens.open(home, "공기청정기 2",
                DeviceMainAirpurifierBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        // The group is found by its own id and its buttons are taken by child position, not by id.
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_control_1st);
        // Child 0 is the button that sends mode 01.
        SmartHomeRadioButton auto = (SmartHomeRadioButton) modes.getChildAt(0);
        SmartHomeRadioButton second = (SmartHomeRadioButton) modes.getChildAt(1);
        // Both conditions are needed: the initial mode must be drawn, and the first button must be
        // usable before it is tapped.
        DeviceScreens.waitFor(home, () -> second.isChecked() && auto.isEnabled());
        // Before the tap only the second button is checked.
        assertFalse(auto.isChecked());

        // Tapping alone must produce D05=01, with no separate confirm step.
        DeviceScreens.tap(auto);
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.mode, "01"));
        DeviceScreens.waitFor(home, auto::isChecked);
        // After the change exactly one button in the group is checked.
        assertFalse(second.isChecked());
        // The list has only the mode command; opening the screen and drawing the initial mode send
        // nothing.
        assertEquals(List.of("D05=01"), StandInServer.shared().commandsTo("pureb44@example.com", purifier));
        assertEquals(List.of(), StandInServer.shared().commandsTo("pureb44@example.com", first));
    }
}
