/*
 * Exercises the robot-cleaner screen in two ways. The first test opens the second of two cleaners
 * and presses charge, checking the server state, the disabled button and the hint text. It then
 * sets a charge reservation in the popup and leaves the screen. Opening the screen again must show
 * the reservation title and time read back. The second test taps the controls before the cleaner's
 * state has loaded and checks that no command reaches StandInServer.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Robot cleaner, two at home, the second's screen: the standby cleaner's charge button sends it charging; the
 *  screen then offers to cancel it. The first gets no command. A charge reservation at a time of day is there when the
 *  screen is opened again. */
@RunWith(AppTestRunner.class)
public class DeviceMainRobotCleanerFragmentTest {

    @Test
    public void secondTileOpensCleanerAndChargeButtonSendsItCharging() {
        Intent intent = DeviceScreens.logIn("robot6@example.com", "01080000006");
        // The first-registered cleaner is the one that must stay untouched; robot, registered
        // second, matches the tile labelled 2.
        String other = Member.register("DVC9000006");
        String robot = Member.register("DVC9000006");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainRobotCleanerFragment screen = DeviceScreens.open(home, "로봇청소기 2",
                DeviceMainRobotCleanerFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "에브리봇"));
        TextView charge = screen.getView().findViewById(R.id.charge_btn);
        TextView hint = screen.getView().findViewById(R.id.charge_info);
        // Baseline before the click: the button is enabled and the hint shows charge_info, which
        // the charge must both change.
        assertTrue(charge.isEnabled());
        assertEquals(home.getString(R.string.charge_info), hint.getText().toString());

        charge.performClick();
        // Polls the server until this cleaner's cleaning_status reads "02", so the command has
        // been applied before the screen is checked.
        DeviceScreens.waitFor(home, DeviceScreens.holds(robot, s -> s.cleaning_status, "02"));
        // Both conditions must hold on the same poll: the button is disabled and the hint has
        // switched to charge_cancle_info.
        DeviceScreens.waitFor(home, () -> !charge.isEnabled()
                && home.getString(R.string.charge_cancle_info).contentEquals(hint.getText()));
        assertEquals(List.of(), StandInServer.shared().commandsTo("robot6@example.com", other));

        View reservation = screen.getView().findViewById(R.id.reservation);
        DeviceScreens.click(reservation.findViewById(R.id.setting));
        // The popup is driven through its views once its confirm button exists; earlier lookups
        // would return null.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) != null);
        ((RadioGroup) Drive.dialogView(home, R.id.radiogroup)).check(R.id.charge_start);
        ((WheelView) Drive.dialogView(home, R.id.hours)).setCurrentItem(1);
        ((WheelView) Drive.dialogView(home, R.id.mins)).setCurrentItem(30);
        // With charge_start selected and the wheels at item 1 and item 30, the stored reservation
        // later reads back as "01 : 30".
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        // The setting button's text turning to release is the sign that the reservation was
        // accepted.
        DeviceScreens.waitFor(home, () -> home.getString(R.string.release).contentEquals(((TextView) reservation.findViewById(R.id.setting)).getText()));
        home.onBackPressed();
        // The screen is left and opened again, so the reservation below is read back rather than
        // kept in the old view.
        DeviceScreens.waitFor(home, () -> !screen.isAdded());
        View again = DeviceScreens.open(home, "로봇청소기 2", DeviceMainRobotCleanerFragment.class).getView().findViewById(R.id.reservation);
        DeviceScreens.waitFor(home, () -> home.getString(R.string.reservation_charge).contentEquals(((TextView) again.findViewById(R.id.title)).getText()));
        // Worked example of the wheel choice: hour item 1 and minute item 30 become "01 : 30".
        assertEquals("01 : 30", ((TextView) again.findViewById(R.id.off_reservation_time)).getText().toString());
    }

    /** The buttons tapped while the screen still waits for the cleaner's state send nothing. */
    @Test
    public void buttonsTappedBeforeTheCleanerLoadsSendNothing() {
        Intent intent = DeviceScreens.logIn("robot106@example.com", "01080000106");
        String robot = Member.register("DVC9000006");
        HomeActivity home = DeviceScreens.home(intent, 1);
        // The two-argument open plus made hands back the fragment at once, so the clicks below
        // land before the state loads.
        DeviceScreens.open(home, "로봇청소기");
        DeviceMainRobotCleanerFragment screen = DeviceScreens.made(home, DeviceMainRobotCleanerFragment.class);
        screen.getView().findViewById(R.id.charge_btn).performClick();
        screen.getView().findViewById(R.id.main_btn).performClick();
        // Waiting for the loaded label gives any command the early clicks might have queued time
        // to reach the server before the empty list is checked.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "에브리봇"));
        assertEquals(List.of(), StandInServer.shared().commandsTo("robot106@example.com", robot));
    }
}
