/*
 * Checks duplicate detection when a mode's weekly schedule is switched on. The member's plug gets
 * an off timer ten minutes ahead. Two repeating modes with the plug are created on the server at
 * the minute the timer ends: Night on Friday and Saturday, switched off, and Weekend on Saturday
 * and Sunday, switched on. Switching on Night's schedule from the management screen and saving
 * must open the duplicate popup listing the timer and Weekend, with Saturday marked in Weekend's
 * days. The server's copy of Night must stay off, showing nothing was saved.
 */
package com.skt.sh.ui.control.mode;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqDeviceScheduleAdd;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;
import com.skt.sh.util.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.tap;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;

/** Duplicate detection from a mode's side: switching on a weekly schedule of a mode whose time is the minute a
 *  plug's off timer ends, and that another switched-on mode of the plug uses on a shared day, shows both in the
 *  duplicate popup (the timer as its function, the mode with its days, the shared one marked) and saves nothing. */
@RunWith(AppTestRunner.class)
public class ModeScheduleDuplicateTest {

    @Test
    public void scheduleClashingWithATimerAndAModeIsShownAndNotSaved() {
        Intent home = Member.signUp("dup11@example.com", "01011000021").logIn();
        DeviceData plug = new DeviceData();
        plug.dvcId = Member.register("DVC9000008");
        plug.modeRelYn = "Y";
        plug.power = "on";
        ReqDeviceScheduleAdd timer = new ReqDeviceScheduleAdd(); // the plug goes off in 10 minutes
        timer.dvcId = plug.dvcId;
        timer.schdStartTime = "001000";
        // The timer's off time gives the clash minute, taken as characters 8 to 11 of offDtm plus
        // 00 seconds: an offDtm whose characters 8 to 11 are 2135 gives at = 213500, the same
        // six-digit form schdStartTime takes.
        String at = ((ReqDeviceScheduleAdd.ResDeviceScheduleAdd) Member.send(timer)).offDtm.substring(8, 12) + "00";
        // Night is saved switched off, so its schedule is what the test switches on; Weekend is
        // saved on and shares Saturday with Night.
        assertEquals(1, Member.send(mode("Night", at, "FRI,SAT", "OFF", plug)).resultCd);
        assertEquals(1, Member.send(mode("Weekend", at, "SAT,SUN", "ON", plug)).resultCd);

        FragmentActivity activity = ModeMainFragmentTest.open(home, "sktsmarthome://native/smart-mode?type=SIMPLE");
        ModeMainFragment main = find(activity, ModeMainFragment.class);
        find(activity, ModeMainCoachMarkPopup.class).getView().findViewById(R.id.close).performClick();
        main.getView().findViewById(R.id.option2).performClick();
        ListView rows = find(activity, ModeManageFragment.class).getView().findViewById(R.id.list);
        // The adapter holds six modes, four ahead of the member's two; a ListView only creates
        // child views for rows it has laid out, so the wait also needs at least five children
        // before row 4 is clicked.
        until(activity, () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6 && rows.getChildCount() >= 5);
        rows.getChildAt(4).performClick(); // Night
        ModeAddEditFragment edit = find(activity, ModeAddEditFragment.class);
        until(activity, () -> edit.getView().findViewById(R.id.mode_reservation_run).isShown());
        tap(edit.getView().findViewById(R.id.mode_reservation_run)); // its schedule on
        // Option saves the edit; the clash must stop the save and bring up the popup instead.
        edit.getView().findViewById(R.id.option).performClick();

        String title = activity.getString(R.string.popup_reservation_duplicate_title);
        until(activity, () -> Drive.dialogTexts(activity).contains(title));
        ListView dups = (ListView) Drive.dialogView(activity, R.id.list);
        until(activity, () -> dups.getChildCount() == 2);
        // The expected time is formatted by the app's own formatter, so the assertions follow
        // whatever the locale renders.
        String time = DateTimeUtil.formatAmPm(activity, at);
        assertEquals(time + " 꺼짐 예약", text(dups.getChildAt(0), R.id.time));
        // The timer row carries no mode name, so its mode view is gone and it is told apart by its
        // time line with the off suffix.
        assertEquals(View.GONE, dups.getChildAt(0).findViewById(R.id.mode).getVisibility());
        assertEquals("Weekend 모드", text(dups.getChildAt(1), R.id.mode));
        assertEquals(time + " 예약", text(dups.getChildAt(1), R.id.time));
        TextView days = dups.getChildAt(1).findViewById(R.id.date);
        assertEquals("토, 일 매주 반복", days.getText().toString());
        Spanned marked = (Spanned) days.getText(); // Saturday, the day both share, is marked
        assertEquals(1, marked.getSpans(0, marked.length(), ForegroundColorSpan.class).length);
        // There is exactly one coloured span, and it starts at index 0, where Saturday stands in
        // Weekend's day text.
        assertEquals(0, marked.getSpanStart(marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0]));
        // Index 4 is Night, the first of the member's modes in the server list; OFF shows the
        // switched-on schedule was not saved.
        assertEquals("OFF", ((ReqModeListV3.ResModeListV3) Member.send(new ReqModeListV3())).resultList.get(4).schdSetStatCd);
    }

    /**
     * Builds a repeating (RPT) schedule mode at the given time and days, with the given set state
     * and the single device.
     */
    private static ReqModeManage mode(String name, String at, String days, String stat, DeviceData device) {
        ReqModeManage mode = new ReqModeManage();
        mode.modeNm = name;
        mode.schdKindCd = "RPT";
        mode.schdStartTime = at;
        mode.reptDowCd = days;
        mode.schdSetStatCd = stat;
        mode.dvcList.add(device);
        return mode;
    }

    /**
     * Reads a TextView's text in a row as a String for comparison.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
