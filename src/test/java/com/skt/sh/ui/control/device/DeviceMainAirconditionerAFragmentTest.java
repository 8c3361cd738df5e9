/*
 * Drives the type-A air-conditioner screen against StandInServer. The test logs in, registers two
 * devices of one kind, maps both to a paid plan, and seeds the second device's reported mode and
 * target. It then opens that device's screen from home. Each tap or click is followed by a wait on
 * the view or on the server-side device state before the next step, so the screen and the server
 * agree. The per-device command logs prove that only the second device received commands.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Air conditioner (type A, a paid service, here paid for), two at home: the second, in mode 05, shows its target 30
 *  as 27 (the mode's range is 23-27); power on; plus there sends nothing, minus sends 26. The first stays as it was. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirconditionerAFragmentTest {

    @Test
    public void secondPaidAirconPowerOnAndPlusStaysInModeRange() {
        Intent intent = DeviceScreens.logIn("aircon3@example.com", "01080000003");
        // Both registrations use the same device kind; the second id is the device behind the
        // second home entry that the screen is opened for.
        String first = Member.register("DVC9000003");
        String aircon = Member.register("DVC9000003");
        // Every device, not only the one under test, gets a payment mapping, so both home entries
        // are paid; resultCd 1 is the value the test requires for an accepted mapping.
        for (String id : new String[]{first, aircon}) {
            ReqPaymentDeviceMapping map = new ReqPaymentDeviceMapping();
            map.dvcId = id;
            map.payNo = StandInServer.shared().setPaid("aircon3@example.com", "003");
            assertEquals(1, Member.send(map).resultCd);
        }
        // The second runs in mode 05 (23-27 degrees) with a target of 30 that the air conditioner reported.
        StandInServer.shared().deviceReport("aircon3@example.com", aircon, "mode", "05");
        StandInServer.shared().deviceReport("aircon3@example.com", aircon, "interior_temperature_hope", "30");
        // The 2 matches the two registered devices.
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAirconditionerAFragment screen = DeviceScreens.open(home, "에어컨 2",
                DeviceMainAirconditionerAFragment.class);
        // Waiting for the maker text means the device detail has loaded before any control is
        // touched.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "캐리어"));

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        // The power result arrives asynchronously, so the checked state is polled before the
        // server state is read.
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(aircon).power);
        assertEquals("off", DeviceScreens.state(first).power);
        TextView target = screen.getView().findViewById(R.id.want_value);
        // Reported 30 is clamped to 27, the top of mode 05's range. startsWith allows any text
        // after the number.
        DeviceScreens.waitFor(home, () -> target.getText().toString().startsWith("27"));

        // Plus at the mode's top sends nothing (never 28 or 31); minus then sends 26.
        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        DeviceScreens.click(screen.getView().findViewById(R.id.minus));
        // The server state is awaited first, so the 26 shown next comes from a sent command and
        // not only from a local redraw.
        DeviceScreens.waitFor(home, DeviceScreens.holds(aircon, s -> s.interior_temperature_hope, "26"));
        DeviceScreens.waitFor(home, () -> target.getText().toString().startsWith("26"));
        // The exact ordered list also proves that the plus click at 27 sent nothing: one entry per
        // command, power first, then target.
        assertEquals(List.of("D03=on", "D06=26"), StandInServer.shared().commandsTo("aircon3@example.com", aircon));
        assertEquals(List.of(), StandInServer.shared().commandsTo("aircon3@example.com", first));
    }
}
