package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerBFragment;
import com.skt.sh.ui.popup.CommonButtonLinearPopup;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Boiler (type C, the second boiler screen), two at home: the second runs smart control 02, whose room range is
 *  5-25, and reports a target of 30: its screen shows 25; plus there sends nothing, minus sends 24. The first gets no
 *  command. A boiler's trigger setting switched from the room mode (5-40) to the second mode (code 05, the floor
 *  target's) with no floor target stored shows that mode's range, 40-85 over 21 steps. */
@RunWith(AppTestRunner.class)
public class DeviceMainBoilerBFragmentTest {

    @Test
    public void secondBoilerNarrowRangeShows25AndMinusSends24() {
        Intent intent = DeviceScreens.logIn("boilerb32@example.com", "01080000032");
        String first = Member.register("DVC9000032");
        String boiler = Member.register("DVC9000032");
        // Mode 02 limits the room target to 5-25 before the target of 30 is reported.
        StandInServer.shared().deviceReport("boilerb32@example.com", boiler, "operation_mode", "02");
        StandInServer.shared().deviceReport("boilerb32@example.com", boiler, "interior_temperature_hope", "30");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainBoilerBFragment screen = DeviceScreens.open(home, "보일러 2", DeviceMainBoilerBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "가스 보일러"));
        TextView target = screen.getView().findViewById(R.id.want_value);
        // The reported 30 is shown as the range top, 25.
        DeviceScreens.waitFor(home, () -> "25".contentEquals(target.getText()));

        // Plus at the top sends nothing, and minus takes 25 down to 24; the command list below
        // holds only that one request.
        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        DeviceScreens.click(screen.getView().findViewById(R.id.minus));
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.interior_temperature_hope, "24"));
        DeviceScreens.waitFor(home, () -> "24".contentEquals(target.getText()));
        assertEquals(List.of("D06=24"), StandInServer.shared().commandsTo("boilerb32@example.com", boiler));
        assertEquals(List.of(), StandInServer.shared().commandsTo("boilerb32@example.com", first));
    }

    @Test
    public void triggerSettingSwitchedToFloorRangeWithoutFloorTarget() {
        Intent intent = DeviceScreens.logIn("boilerb42@example.com", "01080000042");
        String boiler = Member.register("DVC9000032");
        // An empty floor target means the trigger setting has no stored value for the second mode.
        StandInServer.shared().deviceReport("boilerb42@example.com", boiler, "floor_heating_temperature_hope", "");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainBoilerBFragment screen = DeviceScreens.open(home, "보일러", DeviceMainBoilerBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "가스 보일러")
                && screen.getView().findViewById(R.id.auto_control_device_setting_layout) != null);
        screen.getView().findViewById(R.id.auto_control_device_setting_layout).performClick();
        DeviceSettingBoilerBFragment setting = DeviceScreens.find(home, DeviceSettingBoilerBFragment.class);
        View main = setting.getView().findViewById(R.id.device_main_control);
        // The room mode's upper label shows 40 before the switch.
        assertEquals("40", ((TextView) main.findViewById(R.id.plus_text)).getText().toString());

        setting.getView().findViewById(R.id.mode_select_layout).performClick();
        CommonButtonLinearPopup modes = DeviceScreens.find(home, CommonButtonLinearPopup.class);
        ((ViewGroup) modes.getView().findViewById(R.id.container)).getChildAt(1).performClick();
        // The labels are read only after the popup has gone.
        DeviceScreens.waitFor(home, () -> !modes.isAdded());
        assertEquals("40", ((TextView) main.findViewById(R.id.minus_text)).getText().toString());
        assertEquals("85", ((TextView) main.findViewById(R.id.plus_text)).getText().toString());
        // The bar's maximum of 21 matches the second mode's 40-85 range even with no floor target
        // stored.
        assertEquals(21, ((SmartHomeSeekBar) main.findViewById(R.id.seekbar)).getMax());
    }
}
