/*
 * Registers one plug, opens its screen and turns it on. It then follows the screen's notification
 * entry to HistoryFragment and expects a "플러그 power on" line. Going back returns to the plug
 * screen, whose info entry opens DeviceInfoFragment showing the model name.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** From a device screen, the history lists the control just sent and the info screen shows the device's model. */
@RunWith(AppTestRunner.class)
public class DeviceInfoAndHistoryTest {

    @Test
    public void plugHistoryListsPowerOnAndInfoShowsModel() {
        Intent intent = DeviceScreens.logIn("history8@example.com", "01085000008");
        Member.register("DVC9000008");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainSmartPlugBFragment screen = DeviceScreens.open(home, "플러그", DeviceMainSmartPlugBFragment.class);
        // Waiting for the maker text means the device's state has loaded before the power tap.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        SmartHomeButton power = screen.getView().findViewById(R.id.control);
        DeviceScreens.tap(power);
        // The history is opened only once the button shows checked, so the control it should list
        // has been handled.
        DeviceScreens.waitFor(home, power::isChecked);

        // The click goes to the entry's title view inside the notification container.
        screen.getView().findViewById(R.id.notification).findViewById(R.id.title).performClick();
        HistoryFragment history = DeviceScreens.find(home, HistoryFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(history.getView(), "플러그 power on"));

        history.getView().findViewById(R.id.back).performClick();
        // Both conditions are needed: the history must be removed and the plug screen visible
        // again before its info entry can be clicked.
        DeviceScreens.waitFor(home, () -> !history.isAdded() && screen.isVisible());
        screen.getView().findViewById(R.id.info).findViewById(R.id.title).performClick();
        DeviceInfoFragment info = DeviceScreens.find(home, DeviceInfoFragment.class);
        // The info screen shows the model name, not the device's given name.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(info.getView(), "스마트 플러그"));
    }
}
