/*
 * Opens the two-switch smart-switch screen for the second of two such devices and presses the
 * button on the first switch's page. The server must then turn only s1_power on, leaving s2_power
 * off on the same device. The other device must get no command.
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

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Smart switch (type C, two switches), two at home, the second's screen: the first switch's page turns that
 *  switch on and leaves the second off. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainSmartSwitchCFragmentTest {

    @Test
    public void secondTileOpensSwitchAndFirstButtonTurnsFirstSwitchOn() {
        Intent intent = DeviceScreens.logIn("switch13@example.com", "01080000013");
        String other = Member.register("DVC9000013");
        String light = Member.register("DVC9000013");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainSmartSwitchCFragment screen = DeviceScreens.open(home, "스위치 2", DeviceMainSmartSwitchCFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        // The per-switch pages are separate fragments; the first one found holds control1, the
        // button for switch one.
        DeviceSmartSwitchButtonFragment first = DeviceScreens.find(home, DeviceSmartSwitchButtonFragment.class);
        SmartHomeButton button = first.getView().findViewById(R.id.control1);
        assertFalse(button.isChecked());

        DeviceScreens.tap(button);
        // The button shows checked only once the command's result has come back, so the server
        // fields below are settled.
        DeviceScreens.waitFor(home, button::isChecked);
        assertEquals("on", DeviceScreens.state(light).s1_power);
        // Both fields come from the one device: switch one goes on, switch two stays off.
        assertEquals("off", DeviceScreens.state(light).s2_power);
        assertEquals(List.of(), StandInServer.shared().commandsTo("switch13@example.com", other));
    }
}
