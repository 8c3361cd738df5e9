/*
 * Opens both gas alarm screens in turn from the same home activity and compares the drawable
 * resource behind each screen's picture, read through the Robolectric shadow of its background.
 * The second device's leak is reported before the home activity starts, so each screen reads its
 * own state on its first load.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Gas alarm, two at home, the second reporting a leak: the first's screen shows the normal picture, the second's
 *  the warning. */
@RunWith(AppTestRunner.class)
public class DeviceMainGasAlarmAFragmentTest {

    @Test
    public void eachAlarmScreenShowsItsOwnState() {
        Intent intent = DeviceScreens.logIn("gas19@example.com", "01080000019");
        Member.register("DVC9000019");
        String alarm = Member.register("DVC9000019");
        StandInServer.shared().deviceReport("gas19@example.com", alarm, "gas_leak", "02");
        HomeActivity home = DeviceScreens.home(intent, 2);
        DeviceMainGasAlarmAFragment screen = DeviceScreens.open(home, "가스감지기", DeviceMainGasAlarmAFragment.class);
        DeviceScreens.waitFor(home, () -> picture(screen) == R.drawable.device_gas_normal);

        screen.getView().findViewById(R.id.back).performClick();
        // Waiting for removal keeps the two screens from being open at once when the second tile
        // is opened.
        DeviceScreens.waitFor(home, () -> !screen.isAdded());
        DeviceMainGasAlarmAFragment second = DeviceScreens.open(home, "가스감지기 2", DeviceMainGasAlarmAFragment.class);
        DeviceScreens.waitFor(home, () -> picture(second) == R.drawable.device_gas_warning);
    }

    private static int picture(DeviceMainGasAlarmAFragment screen) {
        View image = screen.getView().findViewById(R.id.gas_alarm_img);
        // Returns the resource id the background drawable was created from, or 0 when there is
        // none. 0 is never a valid Android resource id, so a missing background fails both picture
        // checks.
        return image.getBackground() == null ? 0 : shadowOf(image.getBackground()).getCreatedFromResId();
    }
}
