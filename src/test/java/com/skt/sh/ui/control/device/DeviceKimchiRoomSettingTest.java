/*
 * Sets up a food section in the kimchi refrigerator's first room and tests its start date. From
 * the food tab it opens the section, picks the food wheel's first item, then tries two start dates
 * through pickDate. January 1st of last year is refused with the error_over_storage_date toast,
 * and the field keeps the date it showed. The 1st of this month is accepted and shown as "yy년 MM월
 * 01일". Leaving the screen saves the section: the test waits for the server's first room entry to
 * carry the food and checks that regDtm starts with this month's yyyyMM01.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiRoomSettingFragment;
import com.skt.sh.ui.control.device.kimchifridge.DeviceMainKimchiRoom5;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;

/** Kimchi refrigerator section screen: the start date of what is stored is refused when it lies a year or more back,
 *  and an accepted one goes to the server (regDtm) with the food when the member leaves. */
@RunWith(AppTestRunner.class)
public class DeviceKimchiRoomSettingTest {

    @Test
    public void startDateOverAYearBackIsRefusedAndAnEarlierOneThisMonthIsKept() {
        Intent intent = DeviceScreens.logIn("kimchi514@example.com", "01080000114");
        String fridge = Member.register("DVC9000111");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainKimchiRoom5 screen = DeviceScreens.open(home, "김치냉장고", DeviceMainKimchiRoom5.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "딤채"));
        // The food tab has to be chosen before the section views are shown, so the section is
        // awaited until isShown before it is clicked.
        DeviceScreens.click(screen.getView().findViewById(R.id.food_rb));
        View section = screen.getView().findViewById(R.id.first_room_section_1);
        DeviceScreens.waitFor(home, section::isShown);
        DeviceScreens.click(section);
        DeviceKimchiRoomSettingFragment setting = DeviceScreens.find(home, DeviceKimchiRoomSettingFragment.class);

        DeviceScreens.click(setting.getView().findViewById(R.id.food_type));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) != null);
        ((WheelView) Drive.dialogView(home, R.id.food_type)).setCurrentItem(0);
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));
        // The dialog must be closed before the date field is clicked, or its views would be
        // confused with the date dialog's.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) == null);

        TextView start = setting.getView().findViewById(R.id.start_date);
        // The shown date is kept so the refusal can be checked to leave the field unchanged.
        String today = start.getText().toString();
        // The indexes pick year wheel item 0, last year, with month 0 and day 0, giving January
        // 1st, which is a year or more back from any date this year.
        pickDate(home, setting, 0, 0, 0); // January 1st of last year
        assertEquals(home.getString(R.string.error_over_storage_date), toast());
        assertEquals(today, start.getText().toString());

        // Calendar.MONTH counts from 0, like the month wheel's index, so this picks the current
        // month.
        pickDate(home, setting, 1, Calendar.getInstance().get(Calendar.MONTH), 0); // the 1st of this month
        assertEquals(new SimpleDateFormat("yy년 MM월 01일").format(new Date()), start.getText().toString());

        DeviceScreens.click(setting.getView().findViewById(R.id.back));
        // yyyyMM plus "01" gives the eight-digit date the server should hold for the 1st of this
        // month.
        String month = new SimpleDateFormat("yyyyMM").format(new Date()) + "01";
        DeviceScreens.waitFor(home, DeviceScreens.holds(fridge, s -> s.roomInfoList.get(0).contTxt, "배추김치"));
        // Only the first eight characters are compared, so anything regDtm carries after the date
        // is ignored.
        assertEquals(month, DeviceScreens.state(fridge).roomInfoList.get(0).regDtm.substring(0, 8));
    }

    /** Opens the date wheels (year: last, this; month; day) on the start date, sets them and confirms. */
    private static void pickDate(HomeActivity home, DeviceKimchiRoomSettingFragment setting, int year, int month, int day) {
        // The date dialog reuses the time picker's ids: ampm holds the year, hour the month and
        // mins the day, and the mins view appearing marks the dialog open.
        DeviceScreens.click(setting.getView().findViewById(R.id.start_date));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.mins) != null);
        ((WheelView) Drive.dialogView(home, R.id.ampm)).setCurrentItem(year);
        ((WheelView) Drive.dialogView(home, R.id.hour)).setCurrentItem(month);
        ((WheelView) Drive.dialogView(home, R.id.mins)).setCurrentItem(day);
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));
        // Waiting for the dialog to close ensures the next step sees the date the confirm
        // produced.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.mins) == null);
    }
}
