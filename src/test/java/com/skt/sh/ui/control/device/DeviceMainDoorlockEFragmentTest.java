/*
 * Opens the second type E doorlock's screen through DeviceScreens, taps the door button once, then
 * waits on the server's lock state before the button's checked state. Unlike the type A test, it
 * also compares the door's own command list, so a repeated or extra command from one tap fails.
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

/** Doorlock (type E), two at home: the second's screen shows its locked door; the door button opens that lock. The
 *  first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainDoorlockEFragmentTest {

    @Test
    public void secondDoorlockEButtonOpensIt() {
        Intent intent = DeviceScreens.logIn("doore61@example.com", "01080000061");
        String first = Member.register("DVC9000061");
        String door = Member.register("DVC9000061");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainDoorlockEFragment screen = DeviceScreens.open(home, "도어락 2", DeviceMainDoorlockEFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "게이트맨"));
        SmartHomeButton button = screen.getView().findViewById(R.id.doorlockbutton);
        // The unchecked check runs only once the button is enabled, so it sees the loaded screen.
        DeviceScreens.waitFor(home, button::isEnabled);
        assertFalse(button.isChecked());

        DeviceScreens.tap(button);
        DeviceScreens.waitFor(home, DeviceScreens.holds(door, s -> s.door_lock, "open"));
        DeviceScreens.waitFor(home, button::isChecked);
        assertEquals(List.of("D27=open"), StandInServer.shared().commandsTo("doore61@example.com", door));
        assertEquals(List.of(), StandInServer.shared().commandsTo("doore61@example.com", first));
    }
}
