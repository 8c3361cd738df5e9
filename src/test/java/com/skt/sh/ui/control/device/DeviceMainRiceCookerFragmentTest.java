/*
 * Drives the rice-cooker control screen through the real home screen against StandInServer. The
 * test logs in, registers two devices with the same code and opens the second one's tile. It then
 * flips the child-lock switch and waits for both the server state and the switch to change. Last,
 * it checks that the first device's command list stays empty. DeviceScreens supplies login,
 * navigation and polling, and Member registers the devices.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.ricecooker.DeviceMainRiceCookerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Rice cooker (kind 015, standby), two at home, the second's screen: the child-lock switch sends D04 on; the
 *  server's child_lock and the switch turn on. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainRiceCookerFragmentTest {

    @Test
    public void secondTileOpensRiceCookerAndSwitchLocksIt() {
        Intent intent = DeviceScreens.logIn("cooker15@example.com", "01080000015");
        // Both devices share one code, so only registration order tells them apart: other is
        // registered first and gets no command, cooker second and is the one the tile opens.
        String other = Member.register("DVC9000015");
        String cooker = Member.register("DVC9000015");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainRiceCookerFragment screen = DeviceScreens.open(home, "밥솥 2", DeviceMainRiceCookerFragment.class);
        // The view is looked up only after this label shows, so the switch is read from the loaded
        // screen, not from one still waiting for state.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "쿠쿠"));
        // child_lock is searched for SmartHomeButton views and the first match is taken; get(0)
        // throws if the layout holds none.
        SmartHomeButton lock = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.child_lock),
                SmartHomeButton.class).get(0);
        // Tapping waits for the switch to be enabled so the tap is not dropped by a disabled view.
        DeviceScreens.waitFor(home, lock::isEnabled);
        assertFalse(lock.isChecked());

        DeviceScreens.tap(lock);
        // Server state is awaited first and the switch's checked state second, so both the sent
        // command and the screen's update on its result are covered.
        DeviceScreens.waitFor(home, DeviceScreens.holds(cooker, s -> s.child_lock, "on"));
        DeviceScreens.waitFor(home, lock::isChecked);
        // An empty list for the first device shows the command was addressed to the opened device
        // only.
        assertEquals(List.of(), StandInServer.shared().commandsTo("cooker15@example.com", other));
    }
}
