/*
 * Exercises the type-B air-conditioner screen for the second of two same-kind devices. The device
 * reports a target of 18, the screen is opened and powered on, and minus then plus are clicked in
 * that order. Each step waits on the view or on the server-side state before the next. The command
 * logs show that the minus at the floor produced no request and that the first device was never
 * addressed.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.widget.TextView;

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

/** Air conditioner (type B), two at home: the second's screen powers it on; at the lowest target 18 minus sends
 *  nothing (never 17), plus sends 19. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirconditionerBFragmentTest {

    @Test
    public void secondAirconBStopsAt18AndPlusSends19() {
        Intent intent = DeviceScreens.logIn("airconb33@example.com", "01080000033");
        String first = Member.register("DVC9000033");
        String aircon = Member.register("DVC9000033");
        // Seeds the target at 18, the lowest value, so the minus click below has nowhere to go.
        StandInServer.shared().deviceReport("airconb33@example.com", aircon, "interior_temperature_hope", "18");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAirconditionerBFragment screen = DeviceScreens.open(home, "에어컨 2",
                DeviceMainAirconditionerBFragment.class);
        // Waiting for the maker text ensures the detail has loaded before the power button is
        // tapped.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "삼성전자"));
        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        TextView target = screen.getView().findViewById(R.id.want_value);
        // contentEquals requires the text to be exactly 18, with nothing after it.
        DeviceScreens.waitFor(home, () -> "18".contentEquals(target.getText()));

        // Minus comes first: if it sent 17, the later list check would fail even though plus still
        // ends at 19.
        DeviceScreens.click(screen.getView().findViewById(R.id.minus));
        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        // Server state is awaited before the view, so 19 is a value the device holds and not only
        // what the screen shows.
        DeviceScreens.waitFor(home, DeviceScreens.holds(aircon, s -> s.interior_temperature_hope, "19"));
        DeviceScreens.waitFor(home, () -> "19".contentEquals(target.getText()));
        // The list holds exactly power and the single target command, which proves that minus at
        // 18 sent nothing.
        assertEquals(List.of("D03=on", "D06=19"), StandInServer.shared().commandsTo("airconb33@example.com", aircon));
        assertEquals(List.of(), StandInServer.shared().commandsTo("airconb33@example.com", first));
    }
}
