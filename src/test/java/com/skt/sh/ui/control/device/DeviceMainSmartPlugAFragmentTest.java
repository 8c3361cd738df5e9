/*
 * Opens the type A plug screen for the second of two plugs and checks that the power-metering
 * views of type C are hidden. Asking for the away-time alert with no family is refused with a
 * toast, and the server's etcSetYn stays "N". The power button then turns only that plug on. Every
 * check reads server state through DeviceScreens.state or StandInServer's command log.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Smart plug type A (kind 008, type A): of two such plugs, the second's tile opens the plug A screen with the
 *  server's state and without the type C power-metering menus; the away-time alert is refused to a member with no
 *  family; the power button turns that plug on through the command polling and the other gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainSmartPlugAFragmentTest {

    @Test
    public void tileOpensPlugAAndPowerButtonTurnsOnlyItOn() {
        Intent intent = DeviceScreens.logIn("pluga8@example.com", "01080001008");
        String first = Member.register("DVC9000108");
        String second = Member.register("DVC9000108");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainSmartPlugAFragment screen = DeviceScreens.open(home, "플러그 2", DeviceMainSmartPlugAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        SmartHomeButton power = screen.getView().findViewById(R.id.control);
        assertFalse(power.isChecked());
        // Each metering view must be hidden; the resource entry name is the failure message, so a
        // failing run names the view that showed.
        for (int id : new int[]{R.id.max_watt_progres, R.id.stanby_power_onoff, R.id.target_power_value, R.id.current_watt}) {
            assertFalse(screen.getResources().getResourceEntryName(id), screen.getView().findViewById(id).isShown());
        }

        // A member alone at home asks for the away-time alert: refused, nothing stored.
        DeviceScreens.click(screen.getView().findViewById(R.id.sense_filial_piety_time_setting).findViewById(R.id.setting));
        // The refusal is a toast with filial_piety_auth_toast and nothing goes to the server, so
        // the stored flag keeps its "N".
        assertEquals(screen.getString(R.string.filial_piety_auth_toast), Drive.toast());
        assertEquals("N", DeviceScreens.state(second).etcSetYn);

        DeviceScreens.tap(power);
        // The checked state follows the command's result, so waiting on it also waits for the
        // server to apply the power change.
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(second).power);
        // The first plug keeps "off" and gets no command, so the command reached the opened plug
        // only.
        assertEquals("off", DeviceScreens.state(first).power);
        assertEquals(List.of(), StandInServer.shared().commandsTo("pluga8@example.com", first));
    }
}
