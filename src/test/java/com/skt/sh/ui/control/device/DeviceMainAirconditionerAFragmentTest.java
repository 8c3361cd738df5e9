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

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** J8 air conditioner (type A, a paid service, here paid for): power on, then plus raises the target temperature. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirconditionerAFragmentTest {

    @Test
    public void tileOpensPaidAirconPowerOnAndPlusRaisesTarget() {
        Intent intent = DeviceScreens.logIn("aircon3@example.com", "01080000003");
        String aircon = Member.register("DVC9000003");
        ReqPaymentDeviceMapping map = new ReqPaymentDeviceMapping();
        map.dvcId = aircon;
        map.payNo = StandInServer.shared().setPaid("aircon3@example.com", "003");
        assertEquals(1, Member.send(map).resultCd);
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainAirconditionerAFragment screen = DeviceScreens.open(home, "에어컨", DeviceMainAirconditionerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "캐리어"));

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(aircon).power);
        TextView target = screen.getView().findViewById(R.id.want_value);
        DeviceScreens.waitFor(home, () -> target.getText().toString().startsWith("24"));

        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        DeviceScreens.waitFor(home, DeviceScreens.holds(aircon, s -> s.interior_temperature_hope, "25"));
        DeviceScreens.waitFor(home, () -> target.getText().toString().startsWith("25"));
    }
}
