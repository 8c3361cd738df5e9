/*
 * Checks the type-D boiler screen for the second of two same-kind boilers. The mode group is read
 * by child position: room heating first, floor heating second. Tapping floor heating sends mode
 * 05, and plus from the floor range's top 80 then asks for 84. ShadowPhoneSleep replaces
 * SystemClock.sleep, so a worker thread's sleep waits for the test's frame-by-frame clock, and the
 * screen's timed re-read after a command lands after the button's result motion. The test also
 * waits for that re-read before pressing plus, so the dial is not reset under it.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Boiler (type D, the third boiler screen), two boilers at home: on the second's screen the server's mode 01 checks
 *  the room-heating button; the floor-heating button (numbered R.id.radio1 + 1) sets mode 05; plus from 80, the top
 *  of the floor range, asks for 84 (the dial never sends 81). The first boiler gets no command. */
@RunWith(AppTestRunner.class)
@Config(shadows = DeviceMainBoilerCFragmentTest.ShadowPhoneSleep.class)
public class DeviceMainBoilerCFragmentTest {

    /** SystemClock.sleep off the main thread as on a phone: the thread waits while the screens' clock, moved by the test
     *  a frame at a time, runs on. The host's own sleep moves that clock at once, so the re-read that follows the
     *  command's result could land before the frame that ends the mode button's result motion, which undoes the mode. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class ShadowPhoneSleep extends ShadowPausedSystemClock {
        /**
         * On the main thread, sleep advances the clock at once; blocking there would stop the
         * looper that the test steps.
         */
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
                return;
            }
            // Off the main thread, the end time is taken from the clock the test moves. A 4000 ms
            // sleep begun at uptime 10000 returns only once the test has moved uptime to 14000.
            long end = SystemClock.uptimeMillis() + millis;
            // The loop polls every 5 ms of real time, because the clock moves only when the test
            // advances it.
            while (SystemClock.uptimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt ends the sleep early, so a worker can still be stopped.
                    return;
                }
            }
        }
    }

    @Test
    public void secondBoilerFloorButtonSetsModeAndTopSendsRapid84() {
        Intent intent = DeviceScreens.logIn("boilerc22@example.com", "01080000022");
        String first = Member.register("DVC9000022");
        String boiler = Member.register("DVC9000022");
        // 80 is the top of the floor range, so plus exercises the jump to 84.
        StandInServer.shared().deviceReport("boilerc22@example.com", boiler, "floor_heating_temperature_hope", "80");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainBoilerCFragment screen = DeviceScreens.open(home, "보일러 2", DeviceMainBoilerCFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "콘덴싱 보일러"));
        // The group's buttons are taken by child position, not by id.
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_type_control);
        SmartHomeRadioButton room = (SmartHomeRadioButton) modes.getChildAt(0);
        SmartHomeRadioButton floor = (SmartHomeRadioButton) modes.getChildAt(1);
        // Room heating checked shows the server's mode 01 has been drawn; floor must be enabled
        // before it is tapped.
        DeviceScreens.waitFor(home, () -> room.isChecked() && floor.isEnabled());

        // Floor heating is child 1 and sends mode 05.
        DeviceScreens.tap(floor);
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.mode, "05"));
        DeviceScreens.waitFor(home, floor::isChecked);
        // The group leaves only floor checked.
        assertFalse(room.isChecked());
        TextView target = screen.getView().findViewById(R.id.want_value);
        // After the switch the dial shows the floor target, 80.
        DeviceScreens.waitFor(home, () -> "80".contentEquals(target.getText()));

        // After the result the screen re-reads the device (4 s later), and that sets the dial again: plus is pressed once
        // the re-read shows the floor temperature that the boiler reports now.
        StandInServer.shared().deviceReport("boilerc22@example.com", boiler, "floor_heating_temperature", "41");
        // real_value shows the current floor temperature, so seeing 41 there proves the timed
        // re-read has run.
        TextView real = screen.getView().findViewById(R.id.real_value);
        DeviceScreens.waitFor(home, () -> real.getText().toString().contains("41"));
        // Pressed only after the re-read, so the value that plus changes is not reset by a later
        // refresh.
        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        // From 80 the request is 84, never 81.
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.floor_heating_temperature_hope, "84"));
        DeviceScreens.waitFor(home, () -> "84".contentEquals(target.getText()));
        // The log holds exactly the mode change and the floor target, in that order.
        assertEquals(List.of("D05=05", "D08=84"), StandInServer.shared().commandsTo("boilerc22@example.com", boiler));
        assertEquals(List.of(), StandInServer.shared().commandsTo("boilerc22@example.com", first));
    }
}
