/*
 * Opens the only motion sensor's screen, finds the alert switch as the first SmartHomeButton
 * inside its setting area, and taps it once. The server's flag is awaited before the switch's
 * state, so the screen has to follow the server's change.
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

import static org.junit.Assert.assertTrue;

/** Motion sensor (kind 021, type A): the member's sensor alert, on, shows the switch on; the switch turns it off
 *  (updateMsgArea sensorUseYn N), on the server and on screen. */
@RunWith(AppTestRunner.class)
public class DeviceMainMotionSensorFragmentTest {

    @Test
    public void tileOpensMotionSensorAndSwitchTurnsAlertOff() {
        Intent intent = DeviceScreens.logIn("motion210@example.com", "01080000210");
        String sensor = Member.register("DVC9000210");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainMotionSensorFragment screen = DeviceScreens.open(home, "센서", DeviceMainMotionSensorFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "동작 감지 센서"));
        // The switch is taken by position among the area's SmartHomeButtons, so another such
        // button placed ahead of it changes which one is tapped.
        SmartHomeButton alert = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.sense_noti_setting),
                SmartHomeButton.class).get(0);
        DeviceScreens.waitFor(home, alert::isEnabled);
        // This is read only after the switch is enabled, so the on state is the loaded one.
        assertTrue(alert.isChecked());

        DeviceScreens.tap(alert);
        DeviceScreens.waitFor(home, DeviceScreens.holds(sensor, s -> s.sensorUseYn, "N"));
        DeviceScreens.waitFor(home, () -> !alert.isChecked());
    }
}
