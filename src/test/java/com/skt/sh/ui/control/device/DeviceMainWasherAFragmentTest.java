/*
 * Tests the washer screen's wash button against StandInServer. While the server says remote
 * control is off, the button only shows the washer_smart_mode_info toast, and wash stays "00".
 * After the server is told smart_control is on, the screen is closed and opened again to read it.
 * The button then sets wash to "01". The second test taps before the state loads and checks that
 * no command was sent.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Washer, two at home, the second's screen: while the washer's remote control is off, its button only tells so;
 *  once the washer reports it on, the button starts the wash. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainWasherAFragmentTest {

    @Test
    public void washButtonNeedsSmartControlThenStartsTheWash() {
        Intent intent = DeviceScreens.logIn("washer14@example.com", "01080000014");
        String other = Member.register("DVC9000014");
        String washer = Member.register("DVC9000014");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainWasherAFragment screen = DeviceScreens.open(home, "세탁기 2", DeviceMainWasherAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "LG전자"));

        DeviceScreens.click(screen.getView().findViewById(R.id.washer_button));
        String hint = home.getString(R.string.washer_smart_mode_info);
        // The toast uses a custom view, so its text is read from the message view in that layout
        // rather than through a shown-text lookup.
        assertTrue(shadowOf(home.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && t.getView().findViewById(R.id.message) != null
                && hint.contentEquals(((TextView) t.getView().findViewById(R.id.message)).getText())));
        // The refused tap sends nothing, so the server's wash stays at "00".
        assertEquals("00", DeviceScreens.state(washer).wash);

        // The new smart_control value is set only on the server; the open screen does not see it
        // until it loads state again.
        StandInServer.shared().deviceReport("washer14@example.com", washer, "smart_control", "on");
        screen.getView().findViewById(R.id.back).performClick();
        // The old fragment must be gone before the tile is opened again, or the new one could not
        // be told apart.
        DeviceScreens.waitFor(home, () -> !screen.isAdded());
        DeviceMainWasherAFragment again = DeviceScreens.open(home, "세탁기 2", DeviceMainWasherAFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(again.getView(), "LG전자"));
        DeviceScreens.click(again.getView().findViewById(R.id.washer_button));
        // wash reading "01" shows that the second tap, with remote control on, started the wash.
        DeviceScreens.waitFor(home, DeviceScreens.holds(washer, s -> s.wash, "01"));
        assertEquals(List.of(), StandInServer.shared().commandsTo("washer14@example.com", other));
    }

    /** The button tapped while the screen still waits for the washer's state sends nothing. */
    @Test
    public void buttonTappedBeforeTheWasherLoadsSendsNothing() {
        Intent intent = DeviceScreens.logIn("washer114@example.com", "01080000114");
        String washer = Member.register("DVC9000014");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceScreens.open(home, "세탁기");
        // The two-argument open plus made returns the fragment before its state has loaded, so the
        // next click hits an unloaded screen.
        DeviceMainWasherAFragment screen = DeviceScreens.made(home, DeviceMainWasherAFragment.class);
        screen.getView().findViewById(R.id.washer_button).performClick();
        // Waiting for the loaded label gives any queued command time to arrive before the
        // empty-list check.
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "LG전자"));
        assertEquals(List.of(), StandInServer.shared().commandsTo("washer114@example.com", washer));
    }
}
