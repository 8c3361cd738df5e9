/*
 * Registers two air cleaners of this model and opens the second one's screen. Among its
 * windcontrol buttons the first starts checked for the breeze flow and the third is strong.
 * Tapping strong sets airflow 01 on that cleaner and moves the check from breeze to strong. The
 * command lists show one D19=01 to the second cleaner and nothing to the first.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;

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

/** Air cleaner (type E), two at home: the second's screen checks the breeze button of its air flow 04; the third
 *  wind button sets strong, 01, on that cleaner. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAircleanerEFragmentTest {

    @Test
    public void secondAircleanerEWindButtonSetsStrong() {
        Intent intent = DeviceScreens.logIn("cleanere75@example.com", "01080000075");
        String first = Member.register("DVC9000075");
        String cleaner = Member.register("DVC9000075");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAircleanerEFragment screen = DeviceScreens.open(home, "에어워셔 2", DeviceMainAircleanerEFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "코웨이"));
        List<View> winds = DeviceScreens.all(screen.getView().findViewById(R.id.windcontrol),
                SmartHomeRadioButton.class);
        SmartHomeRadioButton breeze = (SmartHomeRadioButton) winds.get(0);
        SmartHomeRadioButton strong = (SmartHomeRadioButton) winds.get(2);
        // The tap must wait until breeze is checked and strong is enabled, so the screen has
        // applied the server's state.
        DeviceScreens.waitFor(home, () -> breeze.isChecked() && strong.isEnabled());

        DeviceScreens.tap(strong);
        DeviceScreens.waitFor(home, DeviceScreens.holds(cleaner, s -> s.airflow, "01"));
        DeviceScreens.waitFor(home, strong::isChecked);
        // Checking strong must clear breeze, as only one wind button stays checked.
        assertFalse(breeze.isChecked());
        // The exact list shows a single wind command with no power command before it.
        assertEquals(List.of("D19=01"), StandInServer.shared().commandsTo("cleanere75@example.com", cleaner));
        // An empty list shows the first cleaner of the same model was left alone.
        assertEquals(List.of(), StandInServer.shared().commandsTo("cleanere75@example.com", first));
    }
}
