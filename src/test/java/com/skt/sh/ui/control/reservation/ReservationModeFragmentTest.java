/*
 * Gives a default mode a device action, opens it from mode management and sets a schedule on
 * ReservationModeFragment. It checks that only today's weekday starts checked and that this single
 * day cannot be cleared. It then checks every day, turns the schedule on and saves. Finally it
 * reads the mode list back from the server and checks the repeat days and the schedule kind.
 * Navigation goes deep link, then main screen, then management list, then edit screen, then
 * schedule screen, using helpers from ModeMainFragmentTest.
 */
package com.skt.sh.ui.control.reservation;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqModeManageUpdate;
import com.skt.sh.network.model.v3.ModeDataV3;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.mode.ModeAddEditFragment;
import com.skt.sh.ui.control.mode.ModeMainFragment;
import com.skt.sh.ui.control.mode.ModeMainFragmentTest;
import com.skt.sh.ui.control.mode.ModeManageFragment;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;
import com.skt.sh.util.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.tap;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.toast;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A mode's schedule, set from its edit screen (opened from mode management) on ReservationModeFragment. */
@RunWith(AppTestRunner.class)
public class ReservationModeFragmentTest {

    @Test
    public void scheduleStartsOnTodayKeepsOneDayAndIsSavedWithTheMode() {
        Intent home = Member.signUp("modes4@example.com", "01020000114").logIn();
        // The third of the member's modes; the management row at position 2 further down must be
        // this same mode.
        ModeDataV3 sleep = modes().get(2);
        ReqModeManageUpdate update = new ReqModeManageUpdate(); // the sleep mode turns a plug off
        update.modeSer = sleep.modeSer;
        update.modeNm = sleep.modeNm;
        DeviceData plug = new DeviceData();
        // register returns the device id that the mode's device entry needs.
        plug.dvcId = Member.register("DVC9000008");
        plug.modeRelYn = "Y";
        plug.power = "off";
        update.dvcList.add(plug);
        // A resultCd of 1 is the accepted answer; without it the mode would have no device for the
        // edit screen to save.
        assertEquals(1, Member.send(update).resultCd);

        FragmentActivity activity = ModeMainFragmentTest.open(home, "sktsmarthome://native/smart-mode?type=SIMPLE");
        ModeMainFragment main = find(activity, ModeMainFragment.class);
        // The coach-mark popup opens over the main screen and is closed before the management
        // option is tapped.
        find(activity, ModeMainCoachMarkPopup.class).getView().findViewById(R.id.close).performClick();
        main.getView().findViewById(R.id.option2).performClick();
        ListView rows = find(activity, ModeManageFragment.class).getView().findViewById(R.id.list);
        // Four rows must be bound before getChildAt(2) can reach the third mode.
        until(activity, () -> rows.getChildCount() == 4);
        rows.getChildAt(2).performClick();
        ModeAddEditFragment edit = find(activity, ModeAddEditFragment.class);
        // Waits for the name text, which shows because this is a default mode.
        until(activity, () -> edit.getView().findViewById(R.id.mode_name_text).isShown()); // a default mode keeps its name

        View reservation = edit.getView().findViewById(R.id.mode_reservation_info_layout);
        until(activity, reservation::hasOnClickListeners); // set once the mode's details are in
        reservation.performClick();
        ReservationModeFragment schedule = find(activity, ReservationModeFragment.class);
        ViewGroup days = schedule.getView().findViewById(R.id.week_layout);
        // getWeekName turns Calendar's DAY_OF_WEEK into the same label the day views show, so
        // labels can be compared as text.
        String today = DateTimeUtil.getWeekName(activity, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) { // today's day is set at first, and the only day set can't be taken away
            CheckedTextView day = (CheckedTextView) ((ViewGroup) days.getChildAt(i)).getChildAt(0);
            // Each day's checked state must equal whether its label is today's, so exactly one day
            // starts checked.
            assertEquals(day.getText().toString(), today.equals(day.getText().toString()), day.isChecked());
            if (day.isChecked()) {
                // Tapping the only checked day must show the confirmation toast and leave it
                // checked.
                days.getChildAt(i).performClick();
                assertEquals(activity.getString(R.string.reservation_date_confirm_info), toast());
                assertTrue(day.isChecked());
            }
        }
        for (int i = 0; i < 7; i++) { // every day of the week
            // Taps only unchecked days, because a tap toggles; tapping today again would trigger
            // the refusal instead.
            if (!((CheckedTextView) ((ViewGroup) days.getChildAt(i)).getChildAt(0)).isChecked()) days.getChildAt(i).performClick();
        }
        schedule.getView().findViewById(R.id.back).performClick();
        // Back on the edit screen, the run switch appears once a schedule exists.
        until(activity, () -> edit.getView().findViewById(R.id.mode_reservation_run).isShown());
        tap(edit.getView().findViewById(R.id.mode_reservation_run));
        // This option saves the mode with its schedule.
        edit.getView().findViewById(R.id.option).performClick();
        // Polls the server until the saved schedule reports ON.
        until(activity, () -> "ON".equals(modes().get(2).schdSetStatCd));
        ModeDataV3 saved = modes().get(2);
        // The stored days are a comma list from Monday to Sunday, whatever order they were tapped
        // in.
        assertEquals("MON,TUE,WED,THU,FRI,SAT,SUN", saved.reptDowCd);
        assertEquals("RPT", saved.schdKindCd);
    }

    private static java.util.List<ModeDataV3> modes() {
        // Each call sends a new list request, so the results reflect the last save.
        return ((ReqModeListV3.ResModeListV3) Member.send(new ReqModeListV3())).resultList;
    }
}
