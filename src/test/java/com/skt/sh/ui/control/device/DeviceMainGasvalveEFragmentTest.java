/*
 * Opens the type E gas valve screen of the second valve, taps its lock button once, and checks the
 * screen first and the server state after. Only the other device's command list is compared, and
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
import static org.junit.Assert.assertTrue;

/** Gas valve (type D), two at home, the second's screen: the open valve's button locks it; a locked valve can't
 *  be opened from the screen. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainGasvalveEFragmentTest {

    @Test
    public void secondTileOpensValveAndButtonLocksIt() {
        Intent intent = DeviceScreens.logIn("valve7@example.com", "01080000007");
        String other = Member.register("DVC9000007");
        String valve = Member.register("DVC9000007");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainGasvalveEFragment screen = DeviceScreens.open(home, "가스밸브 2", DeviceMainGasvalveEFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "세이프텍"));
        SmartHomeButton button = screen.getView().findViewById(R.id.doorlockbutton);
        // This is asserted without a wait, right after the loaded text shows, so the button's open
        // state must already be in place at that moment.
        assertTrue(button.isChecked() && button.isEnabled());

        DeviceScreens.tap(button);
        DeviceScreens.waitFor(home, () -> !button.isChecked() && !button.isEnabled());
        // The server is read once, after the button has turned, with no further wait.
        assertEquals("lock", DeviceScreens.state(valve).valve_lock);
        assertEquals(List.of(), StandInServer.shared().commandsTo("valve7@example.com", other));
    }
}
