/*
 * Drives a dehumidifier control screen from login to server state. DeviceScreens logs in and opens
 * the home activity, and Member registers devices on that login. The test then taps views and
 * reads server state through DeviceScreens.holds and state. Each check on screen is paired with a
 * check on the server and on its recorded command list, so a change that updates only one side
 * fails.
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

/** Dehumidifier (type A, manual mode), two at home: the second's screen powers it on; minus below the lowest target
 *  35 asks for 0, continuous running (never 30), and the screen says so. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainDehumidifierAFragmentTest {

    @Test
    public void secondDehumidifierPowerOnAndMinusBelow35RunsContinuously() {
        Intent intent = DeviceScreens.logIn("dehumi5@example.com", "01080000005");
        String first = Member.register("DVC9000005");
        String dehumidifier = Member.register("DVC9000005");
        // This is set before the home activity starts, so the screen's first load already reads 35
        // as the target.
        StandInServer.shared().deviceReport("dehumi5@example.com", dehumidifier, "humidity_hope", "35");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainDehumidifierAFragment screen = DeviceScreens.open(home, "제습기 2",
                DeviceMainDehumidifierAFragment.class);
        // No view is touched until this fixed text shows, which marks the device's data as loaded.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(dehumidifier).power);
        TextView target = screen.getView().findViewById(R.id.want_value);
        DeviceScreens.waitFor(home, () -> "35".contentEquals(target.getText()));

        DeviceScreens.click(screen.getView().findViewById(R.id.minus));
        // The server is awaited before the label, so the label has to follow the server's new
        // target.
        DeviceScreens.waitFor(home, DeviceScreens.holds(dehumidifier, s -> s.humidity_hope, "0"));
        DeviceScreens.waitFor(home, () -> "연속".contentEquals(target.getText()));
        // The whole list is compared, so an extra command, such as a second target step, or a
        // change in their order fails.
        assertEquals(List.of("D03=on", "D17=0"), StandInServer.shared().commandsTo("dehumi5@example.com",
                dehumidifier));
        assertEquals(List.of(), StandInServer.shared().commandsTo("dehumi5@example.com", first));
    }
}
