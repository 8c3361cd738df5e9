/*
 * Covers the type-A air purifier screen. The first test powers on the second of two same-kind
 * devices, picks a wind strength from the radio buttons inside windcontrol, and steps the target
 * humidity below its lowest value. Each action is confirmed on the server-side device state and
 * then on the view, and the command log pins the exact order of the three commands. The second
 * test registers a single purifier whose target humidity is empty and checks that the screen still
 * opens and shows a dash.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** Air purifier (type A), two at home: power on from the second's screen, the wind buttons set its wind
 *  strength, and minus below the lowest target humidity 35 asks for 0 (continuous, never 30). The first gets no
 *  command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirpurifierAFragmentTest {

    @Test
    public void secondPurifierPowerOnWindAndMinusBelow35() {
        Intent intent = DeviceScreens.logIn("pure4@example.com", "01080000004");
        String first = Member.register("DVC9000004");
        String purifier = Member.register("DVC9000004");
        // A target of 35 is the lowest step, so the later minus exercises the move below it.
        StandInServer.shared().deviceReport("pure4@example.com", purifier, "humidity_hope", "35");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAirpurifierAFragment screen = DeviceScreens.open(home, "공기청정기 2",
                DeviceMainAirpurifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        // The power button starts unchecked, so the tap below is what turns the device on.
        assertFalse(power.isChecked());

        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(purifier).power);

        // The fourth wind button asks for strength "05" (reqWindKind).
        List<View> winds = DeviceScreens.all(screen.getView().findViewById(R.id.windcontrol),
                SmartHomeRadioButton.class);
        // Index 3 is the fourth radio button found under windcontrol in the order
        // DeviceScreens.all returns them.
        SmartHomeRadioButton fourth = (SmartHomeRadioButton) winds.get(3);
        // Wind buttons are tapped only once they are enabled, which happens after power is on.
        DeviceScreens.waitFor(home, fourth::isEnabled);
        DeviceScreens.tap(fourth);
        // The tap is confirmed by the device's airflow on the server becoming 05, before the
        // button's own checked state.
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.airflow, "05"));
        DeviceScreens.waitFor(home, fourth::isChecked);

        TextView target = screen.getView().findViewById(R.id.want_value);
        // The minus click waits until the screen shows exactly 35, so it starts from the lowest
        // step.
        DeviceScreens.waitFor(home, () -> "35".contentEquals(target.getText()));
        DeviceScreens.click(screen.getView().findViewById(R.id.minus));
        // Below 35 the request carries 0, not 30, and the screen then shows its continuous-mode
        // label instead of a number.
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.humidity_hope, "0"));
        DeviceScreens.waitFor(home, () -> "연속".contentEquals(target.getText()));
        // The order power, wind, humidity matches the order of the actions, and each produced
        // exactly one command.
        assertEquals(List.of("D03=on", "D19=05", "D17=0"), StandInServer.shared().commandsTo("pure4@example.com",
                purifier));
        assertEquals(List.of(), StandInServer.shared().commandsTo("pure4@example.com", first));
    }

    /** A purifier in mode "05" without a target humidity opens its screen, the target shown as "-". */
    @Test
    public void modeFiveWithoutTargetHumidityOpens() {
        Intent intent = DeviceScreens.logIn("pure5@example.com", "01080000005");
        // Only one device is registered here, so home is built with a count of 1 and the entry
        // label has no number.
        String purifier = Member.register("DVC9000004");
        StandInServer.shared().deviceReport("pure5@example.com", purifier, "mode", "05");
        // An empty humidity_hope alongside mode 05 is the case under test: the screen must open
        // without a number to show.
        StandInServer.shared().deviceReport("pure5@example.com", purifier, "humidity_hope", "");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainAirpurifierAFragment screen = DeviceScreens.open(home, "공기청정기",
                DeviceMainAirpurifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        // Read once the detail has loaded: the target text is a dash, not an empty string or a
        // number.
        assertEquals("-", ((TextView) screen.getView().findViewById(R.id.want_value)).getText().toString());
    }
}
