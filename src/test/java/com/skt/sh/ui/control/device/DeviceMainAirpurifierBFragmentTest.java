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

import static org.junit.Assert.assertFalse;

/** J8 air purifier (type B): the server's mode 08 checks the second mode button; the first button sets mode 01 and
 *  alone shows checked (were its id the group's own, R.id.rgroup_control_1st + 0, check() would find the group). */
@RunWith(AppTestRunner.class)
public class DeviceMainAirpurifierBFragmentTest {

    @Test
    public void tileOpensPurifierBAndFirstModeButtonSetsAutoMode() {
        Intent intent = DeviceScreens.logIn("pureb44@example.com", "01080000044");
        String purifier = Member.register("DVC9000044");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainAirpurifierBFragment screen = DeviceScreens.open(home, "공기청정기", DeviceMainAirpurifierBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_control_1st);
        SmartHomeRadioButton auto = (SmartHomeRadioButton) modes.getChildAt(0);
        SmartHomeRadioButton second = (SmartHomeRadioButton) modes.getChildAt(1);
        DeviceScreens.waitFor(home, () -> second.isChecked() && auto.isEnabled());
        assertFalse(auto.isChecked());

        DeviceScreens.tap(auto);
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.mode, "01"));
        DeviceScreens.waitFor(home, auto::isChecked);
        assertFalse(second.isChecked());
    }
}
