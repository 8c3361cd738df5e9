/*
 * Opens the second opening sensor's screen and taps the first SmartHomeButton in its open-alert
 * area. It then waits for the server's dvcNotiYn1 flag and, after it, the switch. The other sensor
 * is checked through its server state, not a command list.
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Opening sensor (kind 021, type B): the open-alert switch, off on the server, turns the device's alert 1 on
 *  (updateDvcNotiSet with the screen's dvcMsgNo1), on the server and on screen; of two sensors, the second's
 *  screen sets only its own alert. */
@RunWith(AppTestRunner.class)
public class DeviceMainOpeningSensorFragmentTest {

    @Test
    public void secondTileOpensOpeningSensorAndSwitchTurnsOpenAlertOn() {
        Intent intent = DeviceScreens.logIn("open211@example.com", "01080000211");
        String other = Member.register("DVC9000211");
        String sensor = Member.register("DVC9000211");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainOpeningSensorFragment screen = DeviceScreens.open(home, "센서 2",
                DeviceMainOpeningSensorFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "열림 감지 센서"));
        // As in the motion sensor test, the switch is the first SmartHomeButton found in its area.
        SmartHomeButton open = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.sense_open_noti_setting),
                SmartHomeButton.class).get(0);
        DeviceScreens.waitFor(home, open::isEnabled);
        // This is read only after the switch is enabled, so the off state is the one loaded from
        // the server.
        assertFalse(open.isChecked());

        DeviceScreens.tap(open);
        DeviceScreens.waitFor(home, DeviceScreens.holds(sensor, s -> s.dvcNotiYn1, "Y"));
        DeviceScreens.waitFor(home, open::isChecked);
        // assertNotEquals passes for any value except Y, including null, so the other sensor only
        // has to be left without the alert.
        assertNotEquals("Y", DeviceScreens.state(other).dvcNotiYn1);
    }
}
