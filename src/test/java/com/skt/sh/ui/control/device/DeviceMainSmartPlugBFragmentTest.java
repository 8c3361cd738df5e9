package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J8 smart plug: the home tile opens the plug's screen with the server's state; its power button turns it on. */
@RunWith(AppTestRunner.class)
public class DeviceMainSmartPlugBFragmentTest {

    @Test
    public void tileOpensPlugAndPowerButtonTurnsItOn() {
        Intent intent = DeviceScreens.logIn("plug8@example.com", "01080000008");
        String plug = Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.open(home, "플러그", DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        SmartHomeButton power = screen.getView().findViewById(R.id.control);
        assertFalse(power.isChecked());
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(plug).power);
    }
}
