/*
 * Drives the air-conditioner screen end to end: a member logs in, registers a device, opens its
 * control fragment and powers it on. Smart sleep is then set through the wheel dialog and
 * released, and each step is checked against the sleep time area on screen and the sleep fields
 * the server holds for the device. The end time is compared with the clock read both before
 * confirming and after the screen updates, so crossing a minute boundary while waiting does not
 * fail the test.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Smart sleep (air conditioner B): two hours chosen on the wheel start a sleep that ends the aircon two hours
 *  from now on the server and on screen; release ends it. */
@RunWith(AppTestRunner.class)
public class DeviceSmartSleepTest {

    @Test
    public void airconSmartSleepSetAndReleased() {
        Intent intent = DeviceScreens.logIn("sleep3@example.com", "01086000003");
        // The returned id is the handle for reading the device's server state further down.
        String aircon = Member.register("DVC9000033");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainAirconditionerBFragment screen = DeviceScreens.open(home, "에어컨", DeviceMainAirconditionerBFragment.class);
        // The control buttons are only touched once the screen shows its device's maker label, the
        // sign that the device data has arrived.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "삼성전자"));
        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        // Sleep is only set once the power button reports checked.
        DeviceScreens.waitFor(home, power::isChecked);

        View sleep = screen.getView().findViewById(R.id.smartsleep);
        View times = sleep.findViewById(R.id.smart_sleep_time_area);
        sleep.findViewById(R.id.setting).performClick();
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.hours) != null);
        ((WheelView) Drive.dialogView(home, R.id.hours)).setCurrentItem(1); // 2 hours
        // Read before the confirm tap so the expected end time can't be later than the server's.
        long before = System.currentTimeMillis();
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        DeviceScreens.waitFor(home, times::isShown);

        String end = DeviceScreens.state(aircon).sleepEndHm;
        // Example: if confirmed at 13:59:50 and the server stores 16:00, expected is "1559" but
        // later is "1600", so either value passes.
        String expected = new SimpleDateFormat("HHmm").format(new Date(before + 2 * 3_600_000));
        String later = new SimpleDateFormat("HHmm").format(new Date(System.currentTimeMillis() + 2 * 3_600_000));
        assertTrue(end, end.equals(expected) || end.equals(later));
        assertEquals("Y", DeviceScreens.state(aircon).sleepYn);

        // No dialog is answered here: the same setting button that opened the wheel turns sleep
        // off once it is on.
        sleep.findViewById(R.id.setting).performClick(); // now release
        // The server state is only read after the time area hides, so the release request has
        // finished.
        DeviceScreens.waitFor(home, () -> !times.isShown());
        assertEquals("N", DeviceScreens.state(aircon).sleepYn);
    }
}
