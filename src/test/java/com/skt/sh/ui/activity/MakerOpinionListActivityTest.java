/*
 * Logs a new member in, opens MakerOpinionListActivity and checks that its list starts empty, then
 * writes two opinions. write runs one round from the list's write button through
 * MakerOpinionEditActivity. When asked, it first checks that blank text keeps confirm disabled and
 * that a '#' is refused with a toast while the box keeps its old text. It then sends the opinion,
 * taps the confirmation popup, pauses and resumes the same list controller, and waits until the
 * new text is the first item. The controller is shared by both rounds, so after two rounds the
 * list must hold both opinions, newest first.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceGetOpinion;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.SimpleEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maker opinions: two written on the edit screen (a symbol refused, blank text not sendable) come back in the
 *  member's list, newest first. */
@RunWith(AppTestRunner.class)
public class MakerOpinionListActivityTest {

    @Test
    public void writeTwoOpinionsAndListThem() {
        Member.signUp("opinion10@example.com", "01070000110").logIn();
        ActivityController<MakerOpinionListActivity> list = Robolectric.buildActivity(MakerOpinionListActivity.class).setup();
        ListView opinions = list.get().findViewById(R.id.maker_opinion);
        // The adapter appears only once the first load has set it; an empty list is still
        // expected.
        Member.waitFor(() -> opinions.getAdapter() != null);
        assertEquals(0, opinions.getAdapter().getCount());

        write(list, "플러그 전원이 가끔 꺼져요", true);
        write(list, "앱에서 타이머를 더 세밀하게", false);
        // The opinion written second is at index 0, so the list is ordered newest first.
        assertEquals("앱에서 타이머를 더 세밀하게", ((ReqDeviceGetOpinion.OpinionData) opinions.getAdapter().getItem(0)).contTxt);
        assertEquals("플러그 전원이 가끔 꺼져요", ((ReqDeviceGetOpinion.OpinionData) opinions.getAdapter().getItem(1)).contTxt);
        TextView date = opinions.getAdapter().getView(0, null, opinions).findViewById(R.id.regDtm);
        // The row's date must match four digits, a dot, two digits, a dot and two digits, as in
        // yyyy.MM.dd.
        assertTrue(date.getText().toString(), date.getText().toString().matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
    }

    /** Presses write, types the text (first a blank and a symbol when asked), sends it and returns to the list. */
    private static void write(ActivityController<MakerOpinionListActivity> list, String text, boolean mistakes) {
        // The write control wraps an inner R.id.button, which is the view that takes the click.
        list.get().findViewById(R.id.write_btn).findViewById(R.id.button).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        MakerOpinionEditActivity screen = Robolectric.buildActivity(MakerOpinionEditActivity.class, edit).setup().get();
        // A non-empty device name shows the edit screen's data has arrived before any typing.
        Member.waitFor(() -> ((TextView) screen.findViewById(R.id.txtDvcNm)).getText().length() > 0);
        SimpleEditText box = screen.findViewById(R.id.edtContTxt);
        Button confirm = screen.findViewById(R.id.confirm);
        if (mistakes) {
            box.setText("   ");
            // Spaces alone count as blank, so confirm stays disabled.
            assertFalse(confirm.isEnabled());
            box.setText("전원#");
            // A text with '#' is refused: the latest toast shows error_input_food_valid in its
            // message view.
            assertEquals(screen.getString(R.string.error_input_food_valid),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
            // getTextNoTrim shows the box kept its earlier three spaces, so the refused text never
            // replaced them.
            assertEquals("   ", box.getTextNoTrim());
        }
        box.setText(text);
        // Non-blank text without the symbol enables confirm.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Member.waitFor(() -> Drive.dialogView(screen, R.id.popup_confirm) != null);
        Drive.dialogView(screen, R.id.popup_confirm).performClick();
        // Tapping the popup's confirm is what lets the edit screen finish.
        Member.waitFor(screen::isFinishing);
        // The list is paused and resumed so it returns to the front, and the wait below checks its
        // adapter for the new text.
        list.pause().resume();
        ListView opinions = list.get().findViewById(R.id.maker_opinion);
        // Passes only when the text just written is item 0.
        Member.waitFor(() -> opinions.getAdapter().getCount() > 0
                && text.equals(((ReqDeviceGetOpinion.OpinionData) opinions.getAdapter().getItem(0)).contTxt));
    }
}
