/*
 * Registers a boiler, opens its screen through DeviceScreens and waits for the auto-control text
 * "실내 온도가 18". Two plus clicks in ReservationAutoControlFragment then bring it to "실내 온도가 20", one
 * step per click. After back, both the boiler screen and the server's first trigger must hold 20.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.reservation.ReservationAutoControlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Auto control: from the boiler's auto-control section, ReservationAutoControlFragment moves the trigger's
 *  standard temperature with its plus button; leaving it saves the value on the server and the section shows it. */
@RunWith(AppTestRunner.class)
public class DeviceAutoControlTest {

    @Test
    public void boilerTriggerTemperatureIsRaisedAndSaved() {
        Intent intent = DeviceScreens.logIn("auto2@example.com", "01083000002");
        String boiler = Member.register("DVC9000002");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainBoilerAFragment screen = DeviceScreens.open(home, "보일러", DeviceMainBoilerAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "실내 온도가 18"));

        View section = screen.getView().findViewById(R.id.auto_control_setting);
        section.findViewById(R.id.auto_control_condition_layout_for_multi_line).performClick();
        // The rule screen opened by the condition click is looked up by class.
        ReservationAutoControlFragment rule = DeviceScreens.find(home, ReservationAutoControlFragment.class);
        View plus = rule.getView().findViewById(R.id.auto_control_condition).findViewById(R.id.plus);
        plus.performClick();
        plus.performClick();
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(rule.getView(), "실내 온도가 20"));

        rule.getView().findViewById(R.id.back).performClick();
        // !rule.isAdded() makes sure the rule screen is gone, so the "20" is read from the boiler
        // screen and not from the rule.
        DeviceScreens.waitFor(home, () -> !rule.isAdded() && DeviceScreens.shows(screen.getView(), "실내 온도가 20"));
        // The server keeps stndVal as the string "20", and the first trigger in trgInfoList is the
        // one that was changed.
        assertEquals("20", DeviceScreens.state(boiler).trgInfoList.get(0).stndVal);
    }
}
