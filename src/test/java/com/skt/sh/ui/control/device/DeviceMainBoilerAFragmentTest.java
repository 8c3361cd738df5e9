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

import static org.junit.Assert.assertEquals;

/** J8 boiler (type B, first screen): the screen shows the server's temperatures; power on, then plus raises the target. */
@RunWith(AppTestRunner.class)
public class DeviceMainBoilerAFragmentTest {

    @Test
    public void tileOpensBoilerPowerOnAndPlusRaisesTarget() {
        Intent intent = DeviceScreens.logIn("boiler2@example.com", "01080000002");
        String boiler = Member.register("DVC9000002");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainBoilerAFragment screen = DeviceScreens.open(home, "보일러", DeviceMainBoilerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "경동나비엔"));
        TextView target = screen.getView().findViewById(R.id.want_value);
        assertEquals("-", target.getText().toString());

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(boiler).power);
        DeviceScreens.waitFor(home, () -> "23.0".contentEquals(target.getText()));

        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.interior_temperature_hope, "23.5"));
        DeviceScreens.waitFor(home, () -> "23.5".contentEquals(target.getText()));
    }
}
