/*
 * Shows a TimeSettingWheelPopup2 with no initial time, moves its three wheels, confirms, and
 * checks the values its listener receives.
 */
package com.skt.sh.ui.popup;

import android.support.v4.app.FragmentActivity;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/** A time popup opened without an initial time reports the time the user scrolled the wheels to. */
@RunWith(AppTestRunner.class)
public class TimeSettingWheelPopup2Test {

    @Test
    public void confirmReportsTheScrolledTimeWhenOpenedWithoutOne() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme goes on the activity before setup() runs its creation, so the activity and the
        // popup it hosts are built with the app's theme.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        // Holds state, ampm, hour and minute as the listener gets them; an array lets the
        // anonymous listener write into it.
        final int[] chosen = new int[4];
        // The nulls and -1 arguments are the case under test: no initial time, so the wheels begin
        // at the current time.
        TimeSettingWheelPopup2 popup = new TimeSettingWheelPopup2(activity, "시간", "알림 시간", null, null, -1, -1, -1);
        popup.setDialogEventListener(new PopupListeners.TimeSettingPopup2Listener() {
            @Override
            public void onClick(DialogHost dialog, int state, int ampm, int h, int m) {
                chosen[0] = state; chosen[1] = ampm; chosen[2] = h; chosen[3] = m;
            }
        });
        popup.show(activity.getSupportFragmentManager(), BaseDialog.TAG);
        // Running the main looper lets the dialog's show complete, so Drive.dialogView can find
        // its wheels.
        shadowOf(activity.getMainLooper()).idle();

        // the wheels start at the current time; the user picks 7:25 in the other half of the day
        int ampm = 1 - Calendar.getInstance().get(Calendar.AM_PM);
        ((WheelView) Drive.dialogView(activity, R.id.ampm)).setCurrentItem(ampm);
        ((WheelView) Drive.dialogView(activity, R.id.hour)).setCurrentItem(6);
        ((WheelView) Drive.dialogView(activity, R.id.mins)).setCurrentItem(25);
        Drive.dialogView(activity, R.id.popup_confirm).performClick();

        // Hour wheel item 6 comes back as hour 7, while minute item 25 comes back as 25 and the
        // ampm item as given.
        assertArrayEquals(new int[] {BasePopup.BaseDialogListener.STATE_OK, ampm, 7, 25}, chosen);
    }
}
