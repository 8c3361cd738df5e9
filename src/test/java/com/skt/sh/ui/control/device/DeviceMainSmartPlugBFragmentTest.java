/*
 * Opens the smart-plug screen for the second of two plugs registered with the same code and
 * presses its power button. The server must then hold power on for that plug and off for the
 * first. The button's checked state is the signal that the command's result has come back.
 */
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

/** Smart plug: of two plugs, the second's tile opens its screen with the server's state; its power button turns
 *  that plug on and leaves the other off. */
@RunWith(AppTestRunner.class)
public class DeviceMainSmartPlugBFragmentTest {

    @Test
    public void tileOpensPlugAndPowerButtonTurnsItOn() {
        Intent intent = DeviceScreens.logIn("plug8@example.com", "01080000008");
        String first = Member.register("DVC9000008");
        String second = Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.open(home, "플러그 2", DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        SmartHomeButton power = screen.getView().findViewById(R.id.control);
        // The plug starts off as the server holds it; the tap must change it.
        assertFalse(power.isChecked());
        DeviceScreens.tap(power);
        // Server state is read only after the button shows checked, so both plugs' power fields
        // are final when compared.
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(second).power);
        assertEquals("off", DeviceScreens.state(first).power);
    }
}
