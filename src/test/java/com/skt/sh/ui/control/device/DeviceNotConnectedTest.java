/*
 * Marks a plug offline on StandInServer before the home screen loads, then opens its tile. A
 * dialog with dialog_device_not_connected_title and the plug's name must appear first. Its
 * positive button opens the plug screen anyway, where the power control must be disabled.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An offline device's tile asks first; its detail button still opens the screen, with the controls off. */
@RunWith(AppTestRunner.class)
public class DeviceNotConnectedTest {

    @Test
    public void offlinePlugTileWarnsAndScreenDisablesPower() {
        Intent intent = DeviceScreens.logIn("offline8@example.com", "01084000008");
        String plug = Member.register("DVC9000008");
        // The offline flag is set before the home screen is built, so the tile is made offline
        // from the start.
        StandInServer.shared().setConnected("offline8@example.com", plug, false);
        HomeActivity home = DeviceScreens.home(intent, 1);

        DeviceScreens.open(home, "플러그");
        String title = home.getString(R.string.dialog_device_not_connected_title);
        DeviceScreens.waitFor(home, () -> Drive.dialogTexts(home).contains(title));
        // The full dialog text is the failure message, so a failing run shows what the dialog
        // said.
        assertTrue(Drive.dialogTexts(home).toString(), Drive.dialogTexts(home).toString().contains("플러그"));

        Drive.dialogView(home, R.id.positive_btn).performClick(); // "device_detail"
        DeviceMainSmartPlugBFragment screen = DeviceScreens.find(home, DeviceMainSmartPlugBFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "다원DNS"));
        // The control is disabled once the screen has loaded, since the device is not connected.
        assertFalse(screen.getView().findViewById(R.id.control).isEnabled());
    }
}
