package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.widget.TextView;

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

/** J8 robot cleaner, two at home, the second's screen: the standby cleaner's charge button sends it charging; the
 *  screen then offers to cancel it. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainRobotCleanerFragmentTest {

    @Test
    public void secondTileOpensCleanerAndChargeButtonSendsItCharging() {
        Intent intent = DeviceScreens.logIn("robot6@example.com", "01080000006");
        String other = Member.register("DVC9000006");
        String robot = Member.register("DVC9000006");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainRobotCleanerFragment screen = DeviceScreens.open(home, "로봇청소기 2",
                DeviceMainRobotCleanerFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "에브리봇"));
        TextView charge = screen.getView().findViewById(R.id.charge_btn);
        TextView hint = screen.getView().findViewById(R.id.charge_info);
        assertTrue(charge.isEnabled());
        assertEquals(home.getString(R.string.charge_info), hint.getText().toString());

        charge.performClick();
        DeviceScreens.waitFor(home, DeviceScreens.holds(robot, s -> s.cleaning_status, "02"));
        DeviceScreens.waitFor(home, () -> !charge.isEnabled()
                && home.getString(R.string.charge_cancle_info).contentEquals(hint.getText()));
        assertEquals(List.of(), StandInServer.shared().commandsTo("robot6@example.com", other));
    }
}
