/*
 * Tests two rental screens, each for the second of two devices of one code. On the water purifier
 * the management row opens the rental info. A seven-digit planner phone is refused; eleven digits
 * are stored as managerNm and shown dashed, while the other purifier keeps none. On the air
 * cleaner the info screen opens the rental list. A note with a sign is refused and cleared; a
 * plain note is added dated today. The rents helper reads the stored records back.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceRentInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rental screens, each for the second of two devices. The water purifier's management row opens its rental info: no
 *  planner yet; a planner with a phone number of too few digits is refused, with the right number the server stores it
 *  and the screen shows it, dashed. The air cleaner's info screen opens its rental info: a note with a sign is refused,
 *  a plain one is added, dated today, and listed. The other device keeps none. */
@RunWith(AppTestRunner.class)
public class DeviceRentalInfoTest {

    @Test
    public void waterRentalStoresThePlannerOnceThePhoneIsRight() {
        String id = "rent18@example.com";
        Intent intent = DeviceScreens.logIn(id, "01080002018");
        String other = Member.register("DVC9000018");
        String purifier = Member.register("DVC9000018");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainWaterpurifierAFragment screen = DeviceScreens.open(home, "정수기 2", DeviceMainWaterpurifierAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "청호나이스"));
        DeviceScreens.click(screen.getView().findViewById(R.id.management_title));
        DeviceInfoWaterRentallFragment rental = DeviceScreens.find(home, DeviceInfoWaterRentallFragment.class);
        // The planner prompt shows that no planner is stored yet for this purifier.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(rental.getView(), "담당플래너를 입력해주세요."));

        DeviceScreens.click(rental.getView().findViewById(R.id.edit_pen));
        // The second edit box is awaited because the name and phone go in separate fields of the
        // same popup.
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_edit_box2) != null);
        ((EditText) Drive.dialogView(home, R.id.popup_edit_box)).setText("김관리");
        ((EditText) Drive.dialogView(home, R.id.popup_edit_box2)).setText("0101234");
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        // Seven digits are too few: the phone_number_wrong toast shows and the server stores no
        // name.
        assertEquals(home.getString(R.string.phone_number_wrong), toast());
        assertNull(StandInServer.shared().deviceState(id, purifier).get("managerNm"));

        ((EditText) Drive.dialogView(home, R.id.popup_edit_box2)).setText("01012345678");
        // The popup stayed open after the refusal, so the same fields are reused with eleven
        // digits.
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        // The eleven digits are shown in three dashed groups once the server has accepted the
        // planner.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(rental.getView(), "010-1234-5678"));
        assertEquals("김관리", ((TextView) rental.getView().findViewById(R.id.name)).getText().toString());
        assertEquals("김관리", StandInServer.shared().deviceState(id, purifier).get("managerNm"));
        // Only the opened purifier gets the planner; the other one's managerNm stays null.
        assertNull(StandInServer.shared().deviceState(id, other).get("managerNm"));
    }

    @Test
    @Config(qualifiers = "h891dp") // a phone's height: the record list stands below the manager's card and the controls
    public void airCleanerRentalAddsARecordDatedToday() {
        String id = "rent12@example.com";
        Intent intent = DeviceScreens.logIn(id, "01080002012");
        String other = Member.register("DVC9000012");
        String cleaner = Member.register("DVC9000012");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAircleanerAFragment screen = DeviceScreens.open(home, "에어워셔 2", DeviceMainAircleanerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "코웨이"));
        DeviceScreens.click(screen.getView().findViewById(R.id.info).findViewById(R.id.title));
        DeviceInfoFragment info = DeviceScreens.find(home, DeviceInfoFragment.class);
        // The rental entry is awaited because it may not show until the info screen has loaded.
        DeviceScreens.waitFor(home, () -> info.getView().findViewById(R.id.rentall_info).isShown());
        DeviceScreens.click(info.getView().findViewById(R.id.rentall_info));
        DeviceInfoRentallFragment rental = DeviceScreens.find(home, DeviceInfoRentallFragment.class);
        // The empty-list view shows that no record exists before the test adds one.
        DeviceScreens.waitFor(home, () -> rental.getView().findViewById(R.id.rentall_list_empty).isShown());

        DeviceScreens.click(rental.getView().findViewById(R.id.add));
        DeviceInfoRentallEditFragment edit = DeviceScreens.find(home, DeviceInfoRentallEditFragment.class);
        EditText note = edit.getView().findViewById(R.id.rentall_msg);
        note.setText("필터 교체!"); // a sign the note may not hold
        DeviceScreens.click(edit.getView().findViewById(R.id.action_bar).findViewById(R.id.option));
        // The refusal shows error_input_food_valid and clears the field, so the next text starts
        // from empty.
        assertEquals(home.getString(R.string.error_input_food_valid), toast());
        assertEquals("", note.getText().toString());
        note.setText("필터 교체");
        DeviceScreens.click(edit.getView().findViewById(R.id.action_bar).findViewById(R.id.option));
        // After a save the list screen shows again and lists the new note.
        DeviceScreens.waitFor(home, () -> rental.isVisible() && DeviceScreens.shows(rental.getView(), "필터 교체"));
        ReqDeviceRentInfo.ResDeviceRentInfo rents = rents(cleaner);
        assertEquals(1, rents.rentInfoList.size());
        // The record's regDtm holds only the date, as yyyyMMdd, and must be today's date.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), rents.rentInfoList.get(0).regDtm);
        // The other air cleaner has no records, so the add reached the opened device only.
        assertEquals(0, rents(other).rentInfoList.size());
    }

    /**
     * Asks the server for a device's rental records through Member.send; the cast throws
     * ClassCastException if the reply is of another type.
     */
    private static ReqDeviceRentInfo.ResDeviceRentInfo rents(String dvcId) {
        ReqDeviceRentInfo req = new ReqDeviceRentInfo();
        req.dvcId = dvcId;
        return (ReqDeviceRentInfo.ResDeviceRentInfo) Member.send(req);
    }
}
