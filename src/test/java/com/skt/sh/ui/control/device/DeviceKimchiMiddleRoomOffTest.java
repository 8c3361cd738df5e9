/*
 * Registers a kimchi refrigerator and opens its five-room screen. The main screen's lock option is
 * selected first; then the middle room opens DeviceKimchiModeFor2ndRoom, whose own lock_option is
 * its power switch and starts selected. Clicking that switch and going back raises a confirmation
 * built from popup_kimchi_mode_off and the middle room's name. Confirming powers the room off on
 * the server. The test checks that r2_power turns off while r1_power stays on, and that the room
 * view shows OFF.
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
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiModeFor2ndRoom;
import com.skt.sh.ui.control.device.kimchifridge.DeviceMainKimchiRoom5;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Kimchi refrigerator, five rooms (type B): the middle room's own switch turns the room off; confirmed on leaving,
 *  one complexDevice command (D80 off, D85 01, D90 02) powers it off on the server and the room shows OFF. */
@RunWith(AppTestRunner.class)
public class DeviceKimchiMiddleRoomOffTest {

    @Test
    public void middleRoomSwitchTurnsTheRoomOff() {
        Intent intent = DeviceScreens.logIn("kimchi515@example.com", "01080000115");
        String fridge = Member.register("DVC9000111");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainKimchiRoom5 screen = DeviceScreens.open(home, "김치냉장고", DeviceMainKimchiRoom5.class);
        DeviceKimChiState middle = screen.getView().findViewById(R.id.second_room);
        // The middle room shows its content only once the device state has loaded, so this wait
        // comes before any click.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(middle, "김치"));
        View lock = screen.getView().findViewById(R.id.lock_option);
        DeviceScreens.click(lock);
        // The room is opened only after the main screen's lock_option reads selected, so that
        // click has taken effect first.
        DeviceScreens.waitFor(home, lock::isSelected);

        DeviceScreens.click(middle);
        DeviceKimchiModeFor2ndRoom room = DeviceScreens.find(home, DeviceKimchiModeFor2ndRoom.class);
        View power = room.getView().findViewById(R.id.lock_option);
        // The room's power switch starts selected, matching a room that is on.
        assertEquals(true, power.isSelected());
        DeviceScreens.click(power);
        DeviceScreens.click(room.getView().findViewById(R.id.back));
        // The expected text is built the same way as the dialog's: popup_kimchi_mode_off with the
        // middle_room string put in.
        DeviceScreens.waitFor(home, () -> Drive.dialogTexts(home).contains(
                String.format(home.getString(R.string.popup_kimchi_mode_off), home.getString(R.string.middle_room))));
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));

        DeviceScreens.waitFor(home, DeviceScreens.holds(fridge, s -> s.r2_power, "off"));
        // Only the middle room's power changes; the first room stays on.
        assertEquals("on", DeviceScreens.state(fridge).r1_power);
        // Both getPower and the shown OFF text are checked, so the room's state and its display
        // agree.
        DeviceScreens.waitFor(home, () -> "off".equals(middle.getPower()) && DeviceScreens.shows(middle, "OFF"));
    }
}
