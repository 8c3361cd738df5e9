package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.ricecooker.CookerMenuDetailListFragment;
import com.skt.sh.ui.control.device.ricecooker.CookerMenuListFragment;
import com.skt.sh.ui.control.device.ricecooker.CookerRecipeFragment;
import com.skt.sh.ui.control.device.ricecooker.CookerSettingFragment;
import com.skt.sh.ui.control.device.ricecooker.DeviceMainRiceCookerFragment;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

import static com.skt.sh.ui.control.device.DeviceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rice cooker (kind 015): the menu, recipe and setting screens. */
@RunWith(AppTestRunner.class)
public class DeviceRiceCookerMenuTest {

    /** Menu group, then menu, then its recipe: with the cooker's smart safe off the start is refused and nothing sent;
     *  once on, 50 minutes of mixed grain go as one complex command (D05 02, D123 002, D128 050) and the main screen
     *  shows the cooking. */
    @Test
    public void recipeStartsCookingOnceSmartSafeIsOn() {
        Intent intent = logIn("cooker151@example.com", "01080000151");
        String cooker = Member.register("DVC9000015");
        // The smart safe is reported off before the home is even built, so every screen that loads
        // the cooker sees it off from the start.
        StandInServer.shared().deviceReport("cooker151@example.com", cooker, "smart_safe", "off");
        HomeActivity home = home(intent, 1);
        DeviceMainRiceCookerFragment main = open(home, "밥솥", DeviceMainRiceCookerFragment.class);
        // The menu row is touched only once the main screen shows the cooker's loaded text.
        waitFor(home, () -> shows(main.getView(), "쿠쿠"));

        click(main.getView().findViewById(R.id.rice_menu_layout));
        CookerMenuListFragment groups = find(home, CookerMenuListFragment.class);
        row(home, groups.getView(), "취사").performClick();
        CookerMenuDetailListFragment menus = find(home, CookerMenuDetailListFragment.class);
        row(home, menus.getView(), "잡곡").performClick();
        CookerRecipeFragment recipe = find(home, CookerRecipeFragment.class);
        waitFor(home, () -> shows(recipe.getView(), "잡곡"));

        click(recipe.getView().findViewById(R.id.start_cooking_btn));
        waitFor(home, () -> Drive.dialogTexts(home).contains(home.getString(R.string.popup_smart_safe)));
        // An empty command list at this point shows the refusal happened in the app, before any
        // request reached the server.
        assertTrue(StandInServer.shared().commandsTo("cooker151@example.com", cooker).isEmpty());
        // The report goes in while the refusal popup is still open, so the next start finds the
        // smart safe on.
        StandInServer.shared().deviceReport("cooker151@example.com", cooker, "smart_safe", "on");
        click(Drive.dialogView(home, R.id.popup_confirm));

        // The popup must be gone before the second start, or Drive.dialogView would still hand
        // back views of the old dialog.
        waitFor(home, () -> Drive.dialogView(home, R.id.popup_confirm) == null);
        click(recipe.getView().findViewById(R.id.start_cooking_btn));
        waitFor(home, () -> Drive.dialogView(home, R.id.value) != null);
        ((WheelView) Drive.dialogView(home, R.id.value)).setCurrentItem(8); // 10, 15 … 50 minutes
        // The first confirm takes the duration; a second popup then asks to start now, and only
        // its confirm sends the command.
        click(Drive.dialogView(home, R.id.popup_confirm));
        waitFor(home, () -> Drive.dialogTexts(home).contains(home.getString(R.string.cooking_start_now)));
        click(Drive.dialogView(home, R.id.popup_confirm));

        // holds polls the server at most every 300 ms; menu name and remaining time are then read
        // from fresh state requests.
        waitFor(home, holds(cooker, s -> s.mode, "02"));
        assertEquals("잡곡", state(cooker).menu_nm);
        // The remaining time is a three-digit zero-padded string, so 50 minutes is held as "050".
        assertEquals("050", state(cooker).cook_remain_tm);
        TextView cooking = main.getView().findViewById(R.id.cooking_rice_type);
        // main.isVisible guards that the recipe and menu screens have been left and the main
        // screen is back on top.
        waitFor(home, () -> main.isVisible() && cooking.isShown() && "잡곡".contentEquals(cooking.getText()));
    }

    /** The setting screen shows the cooker's settings; a warm temperature picked on its wheel (68 to 80) is set on the
     *  cooker (D120) and shown. */
    @Test
    public void settingScreenSetsWarmTemperature() {
        Intent intent = logIn("cooker152@example.com", "01080000152");
        String cooker = Member.register("DVC9000015");
        HomeActivity home = home(intent, 1);
        DeviceMainRiceCookerFragment main = open(home, "밥솥", DeviceMainRiceCookerFragment.class);
        View settingRow = main.getView().findViewById(R.id.cooker_setting_layout);
        // Waiting for the row to be enabled keeps the click from landing on a disabled view.
        waitFor(home, settingRow::isEnabled);

        click(settingRow);
        CookerSettingFragment setting = find(home, CookerSettingFragment.class);
        TextView warm = setting.getView().findViewById(R.id.warm_temp);
        // The warm temperature text shows the cooker's current value followed by the temperature
        // sign, here 72.
        waitFor(home, () -> ("72" + home.getString(R.string.temperature_char)).contentEquals(warm.getText()));
        assertEquals("한국어", ((TextView) setting.getView().findViewById(R.id.language)).getText().toString());

        click(setting.getView().findViewById(R.id.warm_temperature_layout));
        waitFor(home, () -> Drive.dialogView(home, R.id.value) != null);
        WheelView wheel = (WheelView) Drive.dialogView(home, R.id.value);
        assertEquals(4, wheel.getCurrentItem()); // 72 on a wheel from 68
        // Index 7 on a wheel starting at 68 is 75, which the server must then hold as warm_temp.
        wheel.setCurrentItem(7);
        click(Drive.dialogView(home, R.id.popup_confirm));

        waitFor(home, holds(cooker, s -> s.warm_temp, "75"));
        waitFor(home, () -> ("75" + home.getString(R.string.temperature_char)).contentEquals(warm.getText()));
    }

    /** The list row showing the text, once the list has laid it out. */
    /** The rice cooker menu screen's row of the given title (its menu button). */
    static View row(HomeActivity home, View screen, String text) {
        // Only rows the list has already laid out as children are searched, so a title scrolled
        // out of view is never found and the wait times out.
        ListView list = screen.findViewById(R.id.menu_title_list);
        // A one-element array lets the lambda hand the match back to the enclosing method.
        View[] found = new View[1];
        waitFor(home, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The loop keeps scanning after a match, so with duplicate titles the last
                // laid-out row wins; the view returned is the row's menu button, not the row
                // itself.
                if (text.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) found[0] = row.findViewById(R.id.menu);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
