/*
 * Tests the strong-box screen in two ways. The first test opens the second of two boxes and turns
 * its button_active switch on, checking the server state and that the other box got no command.
 * The second test opens the NSOK popup from the info screen and enters the ID and phone. It holds
 * the request by swapping the AsyncTask executor, cancels the popup, then releases the request.
 * The late answer must reach the server without reopening the popup.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Strong box, two at home, the second's screen: the screen shows the box's buttons inactive, as the server
 *  holds; its switch activates them. The first gets no command. */
@RunWith(AppTestRunner.class)
public class DeviceMainStrongBoxFragmentTest {

    @Test
    public void secondTileOpensStrongBoxAndSwitchActivatesButtons() {
        Intent intent = DeviceScreens.logIn("safe23@example.com", "01080000023");
        String other = Member.register("DVC9000023");
        String box = Member.register("DVC9000023");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainStrongBoxFragment screen = DeviceScreens.open(home, "금고 2", DeviceMainStrongBoxFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "스마트 금고"));
        // btn_active is searched for SmartHomeButton views and the first is the switch; get(0)
        // throws if there is none.
        SmartHomeButton active = (SmartHomeButton) DeviceScreens.all(screen.getView().findViewById(R.id.btn_active),
                SmartHomeButton.class).get(0);
        assertFalse(active.isChecked());

        DeviceScreens.tap(active);
        DeviceScreens.waitFor(home, active::isChecked);
        // The server's button_active must read "on" for the opened box after the switch shows
        // checked.
        assertEquals("on", DeviceScreens.state(box).button_active);
        assertEquals(List.of(), StandInServer.shared().commandsTo("safe23@example.com", other));
    }

    /** NSOK on the box's info screen: the ID and phone go, the user cancels before the answer; the late answer is left
     *  alone (it used to tell the listener and read a string of the closed popup, which threw). */
    @Test
    public void nsokAnswerAfterCancelIsIgnored() throws InterruptedException {
        Intent intent = DeviceScreens.logIn("safe24@example.com", "01080000024");
        String box = Member.register("DVC9000023");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainStrongBoxFragment screen = DeviceScreens.open(home, "금고", DeviceMainStrongBoxFragment.class);
        DeviceScreens.waitFor(home, () -> DeviceScreens.shows(screen.getView(), "스마트 금고"));
        DeviceScreens.click(screen.getView().findViewById(R.id.info).findViewById(R.id.title));
        DeviceInfoFragment info = DeviceScreens.find(home, DeviceInfoFragment.class);
        DeviceScreens.click(info.getView().findViewById(R.id.nsok_certificaion_layout));
        DeviceScreens.waitFor(home, () -> Drive.dialogView(home, R.id.popup_edit_box) != null);
        ((EditText) Drive.dialogView(home, R.id.popup_edit_box)).setText("ABCD1234");
        ((EditText) Drive.dialogView(home, R.id.phone_num_popup_edit_box)).setText("01080000024");

        // Runnables handed to AsyncTask are collected here instead of run, so the request waits
        // until they are released.
        List<Runnable> slow = new ArrayList<>(); // a slow network: the request's answer comes after the cancel
        ShadowPausedAsyncTask.overrideExecutor(slow::add);
        // Confirm starts the request, which is held in slow; cancel then closes the popup while it
        // waits.
        DeviceScreens.click(Drive.dialogView(home, R.id.popup_confirm));
        Drive.dialogView(home, R.id.popup_cancel).performClick();
        // Lets the main looper finish the cancel before the held request is allowed to run.
        Member.idle();
        // The default executor is restored first, so nothing started later is caught in the list.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held runnables now run on the thread pool, so their answer comes after the popup
        // closed.
        slow.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        // The server storing the system ID shows the held request did go out and got its answer.
        DeviceScreens.waitFor(home, () -> "ABCD1234".equals(StandInServer.shared().deviceState("safe24@example.com", box).get("nsokSystemId")));
        // The condition never holds, so this just waits its full timeout, giving the late answer
        // time to be handled.
        Drive.until(() -> false, 1000);
        // The popup must still be gone; the late answer does not open it again.
        assertEquals(null, Drive.dialogView(home, R.id.popup_edit_box));
    }
}
