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

/** J8 boiler (type D, the third boiler screen): the server's mode 01 checks the room-heating button; the floor-heating
 *  button (numbered R.id.radio1 + 1) sets mode 05. */
@RunWith(AppTestRunner.class)
public class DeviceMainBoilerCFragmentTest {

    @Test
    public void tileOpensBoilerCAndFloorButtonSetsMode() {
        Intent intent = DeviceScreens.logIn("boilerc22@example.com", "01080000022");
        String boiler = Member.register("DVC9000022");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainBoilerCFragment screen = DeviceScreens.open(home, "보일러", DeviceMainBoilerCFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "콘덴싱 보일러"));
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_type_control);
        SmartHomeRadioButton room = (SmartHomeRadioButton) modes.getChildAt(0);
        SmartHomeRadioButton floor = (SmartHomeRadioButton) modes.getChildAt(1);
        DeviceScreens.waitFor(home, () -> room.isChecked() && floor.isEnabled());

        DeviceScreens.tap(floor);
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.mode, "05"));
        DeviceScreens.waitFor(home, floor::isChecked);
        assertFalse(room.isChecked());
    }
}
