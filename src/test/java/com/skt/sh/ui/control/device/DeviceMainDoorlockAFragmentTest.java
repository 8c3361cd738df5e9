/*
 * Opens the second doorlock's screen through DeviceScreens and checks that one tap on the door
 * button moves the server's lock to open and turns the button checked. The other device's command
 * list is checked and must stay empty, while the opened lock is read from server state.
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

/** Doorlock (type A), two at home, the second's screen: the screen shows the server's locked door; the door
 *  button opens it. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainDoorlockAFragmentTest {

    @Test
    public void secondTileOpensDoorlockAndButtonOpensTheDoor() {
        Intent intent = DeviceScreens.logIn("door1@example.com", "01080000001");
        String other = Member.register("DVC9000001");
        String door = Member.register("DVC9000001");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainDoorlockAFragment screen = DeviceScreens.open(home, "도어락 2", DeviceMainDoorlockAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "게이트맨"));
        SmartHomeButton button = screen.getView().findViewById(R.id.doorlockbutton);
        // This is read right after the loaded text appears, without a wait. An unchecked button
        // must match the server's locked door.
        assertFalse(button.isChecked());

        DeviceScreens.tap(button);
        DeviceScreens.waitFor(home, button::isChecked);
        // The server state is read once, after the button has turned, with no wait of its own.
        assertEquals("open", DeviceScreens.state(door).door_lock);
        assertEquals(List.of(), StandInServer.shared().commandsTo("door1@example.com", other));
    }
}
