package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.model.PreparingArcSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J8 boiler (type D, the third boiler screen), two boilers at home: on the second's screen the server's mode 01 checks
 *  the room-heating button; the floor-heating button (numbered R.id.radio1 + 1) sets mode 05; plus from 80, the top
 *  of the floor range, asks for 84 (the dial never sends 81). The first boiler gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainBoilerCFragmentTest {

    @Test
    public void secondBoilerFloorButtonSetsModeAndTopSendsRapid84() {
        Intent intent = DeviceScreens.logIn("boilerc22@example.com", "01080000022");
        String first = Member.register("DVC9000022");
        String boiler = Member.register("DVC9000022");
        StandInServer.shared().deviceReport("boilerc22@example.com", boiler, "floor_heating_temperature_hope", "80");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainBoilerCFragment screen = DeviceScreens.open(home, "보일러 2", DeviceMainBoilerCFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "콘덴싱 보일러"));
        SmartHomeRadioGroup modes = screen.getView().findViewById(R.id.rgroup_type_control);
        SmartHomeRadioButton room = (SmartHomeRadioButton) modes.getChildAt(0);
        SmartHomeRadioButton floor = (SmartHomeRadioButton) modes.getChildAt(1);
        DeviceScreens.waitFor(home, () -> room.isChecked() && floor.isEnabled());

        DeviceScreens.tap(floor);
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.mode, "05"));
        DeviceScreens.waitFor(home, floor::isChecked);
        assertFalse(room.isChecked());
        TextView target = screen.getView().findViewById(R.id.want_value);
        DeviceScreens.waitFor(home, () -> "80".contentEquals(target.getText()));

        // The dial takes no press until the screen has re-read the device after the mode change (its 4 s delay), so
        // plus is pressed every 3 s of the wall clock, the screens' clock running on between, until the dial moves.
        PreparingArcSeekBar dial = screen.getView().findViewById(R.id.seekbar);
        int before = dial.getProgress();
        long[] next = {0};
        DeviceScreens.waitFor(home, () -> {
            if (System.currentTimeMillis() >= next[0]) {
                DeviceScreens.click(screen.getView().findViewById(R.id.plus));
                next[0] = System.currentTimeMillis() + 3000;
            }
            return dial.getProgress() != before;
        });
        DeviceScreens.waitFor(home, DeviceScreens.holds(boiler, s -> s.floor_heating_temperature_hope, "84"));
        DeviceScreens.waitFor(home, () -> "84".contentEquals(target.getText()));
        assertEquals(List.of("D05=05", "D08=84"), StandInServer.shared().commandsTo("boilerc22@example.com", boiler));
        assertEquals(List.of(), StandInServer.shared().commandsTo("boilerc22@example.com", first));
    }
}
