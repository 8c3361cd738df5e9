/*
 * Opens the smart-mode add screen through the app link with one plug registered. It tries three
 * exits that must not save: a name the server already holds, a selection with no device, and
 * backing out with unsaved changes. Each is answered through a dialog the test dismisses. Finally
 * the server's mode list still has exactly four entries, so none of the attempts stored a mode.
 */
package com.skt.sh.ui.control.mode;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.skt.sh.R;
import com.skt.sh.network.model.v3.ReqModeListV3;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;

/** What the add screen refuses or asks before it saves: a name the home already has (the server's answer),
 *  a mode with no device, and leaving with changes unsaved. */
@RunWith(AppTestRunner.class)
public class ModeAddEditFragmentRulesTest {

    @Test
    public void duplicateNameNoDeviceAndUnsavedLeaveAreAsked() {
        Intent home = Member.signUp("modes7@example.com", "01020000117").logIn();
        Member.register("DVC9000008");
        FragmentActivity activity = ModeMainFragmentTest.open(home, "sktsmarthome://native/smart-mode?type=SIMPLE");
        ModeMainFragment main = find(activity, ModeMainFragment.class);
        find(activity, ModeMainCoachMarkPopup.class).getView().findViewById(R.id.close).performClick();
        main.getView().findViewById(R.id.option1).performClick();
        ModeAddEditFragment add = find(activity, ModeAddEditFragment.class);
        ViewGroup devices = add.getView().findViewById(R.id.device_select_container_layout);
        // One registered device gives exactly one selectable row on the add screen.
        until(activity, () -> devices.getChildCount() == 1);
        EditText name = add.getView().findViewById(R.id.mode_name_edit).findViewById(R.id.edit_box);

        // The row is also checked so that the name is the only thing the server can refuse.
        name.setText("외출"); // the going-out mode's name
        devices.getChildAt(0).findViewById(R.id.device_check).performClick();
        add.getView().findViewById(R.id.option).performClick();
        until(activity, () -> Drive.dialogTexts(activity).contains("이미 있는 모드 이름입니다."));
        Drive.dialogView(activity, R.id.positive_btn).performClick();

        name.setText("Quiet");
        // A second click on the same check box clears it, so the selection is empty while the name
        // is now new.
        devices.getChildAt(0).findViewById(R.id.device_check).performClick(); // no device now
        add.getView().findViewById(R.id.option).performClick();
        // The device-empty message is the app's own string resource, unlike the duplicate-name
        // text, which comes from the server's answer.
        until(activity, () -> Drive.dialogTexts(activity).contains(activity.getString(R.string.error_input_mode_dvc_empty)));
        Drive.dialogView(activity, R.id.popup_cancel).performClick(); // no

        add.getView().findViewById(R.id.back).performClick();
        until(activity, () -> Drive.dialogTexts(activity).contains(activity.getString(R.string.popup_mode_save_confirm)));
        Drive.dialogView(activity, R.id.popup_cancel).performClick(); // leave without saving
        ListView modes = main.getView().findViewById(R.id.list);
        until(activity, () -> modes.isShown());
        // Four is the default mode count, so none of the three attempts added a mode.
        assertEquals(4, ((ReqModeListV3.ResModeListV3) Member.send(new ReqModeListV3())).resultList.size());
    }
}
