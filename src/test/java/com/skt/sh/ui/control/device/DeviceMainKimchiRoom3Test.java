/*
 * Drives the three-room kimchi refrigerator screen through its mode screen. DeviceScreens finds
 * the room's mode fragment by class once the room is clicked, and Drive reaches the confirm dialog
 * that appears on leaving it. After the confirm, the test reads the server's room fields and then
 * the room view's mode, so the change has to reach both.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimChiState;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiModeFor1stRoom;
import com.skt.sh.ui.control.device.kimchifridge.DeviceMainKimchiRoom3;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Kimchi refrigerator (three rooms), two at home, the second's screen: unlocked, the top room opens its mode
 *  screen; the overnight mode, confirmed on leaving, goes back as one complexDevice command (D79 on, D84 11, D89
 *  02) that sets the room on the server and, reloaded, on screen. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainKimchiRoom3Test {

    @Test
    public void topRoomModeScreenSendsOvernightMode() {
        Intent intent = DeviceScreens.logIn("kimchi11@example.com", "01080000011");
        String other = Member.register("DVC9000011");
        String fridge = Member.register("DVC9000011");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainKimchiRoom3 screen = DeviceScreens.open(home, "김치냉장고 2", DeviceMainKimchiRoom3.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "스탠드형 김치냉장고"));
        View lock = screen.getView().findViewById(R.id.lock_option);
        DeviceScreens.click(lock);
        // The room clicks below are made only once the lock view reports selected.
        DeviceScreens.waitFor(home, lock::isSelected);

        DeviceScreens.click(screen.getView().findViewById(R.id.first_room));
        DeviceKimchiModeFor1stRoom modes = DeviceScreens.find(home, DeviceKimchiModeFor1stRoom.class);
        DeviceScreens.click(modes.getView().findViewById(R.id.overnight_mode));
        DeviceScreens.click(modes.getView().findViewById(R.id.back));
        // The confirm button is clicked only once it can be found, so the mode is sent only
        // through that confirm.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) != null);
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));

        DeviceScreens.waitFor(home, DeviceScreens.holds(fridge, s -> s.r1_mode, "11"));
        assertEquals("02", DeviceScreens.state(fridge).r1_operation_mode);
        // The second room keeps its mode, which shows the command touched the top room alone.
        assertEquals("01", DeviceScreens.state(fridge).r2_mode);
        DeviceKimChiState top = screen.getView().findViewById(R.id.first_room);
        // The room view's mode, read through getMode, must reach 11 once the screen has reloaded.
        DeviceScreens.waitFor(home, () -> "11".equals(top.getMode()));
        assertEquals(List.of(), StandInServer.shared().commandsTo("kimchi11@example.com", other));
    }
}
