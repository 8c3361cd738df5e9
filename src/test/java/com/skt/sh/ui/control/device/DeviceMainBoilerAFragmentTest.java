/*
 * Drives the type-B boiler screen for the second of two same-kind boilers. The boiler reports a
 * target of 39.5 while its power is off. Powering on shows the target, and two quick plus presses
 * are checked to stop at the room range's top. The command log shows the power command and a
 * single target command, and none for the first boiler.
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

/** Boiler (type B, first screen), two boilers at home: the second's screen shows its own temperatures; power on,
 *  then plus twice from 39.5 stops at the room range's top 40.0; the first boiler gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainBoilerAFragmentTest {

    @Test
    public void secondBoilerPowerOnAndPlusStopsAtTop() {
        Intent intent = DeviceScreens.logIn("boiler2@example.com", "01080000002");
        String first = Member.register("DVC9000002");
        String boiler = Member.register("DVC9000002");
        // 39.5 sits one half-degree step below the 40.0 top, so only one plus can take effect.
        StandInServer.shared().deviceReport("boiler2@example.com", boiler, "interior_temperature_hope", "39.5");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainBoilerAFragment screen = DeviceScreens.open(home, "보일러 2", DeviceMainBoilerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "경동나비엔"));
        TextView target = screen.getView().findViewById(R.id.want_value);
        // With power off the target shows a dash instead of the reported 39.5.
        assertEquals("-", target.getText().toString());

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(boiler).power);
        // The target becomes visible only after power is on.
        DeviceScreens.waitFor(home, () -> "39.5".contentEquals(target.getText()));

        // Two quick presses: the bar stops at its top, so the one request sends 40.0, not 40.5.
        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        // performClick skips DeviceScreens' wait, so both presses land before the request goes
        // out: 39.5 plus 0.5 gives 40.0, and the second press has no room, so 40.5 is never sent.
        screen.getView().findViewById(R.id.plus).performClick();
        // The value on the server keeps one decimal place, 40.0 and not 40.
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.interior_temperature_hope, "40.0"));
        DeviceScreens.waitFor(home, () -> "40.0".contentEquals(target.getText()));
        // There is exactly one target command, carrying 40.0.
        assertEquals(List.of("D03=on", "D06=40.0"), StandInServer.shared().commandsTo("boiler2@example.com", boiler));
        assertEquals(List.of(), StandInServer.shared().commandsTo("boiler2@example.com", first));
    }
}
