package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** J8 dehumidifier (type B): the server's mode 02 checks the manual button; the continuous button sets mode 06. Its
 *  buttons are numbered R.id.off_repeat + i, which must not reach off_reservation, the screen's own view. */
@RunWith(AppTestRunner.class)
public class DeviceMainDehumidifierBFragmentTest {

    @Test
    public void tileOpensDehumidifierBAndContinuousButtonSetsMode() {
        Intent intent = DeviceScreens.logIn("dehumib55@example.com", "01080000055");
        String dehumidifier = Member.register("DVC9000055");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainDehumidifierBFragment screen = DeviceScreens.open(home, "제습기", DeviceMainDehumidifierBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_type_control);
        SmartHomeRadioButton manual = (SmartHomeRadioButton) modes.getChildAt(1);
        SmartHomeRadioButton continuous = (SmartHomeRadioButton) modes.getChildAt(2);
        DeviceScreens.waitFor(home, () -> manual.isChecked() && continuous.isEnabled());
        assertSame(DeviceOffReservationLayout.class, screen.getView().findViewById(R.id.off_reservation).getClass());

        DeviceScreens.tap(continuous);
        DeviceScreens.waitFor(home, DeviceScreens.holds(dehumidifier, s -> s.mode, "06"));
        DeviceScreens.waitFor(home, continuous::isChecked);
        assertFalse(manual.isChecked());
    }
}
