/*
 * Registers two air cleaners of one model and opens the second, whose tile name carries the suffix
 * " 2". Its power starts off, and tapping the option button turns it on at the server. Once the
 * first wind button is enabled and more than 2 s have passed, that button sets wind strength 03.
 * The command lists show exactly the power and wind commands went to the second cleaner and none
 * to the first.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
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

/** Air cleaner (kind 012, type A), two at home: power on from the second's screen, then a wind button sets its wind
 *  strength on the server; the first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAircleanerAFragmentTest {

    @Test
    public void secondAirCleanerPowerOnAndWindButtonSetsWind() {
        Intent intent = DeviceScreens.logIn("cleaner12@example.com", "01080000012");
        String other = Member.register("DVC9000012");
        // Registering the same code twice gives two devices; the second is the one whose screen is
        // opened.
        String cleaner = Member.register("DVC9000012");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAircleanerAFragment screen = DeviceScreens.open(home, "에어워셔 2", DeviceMainAircleanerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "코웨이"));
        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        // The cleaner starts powered off, so the tap below is a real change.
        assertFalse(power.isChecked());

        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        // The server state shows power on once the button is checked.
        assertEquals("on", DeviceScreens.state(cleaner).power);

        // The first wind button asks for strength "03" (reqWindKind).
        List<View> winds = DeviceScreens.all(screen.getView().findViewById(R.id.windcontrol),
                SmartHomeRadioButton.class);
        SmartHomeRadioButton first = (SmartHomeRadioButton) winds.get(0);
        DeviceScreens.waitFor(home, first::isEnabled);
        // The screen takes one control per 2 s of the wall clock, counted from the power request.
        long on = System.currentTimeMillis();
        DeviceScreens.waitFor(home, () -> System.currentTimeMillis() - on > 2000);
        DeviceScreens.tap(first);
        DeviceScreens.waitFor(home, DeviceScreens.holds(cleaner, s -> s.airflow, "03"));
        DeviceScreens.waitFor(home, first::isChecked);
        // The exact list proves one command per tap, in the order they were sent.
        assertEquals(List.of("D03=on", "D19=03"), StandInServer.shared().commandsTo("cleaner12@example.com", cleaner));
        // An empty list for the other cleaner shows the controls reached only the device whose
        // screen was open.
        assertEquals(List.of(), StandInServer.shared().commandsTo("cleaner12@example.com", other));
    }
}
