/*
 * Opens device setting screens by both of their routes and checks what they save on the server.
 * powerOffByTrigger drives the home, a device screen's auto-control row and its setting screen
 * with DeviceScreens' helpers. The mode test instead opens the mode screens by a deep link through
 * ModeMainFragmentTest and waits with that test's find and until. In both, the server's state,
 * read with Member.send through state, modeSer and detail, is what the checks rest on.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqModeAddList;
import com.skt.sh.network.model.v2.ReqModeListDetail;
import com.skt.sh.network.model.v2.ReqModeManage;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.setting.DeviceSettingAirpurifierAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerAFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingRangeHoodFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingStrongBoxFragment;
import com.skt.sh.ui.control.mode.ModeAddEditFragment;
import com.skt.sh.ui.control.mode.ModeMainFragment;
import com.skt.sh.ui.control.mode.ModeMainFragmentTest;
import com.skt.sh.ui.control.mode.ModeManageFragment;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;

/** Setting screens (DeviceUtils.createDeviceSettingFragment's families), by the two paths that open them: the
 *  auto-control row of the boiler, air-con and purifier screens (what a trigger does, saved on return; the free boiler
 *  and purifier here), and a mode's device row, the only way to the range hood, strong box, water purifier and robot
 *  cleaner ones. */
@RunWith(AppTestRunner.class)
public class DeviceSettingScreensTest {

    @Test
    public void triggerSettingsOfBoilerAndPurifierTurnPowerOff() {
        Intent intent = DeviceScreens.logIn("set2@example.com", "01084000002");
        String boiler = Member.register("DVC9000002");
        String purifier = Member.register("DVC9000004");
        HomeActivity home = DeviceScreens.home(intent, 2);
        powerOffByTrigger(home, "보일러", DeviceMainBoilerAFragment.class, DeviceSettingBoilerAFragment.class, boiler);
        powerOffByTrigger(home, "공기청정기", DeviceMainAirpurifierAFragment.class, DeviceSettingAirpurifierAFragment.class, purifier);
    }

    /** The device's screen, its trigger row's device setting, the power switched off there, and back: the trigger's
     *  action is saved off on the server and the row says so. */
    private static void powerOffByTrigger(HomeActivity home, String name, Class<? extends Fragment> screenCls,
                                          Class<? extends Fragment> settingCls, String dvcId) {
        int[] turns = {0}; // Home ignores a tap while it refreshes its devices (as it does on coming back)
        DeviceScreens.waitFor(home, () -> {
            // The tile is tapped again every 20 turns, about 2 s of looper time, until the screen
            // appears; turns 0, 20, 40 and so on tap.
            if (turns[0]++ % 20 == 0) DeviceScreens.open(home, name);
            // shown only checks that the screen is present; DeviceScreens.find then waits until it
            // is visible.
            return shown(home.getSupportFragmentManager(), screenCls);
        });
        Fragment screen = DeviceScreens.find(home, screenCls);
        // The auto-control row may not exist or show until the screen has loaded its device.
        DeviceScreens.waitFor(home, () -> screen.getView().findViewById(R.id.auto_control_device_setting_layout) != null
                && screen.getView().findViewById(R.id.auto_control_device_setting_layout).isShown());
        screen.getView().findViewById(R.id.auto_control_device_setting_layout).performClick();
        Fragment setting = DeviceScreens.find(home, settingCls);
        // The power control is driven by a touch down and up rather than performClick.
        DeviceScreens.tap(setting.getView().findViewById(R.id.device_power).findViewById(R.id.power));
        setting.getView().findViewById(R.id.back).performClick();
        // The first trigger's action on the server must read power off once the setting screen is
        // left.
        DeviceScreens.waitFor(home, DeviceScreens.holds(dvcId, s -> s.trgInfoList.get(0).power, "off"));
        // !setting.isAdded confirms the back has finished before the row's text is read.
        DeviceScreens.waitFor(home, () -> !setting.isAdded() && home.getString(R.string.power_off).contentEquals(
                ((TextView) screen.getView().findViewById(R.id.auto_control_device_setting_info)).getText()));
        screen.getView().findViewById(R.id.back).performClick();
        // Back on the home with both device names shown again, so the next call's open finds its
        // tile.
        DeviceScreens.waitFor(home, () -> !screen.isAdded()
                && DeviceScreens.views(home.getWindow().getDecorView(), R.id.device_name).size() == 2);
    }

