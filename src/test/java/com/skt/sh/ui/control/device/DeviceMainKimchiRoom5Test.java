/*
 * Exercises the five-room kimchi refrigerator screen in three tests that share one flow.
 * DeviceScreens logs in and opens the screen by tile name, child screens are found by class after
 * a click, and dialogs are reached through Drive. Two tests also call the server directly through
 * Member.send: once to rename a device, and once to fetch the recipe list the screen should show.
 * Every change made on screen is checked first on the server and then on the reloaded screen.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceNm;
import com.skt.sh.network.model.ReqDeviceRecpTip;
import com.skt.sh.network.model.ReqDeviceRecpTip.RecpTipInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimChiState;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiFoodRecipeFragment;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiFoodTipFragment;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiModeFor5thRoom;
import com.skt.sh.ui.control.device.kimchifridge.DeviceKimchiRoomSettingFragment;
import com.skt.sh.ui.control.device.kimchifridge.DeviceMainKimchiRoom5;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** Kimchi refrigerator with five rooms (types B and D, DeviceUtils.createDeviceMainFragment). */
@RunWith(AppTestRunner.class)
public class DeviceMainKimchiRoom5Test {

    /** Type D's bottom-right room offers three modes; "감자" goes back as one complexDevice command (D83 on, D88 13,
     *  D93 02) to that fridge alone, and the room shows it once reloaded. */
    @Test
    public void typeDFifthRoomSetsPotatoMode() {
        Intent intent = DeviceScreens.logIn("kimchi511@example.com", "01080000111");
        String typeB = Member.register("DVC9000111");
        // A second model code gives the same login one fridge of each type, so the type B fridge
        // can show that the command never reached it.
        String typeD = Member.register("DVC9000112");
        // The new name lets the type D fridge's tile be opened by a name the type B fridge doesn't
        // carry.
        rename(typeD, "딤채 D");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainKimchiRoom5 screen = DeviceScreens.open(home, "딤채 D", DeviceMainKimchiRoom5.class);
        DeviceKimChiState fifth = screen.getView().findViewById(R.id.fifth_room);
        // The fifth room's starting label is awaited before the lock is touched, so the room's
        // data has loaded.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(fifth, "냉장"));
        View lock = screen.getView().findViewById(R.id.lock_option);
        DeviceScreens.click(lock);
        DeviceScreens.waitFor(home, lock::isSelected);

        DeviceScreens.click(fifth);
        DeviceKimchiModeFor5thRoom modes = DeviceScreens.find(home, DeviceKimchiModeFor5thRoom.class);
        TextView potato = modes.getView().findViewById(R.id.mode3);
        // This confirms that mode3 holds the expected label before the click picks that mode.
        assertEquals("감자", potato.getText().toString());
        DeviceScreens.click(potato);
        DeviceScreens.click(modes.getView().findViewById(R.id.back));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) != null);
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));

        DeviceScreens.waitFor(home, DeviceScreens.holds(typeD, s -> s.r5_mode, "13"));
        assertEquals("on", DeviceScreens.state(typeD).r5_power);
        // The type B fridge's fifth room keeps its own mode, so the command went to the type D
        // fridge alone.
        assertEquals("05", DeviceScreens.state(typeB).r5_mode);
        DeviceScreens.waitFor(home, () -> "13".equals(fifth.getMode()) && DeviceScreens.shows(fifth, "감자"));
    }

    /** A storage section of the type B fridge: a typed food name with symbols is refused and cleared; a plain one is
     *  kept by the server on leaving and shown in the section box. */
    @Test
    public void sectionKeepsTypedFoodAndRefusesSymbols() {
        Intent intent = DeviceScreens.logIn("kimchi512@example.com", "01080000112");
        String typeB = Member.register("DVC9000111");
        // With one device registered, the tile is opened by its plain name.
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainKimchiRoom5 screen = DeviceScreens.open(home, "김치냉장고", DeviceMainKimchiRoom5.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "딤채"));
        // The storage sections show only after this click, so the section is awaited as shown
        // before it is clicked.
        DeviceScreens.click(screen.getView().findViewById(R.id.food_rb));
        View section = screen.getView().findViewById(R.id.fouth_room_section_2);
        DeviceScreens.waitFor(home, section::isShown);
        DeviceScreens.click(section);

        DeviceKimchiRoomSettingFragment setting = DeviceScreens.find(home, DeviceKimchiRoomSettingFragment.class);
        DeviceScreens.click(setting.getView().findViewById(R.id.food_type));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.add_food_type) != null);
        ((WheelView) Drive.dialogView(home, R.id.food_type)).setCurrentItem(5);
        SimpleEditText typed = (SimpleEditText) Drive.dialogView(home, R.id.add_food_type);
        typed.mEditBox.setText("묵은지!!");
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));
        // The toast is read right after the click, without waiting, so the refusal happens within
        // the click itself.
        assertEquals(home.getString(R.string.error_input_food_valid), Drive.toast());
        // The refused name is cleared and the dialog stays open, since the next confirm is clicked
        // on that same dialog.
        assertEquals("", typed.getText());
        typed.mEditBox.setText("묵은지");
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));
        DeviceScreens.waitFor(home, () -> "묵은지".contentEquals(((TextView) setting.getView().findViewById(R.id.food_type)).getText()));

        DeviceScreens.click(setting.getView().findViewById(R.id.back));
        // The name reaches the server only after back, and it is read from the room list's entry
        // at index 7.
        DeviceScreens.waitFor(home, DeviceScreens.holds(typeB, s -> s.roomInfoList.get(7).contTxt, "묵은지"));
        // The section view found before the setting screen is reused, so it must still be the
        // shown view once the main screen returns.
        DeviceScreens.waitFor(home, () -> screen.isVisible() && DeviceScreens.shows(section, "묵은지"));
    }

    /** The recipe row shows the month's recommended recipe of the server's list; the recipe screen shows it on top and
     *  lists the others by title; the storage tip screen groups the tips' entries. */
    @Test
    public void recipeAndTipScreensListTheServersEntries() {
        Intent intent = DeviceScreens.logIn("kimchi513@example.com", "01080000113");
        Member.register("DVC9000112");
        // The expected texts come from asking the server directly, so they match the data the
        // screen loads.
        ReqDeviceRecpTip ask = new ReqDeviceRecpTip();
        ask.recpTipCd = "01";
        List<RecpTipInfo> server = ((ReqDeviceRecpTip.ResDeviceRecpTip) Member.send(ask)).recpTipInfoList;
        // orElseThrow fails the test if no recipe is marked recommended. If several are marked,
        // only the first is used.
        RecpTipInfo recommended = server.stream().filter(r -> "Y".equals(r.rcmdRecpYn)).findFirst().orElseThrow();
        // The others are kept by identity, not by title, and sorted by title in natural String
        // order, which is the order the rows must follow.
        List<String> others = server.stream().filter(r -> r != recommended).map(r -> r.title).sorted().collect(Collectors.toList());
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainKimchiRoom5 screen = DeviceScreens.open(home, "김치냉장고", DeviceMainKimchiRoom5.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "딤채"));
        assertEquals(home.getString(R.string.recommend_title, recommended.rcmdMth, recommended.title),
                ((TextView) screen.getView().findViewById(R.id.kimchi_recipes_detail)).getText().toString());

        DeviceScreens.click(screen.getView().findViewById(R.id.kimchi_recipe_area));
        DeviceKimchiFoodRecipeFragment recipes = DeviceScreens.find(home, DeviceKimchiFoodRecipeFragment.class);
        ListView list = recipes.getView().findViewById(R.id.food_list);
        // The row count must equal the others' count exactly, so the recommended recipe must not
        // also appear as a row.
        DeviceScreens.waitFor(home, () -> list.getAdapter() != null && list.getChildCount() == others.size()
                && DeviceScreens.shows(recipes.getView(), home.getString(R.string.recommend_month, recommended.rcmdMth)));
        for (int i = 0; i < others.size(); i++) {
            assertEquals(others.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.food_title)).getText().toString());
        }
        DeviceScreens.click(recipes.getView().findViewById(R.id.back));

        // The main screen is awaited after back, so the tip area is clicked on it and not on the
        // recipe screen.
        DeviceScreens.waitFor(home, screen::isVisible);
        DeviceScreens.click(screen.getView().findViewById(R.id.keep_food_tip_area));
        DeviceKimchiFoodTipFragment tips = DeviceScreens.find(home, DeviceKimchiFoodTipFragment.class);
        // All three texts are awaited together, so the tip screen must show each of them.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(tips.getView(), "김치 보관")
                && DeviceScreens.shows(tips.getView(), "갓 담근 김치") && DeviceScreens.shows(tips.getView(), "익은 김치"));
    }

    private static void rename(String dvcId, String name) {
        ReqDeviceDeviceNm req = new ReqDeviceDeviceNm();
        req.dvcId = dvcId;
        req.dvcNickNm = name;
        // resultCd must be 1, so a refused rename stops the test before any screen is opened.
        assertEquals(1, Member.send(req).resultCd);
    }
}
