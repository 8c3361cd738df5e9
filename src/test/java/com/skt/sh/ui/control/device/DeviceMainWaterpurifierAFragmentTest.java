/*
 * Tests the water purifier screen's switches. The first test opens the second of two purifiers and
 * turns sound_setting on, waiting for sound_use on at the server and the switch checked. The other
 * purifier must get no command. The second test taps the sound switch and then the away-time alarm
 * before the sound result returns. Both must end on: the server's etcSetYn "Y", sound_use "on",
 * and both switches checked.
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

/** Water purifier (kind 018), two at home, the second's screen: the sound switch sends D155 on; the server's
 *  sound_use and the switch turn on. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainWaterpurifierAFragmentTest {

    @Test
    public void secondTileOpensWaterpurifierAndSwitchTurnsSoundOn() {
        Intent intent = DeviceScreens.logIn("water18@example.com", "01080000018");
        String other = Member.register("DVC9000018");
        String purifier = Member.register("DVC9000018");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainWaterpurifierAFragment screen = DeviceScreens.open(home, "정수기 2",
                DeviceMainWaterpurifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "청호나이스"));
        // sound_setting is searched for SmartHomeButton views and the first is taken; get(0)
        // throws if none is found.
        SmartHomeButton sound = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.sound_setting),
                SmartHomeButton.class).get(0);
        // The switch is enabled only once the screen has its state; tapping earlier would be lost.
        DeviceScreens.waitFor(home, sound::isEnabled);
        assertFalse(sound.isChecked());

        DeviceScreens.tap(sound);
        // The server is polled before the switch, so the check covers the command as well as the
        // screen's update.
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.sound_use, "on"));
        DeviceScreens.waitFor(home, sound::isChecked);
        assertEquals(List.of(), StandInServer.shared().commandsTo("water18@example.com", other));
    }

    /** The away-time alarm turned on while the sound command still waits for its result: both take effect. */
    @Test
    public void alarmSetWhileSoundCommandWaitsLeavesTheSoundToItsResult() {
        Intent intent = DeviceScreens.logIn("water118@example.com", "01080000118");
        String purifier = Member.register("DVC9000018");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainWaterpurifierAFragment screen = DeviceScreens.open(home, "정수기",
                DeviceMainWaterpurifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "청호나이스"));
        SmartHomeButton sound = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.sound_setting),
                SmartHomeButton.class).get(0);
        SmartHomeButton alarm = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.not_drink_alarm),
                SmartHomeButton.class).get(0);
        DeviceScreens.waitFor(home, sound::isEnabled);

        DeviceScreens.tap(sound);
        // The alarm is tapped right after the sound switch, while the sound command still waits
        // for its result.
        DeviceScreens.tap(alarm);
        // etcSetYn turning "Y" shows the alarm's setting was stored even though it was sent during
        // the sound command.
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.etcSetYn, "Y"));
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.sound_use, "on"));
        // Both switches must be checked on the same poll; the alarm's update must not undo the
        // sound switch's state.
        DeviceScreens.waitFor(home, () -> sound.isChecked() && alarm.isChecked());
    }
}