    private static boolean shown(android.support.v4.app.FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            // Unlike DeviceScreens.find, a match counts even if that fragment is not added, while
            // only added fragments are searched inside.
            if (cls.isInstance(f) || f.isAdded() && shown(f.getChildFragmentManager(), cls)) return true;
        }
        return false;
    }

    @Test
    public void rangeHoodAndStrongBoxSettingsOfAModeAreSavedWithTheMode() {
        Intent intent = DeviceScreens.logIn("set22@example.com", "01084000022");
        String hood = Member.register("DVC9000092");
        Member.register("DVC9000023");
        ReqModeManage cooking = new ReqModeManage(); // "Cooking" leaves the hood off and the safe's button off at first
        cooking.modeNm = "Cooking";
        // Both devices of the add list are put in the mode; the test later treats the first as the
        // range hood and the second as the strong box.
        cooking.dvcList = ((ReqModeAddList.ResModeAddList) Member.send(new ReqModeAddList())).dvcList;
        cooking.dvcList.get(0).modeRelYn = "Y";
        cooking.dvcList.get(1).modeRelYn = "Y";
        assertEquals(1, Member.send(cooking).resultCd);

        FragmentActivity activity = ModeMainFragmentTest.open(intent, "sktsmarthome://native/smart-mode?type=SIMPLE");
        ModeMainFragment main = find(activity, ModeMainFragment.class);
        // The coach mark is closed before the mode screen's option button is used.
        find(activity, ModeMainCoachMarkPopup.class).getView().findViewById(R.id.close).performClick();
        main.getView().findViewById(R.id.option2).performClick();
        ListView rows = find(activity, ModeManageFragment.class).getView().findViewById(R.id.list);
        // Five rows are waited for and the fifth opened, the same entry modeSer reads as the new
        // mode.
        until(activity, () -> rows.getChildCount() == 5);
        rows.getChildAt(4).performClick();
        ModeAddEditFragment edit = find(activity, ModeAddEditFragment.class);
        ViewGroup devices = edit.getView().findViewById(R.id.device_select_container_layout);
        until(activity, () -> devices.getChildCount() == 2);
        devices.getChildAt(0).findViewById(R.id.device_layout).performClick();

        DeviceSettingRangeHoodFragment setting = find(activity, DeviceSettingRangeHoodFragment.class);
        SmartHomeRadioGroup wind = setting.getView().findViewById(R.id.radiogroup);
        // The wind radio buttons are looked up by the hash code of their label as id, here the
        // label at index 1 of range_mode_wind_level.
        View strong = wind.findViewById(activity.getResources().getStringArray(R.array.range_mode_wind_level)[1].hashCode());
        DeviceScreens.tap(strong);
        setting.getView().findViewById(R.id.back).performClick();
        // The mode's device row then shows the chosen wind level's label.
        until(activity, () -> !setting.isAdded() && "강".contentEquals(
                ((TextView) devices.getChildAt(0).findViewById(R.id.device_info)).getText()));
        devices.getChildAt(1).findViewById(R.id.device_layout).performClick();
        DeviceSettingStrongBoxFragment safe = find(activity, DeviceSettingStrongBoxFragment.class);
        DeviceScreens.tap(safe.getView().findViewById(R.id.device_btn_active).findViewById(R.id.icon));
        safe.getView().findViewById(R.id.back).performClick();
        until(activity, () -> !safe.isAdded());

        // The edit screen's option saves the mode with both device settings.
        edit.getView().findViewById(R.id.option).performClick();
        // The hood's saved airflow becomes "03" and the safe's button_active becomes on, both read
        // from the mode's detail.
        until(activity, () -> "03".equals(detail(modeSer()).get(0).airflow));
        assertEquals("on", detail(modeSer()).get(1).button_active);
        assertEquals("00", DeviceScreens.state(hood).airflow); // the mode's setting, not yet a control
    }

    private static String modeSer() {
        // The fifth mode of a fresh list, the one this test created.
        return ((com.skt.sh.network.model.v3.ReqModeListV3.ResModeListV3) Member.send(new com.skt.sh.network.model.v3.ReqModeListV3()))
                .resultList.get(4).modeSer;
    }

    private static java.util.List<com.skt.sh.network.model.v2.DeviceData> detail(String modeSer) {
        ReqModeListDetail req = new ReqModeListDetail();
        req.modeSer = modeSer;
        // The first result's device list, in the order the devices were put in the mode.
        return ((ReqModeListDetail.ResModeListDetail) Member.send(req)).resultList.get(0).dvcList;
    }
}
