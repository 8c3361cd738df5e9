package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.device.setting.DeviceSettingBoilerAFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Locale;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Boiler (type B, first screen), two boilers at home: the second's screen shows its own temperatures; power on,
 *  then plus twice from 39.5 stops at the room range's top 40.0; the first boiler gets no command. On a phone set to
 *  German (decimal comma), a plus on the screen still sends 23.5 and a plus in its trigger setting still saves 23.5. */
@RunWith(AppTestRunner.class)
public class DeviceMainBoilerAFragmentTest {

    @Test
    public void secondBoilerPowerOnAndPlusStopsAtTop() {
        Intent intent = DeviceScreens.logIn("boiler2@example.com", "01080000002");
        String first = Member.register("DVC9000002");
        String boiler = Member.register("DVC9000002");
        StandInServer.shared().deviceReport("boiler2@example.com", boiler, "interior_temperature_hope", "39.5");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainBoilerAFragment screen = DeviceScreens.open(home, "보일러 2", DeviceMainBoilerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "경동나비엔"));
        TextView target = screen.getView().findViewById(R.id.want_value);
        // The reported target is not shown while the boiler is off; the test reports no power
        // state before switching it on.
        assertEquals("-", target.getText().toString());

        SmartHomeButton power = screen.getView().findViewById(R.id.option);
        DeviceScreens.tap(power);
        // The switch is checked only after the server has taken the power command.
        DeviceScreens.waitFor(home, power::isChecked);
        assertEquals("on", DeviceScreens.state(boiler).power);
        // Once on, the screen shows the target reported earlier.
        DeviceScreens.waitFor(home, () -> "39.5".contentEquals(target.getText()));

        // Two quick presses: the bar stops at its top, so the one request sends 40.0, not 40.5.
        DeviceScreens.click(screen.getView().findViewById(R.id.plus));
        screen.getView().findViewById(R.id.plus).performClick();
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.interior_temperature_hope, "40.0"));
        DeviceScreens.waitFor(home, () -> "40.0".contentEquals(target.getText()));
        // Exactly two commands in this order: power on, then the one target request.
        assertEquals(List.of("D03=on", "D06=40.0"), StandInServer.shared().commandsTo("boiler2@example.com", boiler));
        // The first boiler, with the same model code, must get nothing.
        assertEquals(List.of(), StandInServer.shared().commandsTo("boiler2@example.com", first));
    }

    @Test
    public void germanPhoneSavesAndSendsTemperaturesWithAPoint() {
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma; the server must still receive a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent intent = DeviceScreens.logIn("boilerde@example.com", "01080000042");
            String boiler = Member.register("DVC9000002");
            // Power is reported on so that the plus control sends at once.
            StandInServer.shared().deviceReport("boilerde@example.com", boiler, "power", "on");
            HomeActivity home = DeviceScreens.home(intent, 1);
            DeviceMainBoilerAFragment screen = DeviceScreens.open(home, "보일러", DeviceMainBoilerAFragment.class);
            DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "경동나비엔")
                    && screen.getView().findViewById(R.id.auto_control_device_setting_layout) != null);
            DeviceScreens.click(screen.getView().findViewById(R.id.plus)); // 23 → 23.5
            DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.interior_temperature_hope, "23.5"));
            assertEquals(List.of("D06=23.5"), StandInServer.shared().commandsTo("boilerde@example.com", boiler));

            // The trigger setting starts from the copy loaded with the screen, at 23.
            screen.getView().findViewById(R.id.auto_control_device_setting_layout).performClick();
            DeviceSettingBoilerAFragment setting = DeviceScreens.find(home, DeviceSettingBoilerAFragment.class);
            // The setting's trigger data comes from its arguments, and the test watches its target
            // field change.
            DeviceData trigger = (DeviceData) setting.getArguments().getSerializable("data");
            View room = setting.getView().findViewById(R.id.device_main_control);
            DeviceScreens.click(room.findViewById(R.id.plus)); // 23 → 23.5
            DeviceScreens.waitFor(home, () -> "23.5".equals(trigger.interior_temperature_hope));
            // Leaving the setting with back saves the trigger, which the server keeps as the first
            // trigger's target.
            setting.getView().findViewById(R.id.back).performClick();
            DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.trgInfoList.get(0).interior_temperature_hope, "23.5"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
