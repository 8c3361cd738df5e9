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

/** J8 strong box, two at home, the second's screen: the screen shows the box's buttons inactive, as the server
 *  holds; its switch activates them. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainStrongBoxFragmentTest {

    @Test
    public void secondTileOpensStrongBoxAndSwitchActivatesButtons() {
        Intent intent = DeviceScreens.logIn("safe23@example.com", "01080000023");
        String other = Member.register("DVC9000023");
        String box = Member.register("DVC9000023");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainStrongBoxFragment screen = DeviceScreens.open(home, "금고 2", DeviceMainStrongBoxFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "스마트 금고"));
        SmartHomeButton active = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.btn_active),
                SmartHomeButton.class).get(0);
        assertFalse(active.isChecked());

        DeviceScreens.tap(active);
        DeviceScreens.waitFor(home, active::isChecked);
        assertEquals("on", DeviceScreens.state(box).button_active);
        assertEquals(List.of(), StandInServer.shared().commandsTo("safe23@example.com", other));
    }
}
