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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J8 air purifier (type A): power on from the screen, then the wind buttons set the server's wind strength. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirpurifierAFragmentTest {

    @Test
    public void tileOpensPurifierPowerOnAndWindButtonSetsWind() {
        Intent intent = DeviceScreens.logIn("pure4@example.com", "01080000004");
        String purifier = Member.register("DVC9000004");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainAirpurifierAFragment screen = DeviceScreens.open(home, "공기청정기", DeviceMainAirpurifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));
        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        assertFalse(power.isChecked());

        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(purifier).power);

        // The fourth wind button asks for strength "05" (reqWindKind).
        List<View> winds = DeviceScreens.all(screen.getView().findViewById(R.id.windcontrol), SmartHomeRadioButton.class);
        SmartHomeRadioButton fourth = (SmartHomeRadioButton) winds.get(3);
        DeviceScreens.waitFor(home, fourth::isEnabled);
        DeviceScreens.tap(fourth);
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.airflow, "05"));
        DeviceScreens.waitFor(home, fourth::isChecked);
    }
}
