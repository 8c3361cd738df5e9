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

/** J8 dehumidifier (type A, manual mode): power on, then plus raises the target humidity by 5. */
@RunWith(AppTestRunner.class)
public class DeviceMainDehumidifierAFragmentTest {

    @Test
    public void tileOpensDehumidifierPowerOnAndPlusRaisesTarget() {
        Intent intent = DeviceScreens.logIn("dehumi5@example.com", "01080000005");
        String dehumidifier = Member.register("DVC9000005");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainDehumidifierAFragment screen = DeviceScreens.open(home, "제습기", DeviceMainDehumidifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "위닉스"));

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(dehumidifier).power);
        TextView target = screen.getView().findViewById(R.id.want_value);
        DeviceScreens.waitFor(home, () -> "50".contentEquals(target.getText()));

        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        DeviceScreens.waitFor(home, DeviceScreens.holds(dehumidifier, s -> s.humidity_hope, "55"));
        DeviceScreens.waitFor(home, () -> "55".contentEquals(target.getText()));
    }
}
