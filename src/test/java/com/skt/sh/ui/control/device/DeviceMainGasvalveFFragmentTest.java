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

/** J8 gas valve (type F), two at home: the second's screen shows its open valve; the button locks that valve, and
 *  a locked valve can't be opened from the screen. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainGasvalveFFragmentTest {

    @Test
    public void secondValveFButtonLocksIt() {
        Intent intent = DeviceScreens.logIn("valvef27@example.com", "01080000027");
        String first = Member.register("DVC9000027");
        String valve = Member.register("DVC9000027");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainGasvalveFFragment screen = DeviceScreens.open(home, "가스밸브 2", DeviceMainGasvalveFFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "세이프텍"));
        SmartHomeButton button = screen.getView().findViewById(R.id.doorlockbutton);
        DeviceScreens.waitFor(home, () -> button.isChecked() && button.isEnabled());

        DeviceScreens.tap(button);
        DeviceScreens.waitFor(home, DeviceScreens.holds(valve, s -> s.valve_lock, "lock"));
        DeviceScreens.waitFor(home, () -> !button.isChecked() && !button.isEnabled());
        assertEquals(List.of("D33=lock"), StandInServer.shared().commandsTo("valvef27@example.com", valve));
        assertEquals(List.of(), StandInServer.shared().commandsTo("valvef27@example.com", first));
    }
}
