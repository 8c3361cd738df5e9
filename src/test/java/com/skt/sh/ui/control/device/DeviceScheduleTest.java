/*
 * Checks that a schedule changed on a device screen stays one server entry that moves, and that a
 * refused mode alarm turns the mode's schedule off. The plug test drives the smart plug screen's
 * off-timer list popup through pick and compares the server's offDtm, a yyyyMMddHHmmss string,
 * against the wall clock. The mode test creates the mode with a server request, raises the alarm
 * popup through Drive.pushPopup, and reads the mode list back through modes().
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.popup.over.ModePopup;
import com.skt.sh.util.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Schedules of the device screens: an off timer set, then changed from its time (ReqDeviceScheduleUpdate keeps
 *  the one schedule and moves its end); a mode's alarm popup refused cancels the mode's schedule (scheduleCancel). */
@RunWith(AppTestRunner.class)
public class DeviceScheduleTest {

    @Test
    public void plugOffTimerIsMovedByUpdate() throws Exception {
        Intent intent = DeviceScreens.logIn("sched8@example.com", "01086000008");
        String plug = Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.open(home, "플러그", DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        View off = screen.getView().findViewById(R.id.off_reservation);
        off.findViewById(R.id.setting).performClick();
        pick(home, 0); // "10분"
        DeviceScreens.waitFor(home, () -> DeviceScreens.state(plug).offDtm != null);
        // The schedule's modeSer is kept so the change can be shown to reuse the same schedule
        // rather than add one.
        String modeSer = DeviceScreens.state(plug).modeSer;

        // Taken before the change, this gives the lower bound for the new end time.
        long before = System.currentTimeMillis();
        off.findViewById(R.id.off_reservation_layout).performClick(); // the time shown: change it
        pick(home, 2); // "60분"
        DeviceScreens.waitFor(home, () -> { // one schedule, moved to an hour from now
            ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo s = DeviceScreens.state(plug);
            // Fixed-width yyyyMMddHHmmss strings compare in time order. The 50-minute mark
            // separates the old timer from the new one: with before at 12:00:00 the threshold is
            // 12:50:00, and the first timer, set earlier for 10 minutes, cannot pass it while a
            // 60-minute one does.
            return s.offDtm != null && s.offDtm.compareTo(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(before + 50 * 60_000))) > 0;
        });
        ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo state = DeviceScreens.state(plug);
        assertEquals(modeSer, state.modeSer);
        assertEquals(1, state.schdList.size());
        long at = new SimpleDateFormat("yyyyMMddHHmmss").parse(state.offDtm).getTime();
        // A 60-minute timer started between before and now must land in this window, with one
        // minute of slack at the low end.
        assertTrue(at >= before + 59 * 60_000 && at <= System.currentTimeMillis() + 60 * 60_000);
        // The row shows the end in 12-hour form with spaces around the colon, so the expected text
        // is built the same way from the server's time.
        String shown = new SimpleDateFormat("hh : mm").format(new Date(at));
        DeviceScreens.waitFor(home, () -> shown.contentEquals(((TextView) off.findViewById(R.id.off_reservation_time)).getText()));
    }

    private static void pick(HomeActivity home, int item) {
        // Waits for the list popup, then selects by position, passing the position as the id and
        // no row view.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.container) != null);
        ((ListView) Drive.dialogView(home, R.id.container)).performItemClick(null, item, item);
    }

    @Test
    public void refusedModeAlarmCancelsTheModesSchedule() {
        Member.signUp("sched11@example.com", "01086000011").logIn();
        ReqModeManage evening = new ReqModeManage(); // "Evening" turns the plug on at 19:30 every day
        evening.modeNm = "Evening";
        evening.schdKindCd = "RPT";
        evening.schdStartTime = "193000";
        evening.reptDowCd = "MON,TUE,WED,THU,FRI,SAT,SUN";
        evening.schdSetStatCd = "ON";
        DeviceData plug = new DeviceData();
        plug.dvcId = Member.register("DVC9000008");
        plug.modeRelYn = "Y";
        plug.power = "on";
        evening.dvcList.add(plug);
        assertEquals(1, Member.send(evening).resultCd);
        // The test takes the fifth entry of a fresh mode list as the mode it just created.
        String modeSer = modes().resultList.get(4).modeSer;

        // the server's alarm ahead of the run: the popup opens at once, and its cancel refuses the run
        Drive.pushPopup("{\"code\":\"alarm\",\"modeSer\":\"" + modeSer + "\",\"svcReqSer\":\"A1\"}");
        // No activity is driven here, so Member.waitFor is used instead of DeviceScreens.waitFor.
        Member.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ModePopup && ShadowDialog.getLatestDialog().isShowing());
        ModePopup popup = (ModePopup) ShadowDialog.getLatestDialog();
        assertEquals("Evening 모드", ((TextView) popup.findViewById(R.id.message)).getText().toString());
        // The expected time is formatted by DateTimeUtil from the same 193000, so the check does
        // not depend on the locale's am/pm wording.
        assertEquals(DateTimeUtil.formatAmPm(RuntimeEnvironment.getApplication(), "193000"), ((TextView) popup.findViewById(R.id.time)).getText().toString());
        popup.findViewById(R.id.close).performClick();
        // The popup's close refuses the run and the server turns the mode's schedule OFF; the plug
        // stays off because the mode never ran.
        Member.waitFor(() -> "OFF".equals(modes().resultList.get(4).schdSetStatCd));
        assertEquals("off", DeviceScreens.state(plug.dvcId).power);
    }

    private static ReqModeListV3.ResModeListV3 modes() {
        // A new list request on every call, so each read reflects the server's current state.
        return (ReqModeListV3.ResModeListV3) Member.send(new ReqModeListV3());
    }
}
