/*
 * Creates a mode named "Night" on the server from ReqModeAddList's device list, with only the
 * first entry turned on. On Home the test runs it from its card and checks both plugs' server
 * power and their tiles' selected state. It then opens the card's edit screen, turns plug A off,
 * adds plug B as on, sees a hyphenated name refused by toast, saves as "Late" and runs the renamed
 * card. card() swipes the smart-mode RecyclerView until a card with the name is laid out. tile()
 * and named() build on shown(), a depth-first search for a shown text view with a given id and
 * text.
 */
package com.skt.sh.ui.control.mode;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqModeAddList;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.power;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.tap;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.toast;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A mode's card on Home runs it and opens its edit screen, where it is renamed and its device actions changed. */
@RunWith(AppTestRunner.class)
public class ModeAddEditFragmentTest {

    @Test
    public void homeCardRunsTheModeAndItsEditChangesNameAndActions() {
        Intent home = Member.signUp("modes2@example.com", "01020000112").logIn();
        String plugA = Member.register("DVC9000008");
        String plugB = Member.register("DVC9000008");
        ReqModeManage night = new ReqModeManage(); // a mode "Night" that turns plug A on
        night.modeNm = "Night";
        // The first entry of the returned device list is taken to be plug A; the later power
        // checks on plugA depend on that order.
        night.dvcList = ((ReqModeAddList.ResModeAddList) Member.send(new ReqModeAddList())).dvcList;
        night.dvcList.get(0).modeRelYn = "Y";
        night.dvcList.get(0).power = "on";
        assertEquals(1, Member.send(night).resultCd);

        FragmentActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        card(activity, "Night").findViewById(R.id.smart_mode_button).performClick();
        until(activity, () -> "on".equals(power(plugA)));
        assertEquals("off", power(plugB));
        // The second registered plug carries the numbered tile name, so the two tiles are told
        // apart by their exact text.
        until(activity, () -> tile(activity, "플러그").isSelected()); // Home shows plug A on
        assertFalse(tile(activity, "플러그 2").isSelected());

        card(activity, "Night").performClick();
        ModeAddEditFragment edit = find(activity, ModeAddEditFragment.class);
        ViewGroup rows = edit.getView().findViewById(R.id.device_select_container_layout);
        // Two registered plugs give two rows; the first is pre-checked because the mode already
        // uses it.
        until(activity, () -> rows.getChildCount() == 2);
        EditText name = edit.getView().findViewById(R.id.mode_name_edit).findViewById(R.id.edit_box);
        assertEquals("Night", name.getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.device_check)).isChecked());
        // The held press from ModeMainFragmentTest.tap lets the switch finish its motion before
        // the release.
        tap(rows.getChildAt(0).findViewById(R.id.device_onoff)); // plug A: on -> off
        ScrollView scroll = edit.getView().findViewById(R.id.scroll); // plug B's row lies below the phone's screen
        // Scrolling by the content's full height brings plug B's row on screen before Drive.tap
        // touches it.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Drive.tap(rows.getChildAt(1).findViewById(R.id.device_check));
        Drive.tap(rows.getChildAt(1).findViewById(R.id.device_onoff)); // plug B: off -> on
        View save = edit.getView().findViewById(R.id.option);
        assertTrue(save.isEnabled());

        name.setText("Night-2"); // only letters, digits and spaces
        save.performClick();
        // The looper is idled so the refusal toast has been shown before it is read.
        Member.idle();
        assertEquals(activity.getString(R.string.error_input_mode_name_valid), toast());
        name.setText("Late");
        save.performClick();
        // There is no explicit wait for the save; card() keeps polling until a card named "Late"
        // appears.
        card(activity, "Late").findViewById(R.id.smart_mode_button).performClick();
        until(activity, () -> "on".equals(power(plugB)) && "off".equals(power(plugA)));
    }

    /** The smart-mode card on Home with the name, once shown; the cards are swiped through one by one. */
    private static View card(FragmentActivity activity, String modeName) {
        View[] found = new View[1];
        // The swipe counter grows on every poll and wraps modulo the item count. With 5 cards,
        // polls scroll to positions 0, 1, 2, 3, 4, 0, … until the named card is laid out or the
        // wait gives up.
        int[] swipe = {0};
        until(activity, () -> {
            found[0] = named(activity.getWindow().getDecorView(), modeName);
            RecyclerView cards = activity.findViewById(R.id.smart_modes);
            // Swipes only while the card is not yet found and the list is shown with at least one
            // item, which avoids a modulo by zero.
            if (found[0] == null && cards != null && cards.isShown() && cards.getAdapter().getItemCount() > 0) {
                cards.scrollToPosition(swipe[0]++ % cards.getAdapter().getItemCount());
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The power switch of the device's tile on Home. */
    private static View tile(FragmentActivity activity, String deviceName) {
        View name = shown(activity.getWindow().getDecorView(), R.id.device_name, deviceName);
        if (name == null) throw new AssertionError("no tile " + deviceName);
        // The switch is looked up under the name view's parent, so it must sit beside the name in
        // the same tile layout.
        return ((View) name.getParent()).findViewById(R.id.device_switch);
    }

    private static View named(View view, String modeName) {
        View name = shown(view, R.id.smart_mode_name, modeName);
        // The card's root is two levels above its name view; that root is what is clicked to open
        // the edit screen.
        return name == null ? null : (View) name.getParent().getParent();
    }

    /** The shown text view with the id and the text. */
    private static View shown(View view, int id, String text) {
        // The id is tested first, so only views carrying that id are cast to TextView. isShown
        // also requires every ancestor to be visible.
        if (view.getId() == id && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
