package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.ricecooker.CookerMenuDetailListFragment;
import com.skt.sh.ui.control.device.ricecooker.CookerMenuListFragment;
import com.skt.sh.ui.control.device.ricecooker.CookerRecipeFragment;
import com.skt.sh.ui.control.device.ricecooker.DeviceMainRiceCookerFragment;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

import static com.skt.sh.ui.control.device.DeviceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rice cooker (kind 015): a reservation from the recipe screen and its cancel on the main screen. */
@RunWith(AppTestRunner.class)
public class DeviceRiceCookerReservationTest {

    /** The cooker's clock reads 7:30 pm and white rice takes 30 min: an end time past 8:30 am tomorrow is refused; 7:00 am
     *  is reserved (D05 07, D123 001, D128 030, D129 am07:00), shown on the main screen, and cancelled there (D141 07). */
    @Test
    public void reservationWithinThirteenHoursIsSetAndCancelled() {
        Intent intent = logIn("cooker153@example.com", "01080000153");
        String cooker = Member.register("DVC9000015");
        HomeActivity home = home(intent, 1);
        DeviceMainRiceCookerFragment main = open(home, "밥솥", DeviceMainRiceCookerFragment.class);
        waitFor(home, () -> shows(main.getView(), "쿠쿠"));
        click(main.getView().findViewById(R.id.rice_menu_layout));
        DeviceRiceCookerMenuTest.row(home, find(home, CookerMenuListFragment.class).getView(), "취사").performClick();
        DeviceRiceCookerMenuTest.row(home, find(home, CookerMenuDetailListFragment.class).getView(), "백미").performClick();
        CookerRecipeFragment recipe = find(home, CookerRecipeFragment.class);
        waitFor(home, () -> shows(recipe.getView(), "백미"));

        // Index 0 is 1 o'clock, so index 8 is 9 and index 6 below is 7.
        endTime(home, recipe, 8); // 9:00 am: refused, the wheels stay open to pick again
        assertTrue(Drive.dialogTexts(home).contains(home.getString(R.string.cooking_end_time_set)));
        assertEquals(String.format(home.getString(R.string.toast_before_time), home.getString(R.string.am), "08:30"),
                Drive.toast());
        // The refused end time sent nothing to the cooker.
        assertTrue(StandInServer.shared().commandsTo("cooker153@example.com", cooker).isEmpty());

        // Only setTime is called here, because the refusal left the wheel dialog open and
        // reopening it through endTime is not needed.
        setTime(home, 6); // 7:00 am
        waitFor(home, () -> Drive.dialogTexts(home).contains(home.getString(R.string.cooking_reservation_now)));
        click(Drive.dialogView(home, R.id.popup_confirm));
        // set_timer turns "01" once the reservation is held, and the end time is stored as an
        // am/pm prefix followed by hh:mm.
        waitFor(home, holds(cooker, s -> s.set_timer, "01"));
        assertEquals("am07:00", state(cooker).cook_end_sch_time);
        TextView reserved = main.getView().findViewById(R.id.reservation_rice_type);
        waitFor(home, () -> main.isVisible() && reserved.isShown() && "백미".contentEquals(reserved.getText()));
        // The main screen's end-time text is checked only for the hour and minutes, leaving its
        // other wording free.
        assertTrue(((TextView) main.getView().findViewById(R.id.complete_cooking_time)).getText().toString().contains("07:00"));

        click(main.getView().findViewById(R.id.reservation_cancel_btn));
        waitFor(home, () -> Drive.dialogTexts(home).contains(home.getString(R.string.cooking_cancel_reservation)));
        click(Drive.dialogView(home, R.id.popup_confirm));
        // Cancelling returns set_timer to "00", and the reservation row is then hidden.
        waitFor(home, holds(cooker, s -> s.set_timer, "00"));
        waitFor(home, () -> !reserved.isShown());
    }

    /** Opens the end-time wheels of a reservation, sets am and the hour (index 0 is 1 o'clock) on the hour, confirms. */
    private static void endTime(HomeActivity home, CookerRecipeFragment recipe, int hour) {
        click(recipe.getView().findViewById(R.id.reserve_cooking_btn));
        // The minutes wheel is waited for before setTime looks up all three wheels in the same
        // dialog.
        waitFor(home, () -> Drive.dialogView(home, R.id.mins) != null);
        setTime(home, hour);
    }

    /**
     * Always picks am and minute index 0, so every time set is on the hour; the confirm goes
     * through click and so may sleep up to 2.1 s for pacing.
     */
    private static void setTime(HomeActivity home, int hour) {
        ((WheelView) Drive.dialogView(home, R.id.ampm)).setCurrentItem(0);
        ((WheelView) Drive.dialogView(home, R.id.hour)).setCurrentItem(hour);
        ((WheelView) Drive.dialogView(home, R.id.mins)).setCurrentItem(0);
        click(Drive.dialogView(home, R.id.popup_confirm));
    }

    /** The list row showing the text, once the list has laid it out. */}
