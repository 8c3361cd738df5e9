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

/** J8 gas alarm: the screen shows the normal picture; after the alarm reports a leak, reopening shows the warning. */
@RunWith(AppTestRunner.class)
public class DeviceMainGasAlarmAFragmentTest {

    @Test
    public void alarmScreenShowsNormalThenLeak() {
        Intent intent = DeviceScreens.logIn("gas19@example.com", "01080000019");
        String alarm = Member.register("DVC9000019");
        HomeActivity home = DeviceScreens.home(intent, 1);
        DeviceMainGasAlarmAFragment screen = DeviceScreens.open(home, "가스감지기", DeviceMainGasAlarmAFragment.class);
        DeviceScreens.waitFor(home, () -> picture(screen) == R.drawable.device_gas_normal);

        StandInServer.shared().deviceReport("gas19@example.com", alarm, "gas_leak", "02");
        screen.getView().findViewById(R.id.back).performClick();
        DeviceScreens.waitFor(home, () -> !screen.isAdded());
        DeviceMainGasAlarmAFragment again = DeviceScreens.open(home, "가스감지기", DeviceMainGasAlarmAFragment.class);
        DeviceScreens.waitFor(home, () -> picture(again) == R.drawable.device_gas_warning);
    }

    private static int picture(DeviceMainGasAlarmAFragment screen) {
        View image = screen.getView().findViewById(R.id.gas_alarm_img);
        return image.getBackground() == null ? 0 : shadowOf(image.getBackground()).getCreatedFromResId();
    }
}
