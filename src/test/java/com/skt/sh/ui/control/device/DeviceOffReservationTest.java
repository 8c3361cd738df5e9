/*
 * Tests the off reservation shared by the device screens, checking what the server stores in
 * offDtm. The first test picks the first timer in the plug's list, checks offDtm lies about ten
 * minutes ahead and is shown as hh : mm, then releases it back to null. The second test confirms
 * the boiler wheels at 00:00, gets a refusal toast, then sets 1 h 30 min. The third test adds a
 * mode scheduled at the minute the timer would end; the timer is then refused as a duplicate that
 * names the mode.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The off reservation of the device screens. The timers and wheels choose a span from now; the server keeps
 *  when it ends, the screen shows that time, and release removes it; a zero span is refused on the phone; a timer
 *  ending in the minute of a mode's schedule for the same device is shown as a duplicate and not added. */
@RunWith(AppTestRunner.class)
public class DeviceOffReservationTest {

    @Test
    public void plugTimerSetsOffTimeAndReleaseRemovesIt() throws Exception {
        Intent intent = DeviceScreens.logIn("timer8@example.com", "01081000008");
        String plug = Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.open(home, "플러그", DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        View off = screen.getView().findViewById(R.id.off_reservation);
        TextView setting = off.findViewById(R.id.setting);
        String release = home.getString(R.string.release);

        // Taken before the click, so it is a lower bound on the instant the timer counts from.
        long before = System.currentTimeMillis();
        setting.performClick();
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.container) != null);
        ListView timers = (ListView) Drive.dialogView(home, R.id.container);
        // Position 0 is the first timer in the list, the ten-minute one.
        timers.performItemClick(null, 0, 0); // "10분"
        DeviceScreens.waitFor(home, () -> release.contentEquals(setting.getText()));

        String offDtm = DeviceScreens.state(plug).offDtm;
        long at = new SimpleDateFormat("yyyyMMddHHmmss").parse(offDtm).getTime();
        // offDtm keeps whole seconds, so the bounds allow a minute of slack below. Example: with
        // before at 12:00:00.5, a ten-minute timer ends near 12:10:00, which lies between
        // 12:09:00.5 and the current time plus ten minutes.
        assertTrue(offDtm, at >= before + 9 * 60_000 && at <= System.currentTimeMillis() + 10 * 60_000);
        // The screen shows the end time in 12-hour hh : mm form, so 13:40 appears as "01 : 40".
        assertEquals(new SimpleDateFormat("hh : mm").format(new Date(at)),
                ((TextView) off.findViewById(R.id.off_reservation_time)).getText().toString());

        // After a reservation the same button reads release, so this click removes it.
        setting.performClick(); // now "해제"
        DeviceScreens.waitFor(home, () -> home.getString(R.string.setting).contentEquals(setting.getText()));
        // A released reservation leaves offDtm null on the server.
        assertNull(DeviceScreens.state(plug).offDtm);
    }

    @Test
    public void boilerWheelRefusesZeroAndSetsSpan() throws Exception {
        Intent intent = DeviceScreens.logIn("timer2@example.com", "01081000002");
        String boiler = Member.register("DVC9000002");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainBoilerAFragment screen = DeviceScreens.open(home, "보일러", DeviceMainBoilerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "경동나비엔"));
        View off = screen.getView().findViewById(R.id.off_reservation);
        TextView setting = off.findViewById(R.id.setting);
        String release = home.getString(R.string.release);

        setting.performClick();
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) != null);
        // Confirming a zero span must be refused on the phone: the toast shows and no offDtm is
        // stored.
        Drive.dialogView(home, R.id.popup_confirm).performClick(); // the wheels open at 00:00
        String refused = home.getString(R.string.off_reservation_setting_min_time_confirm_info);
        assertTrue(shadowOf(home.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && t.getView().findViewById(R.id.message) != null
                && refused.contentEquals(((TextView) t.getView().findViewById(R.id.message)).getText())));
        assertNull(DeviceScreens.state(boiler).offDtm);

        // Taken before the wheels are set, so it bounds the instant the span counts from.
        long before = System.currentTimeMillis();
        ((WheelView) Drive.dialogView(home, R.id.hours)).setCurrentItem(1);
        ((WheelView) Drive.dialogView(home, R.id.mins)).setCurrentItem(30);
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        DeviceScreens.waitFor(home, () -> release.contentEquals(setting.getText()));
        long at = new SimpleDateFormat("yyyyMMddHHmmss").parse(DeviceScreens.state(boiler).offDtm).getTime();
        // Hour item 1 plus minute item 30 is a span of 90 minutes; the end must lie between 89
        // minutes after before and 90 minutes after the check.
        assertTrue(at >= before + 89 * 60_000 && at <= System.currentTimeMillis() + 90 * 60_000);
    }

    @Test
    public void plugTimerEndingAtAModesScheduleIsRefusedAsDuplicate() {
        Intent intent = DeviceScreens.logIn("timer9@example.com", "01081000009");
        String plug = Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.open(home, "플러그", DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));

        // A mode that turns the plug on runs at the minute the 10-minute timer would end (chosen at the start of a
        // minute, so the timer below still ends in that minute).
        while (System.currentTimeMillis() % 60_000 > 45_000) Member.idle();
        ReqModeManage mode = new ReqModeManage();
        mode.modeNm = "저녁";
        mode.schdKindCd = "ONE";
        mode.schdSetStatCd = "1";
        // The start time is the HHmm of now plus ten minutes, with "00" seconds, so 12:01:05 gives
        // "121100".
        mode.schdStartTime = new SimpleDateFormat("HHmm").format(new Date(System.currentTimeMillis() + 10 * 60_000)) + "00";
        DeviceData device = new DeviceData();
        device.dvcId = plug;
        // modeRelYn "Y" ties the plug to the mode, so the mode's schedule counts for this plug.
        device.modeRelYn = "Y";
        mode.dvcList.add(device);
        // Member.send registers the mode directly on the server; the test only goes on if resultCd
        // is 1.
        assertEquals(1, Member.send(mode).resultCd);

        ((TextView) screen.getView().findViewById(R.id.off_reservation).findViewById(R.id.setting)).performClick();
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.container) != null);
        ((ListView) Drive.dialogView(home, R.id.container)).performItemClick(null, 0, 0); // "10분"
        // The duplicate popup must carry popup_reservation_duplicate_title and name the mode in
        // its text.
        DeviceScreens.waitFor(home, () -> Drive.dialogTexts(home).contains(home.getString(R.string.popup_reservation_duplicate_title)));
        assertTrue(Drive.dialogTexts(home).toString(), Drive.dialogTexts(home).toString().contains("저녁"));
        // A refused duplicate stores nothing, so offDtm stays null.
        assertNull(DeviceScreens.state(plug).offDtm);
    }
}
