/*
 * Opens the second range hood's screen, taps its control button once, and waits for the server's
 * airflow and then the button's checked state. Only the other hood's command list is compared, and
 * it must stay empty.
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

/** Range hood, two at home, the second's screen: airflow 00 shows the hood off; its button turns it on at wind
 *  03 (server and screen). The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainRangeHoodFragmentTest {

    @Test
    public void secondTileOpensHoodAndButtonTurnsItOnAtWind03() {
        Intent intent = DeviceScreens.logIn("hood92@example.com", "01080000092");
        String other = Member.register("DVC9000092");
        String hood = Member.register("DVC9000092");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainRangeHoodFragment screen = DeviceScreens.open(home, "레인지후드 2", DeviceMainRangeHoodFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "하츠"));
        SmartHomeButton control = screen.getView().findViewById(R.id.control);
        // The button is read only once enabled, so its unchecked state is the loaded one.
        DeviceScreens.waitFor(home, control::isEnabled);
        assertFalse(control.isChecked());

        DeviceScreens.tap(control);
        // A single tap must produce exactly this airflow value, or the wait never ends.
        DeviceScreens.waitFor(home, DeviceScreens.holds(hood, s -> s.airflow, "03"));
        DeviceScreens.waitFor(home, control::isChecked);
        assertEquals(List.of(), StandInServer.shared().commandsTo("hood92@example.com", other));
    }
}
