/*
 * Checks the mood-light radio buttons of the type-C air purifier screen for the second of two
 * same-kind devices. The buttons are collected from moodcontrol in order. The test waits for the
 * server's current mood to check the third button, taps the first button, and confirms on the
 * server and then on the view that it sends mood 03. The command logs show one command to that
 * purifier and none to the other.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Air purifier (type C), two at home: the second's screen checks the mood button of the server's mood light 01
 *  (the third); the first mood button sets 03 on that purifier. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainAirpurifierCFragmentTest {

    @Test
    public void secondPurifierCMoodButtonSetsMoodLight() {
        Intent intent = DeviceScreens.logIn("purec45@example.com", "01080000045");
        String first = Member.register("DVC9000045");
        String purifier = Member.register("DVC9000045");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainAirpurifierCFragment screen = DeviceScreens.open(home, "공기청정기 2",
                DeviceMainAirpurifierCFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "무드등 공기청정기"));
        // DeviceScreens.all gathers the SmartHomeRadioButton views under moodcontrol in layout
        // order; that order decides which button is first and which third.
        List<View> moods = DeviceScreens.all(screen.getView().findViewById(R.id.moodcontrol),
                SmartHomeRadioButton.class);
        // Index 0 and index 2 are the two buttons this test uses.
        SmartHomeRadioButton firstMood = (SmartHomeRadioButton) moods.get(0);
        SmartHomeRadioButton thirdMood = (SmartHomeRadioButton) moods.get(2);
        // The third button being checked shows the server's current mood 01 has been drawn; the
        // first must also be enabled before it can be tapped.
        DeviceScreens.waitFor(home, () -> thirdMood.isChecked() && firstMood.isEnabled());

        // The first button maps to mood 03, not 01, so position and value differ.
        DeviceScreens.tap(firstMood);
        DeviceScreens.waitFor(home, DeviceScreens.holds(purifier, s -> s.mood_light, "03"));
        DeviceScreens.waitFor(home, firstMood::isChecked);
        // Checking the first button clears the third, which shows the buttons act as one group.
        assertFalse(thirdMood.isChecked());
        // Exactly one mood command reached this purifier.
        assertEquals(List.of("D74=03"), StandInServer.shared().commandsTo("purec45@example.com", purifier));
        assertEquals(List.of(), StandInServer.shared().commandsTo("purec45@example.com", first));
    }
}
