/*
 * Opens smart modes through the app link with two plugs registered and adds a mode that turns the
 * first plug on. An empty name is refused by toast; the mode is then saved as "Away", found in the
 * list and run through its confirm popup, and both plugs' power is read from the server. The
 * public static helpers until, power, toast, open, tap and find are shared by the other mode
 * tests. All waiting goes through until, which defers to Member.waitFor; find builds on it to wait
 * for a fragment to be shown.
 */
package com.skt.sh.ui.control.mode;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.UriSchemeLauncher;
import com.skt.sh.ui.popup.ModeMainCoachMarkPopup;
import com.skt.sh.ui.popup.ModeRunDeviceListPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Smart modes, from the smart-mode link on Home: a mode added with a device action, then run. */
@RunWith(AppTestRunner.class)
public class ModeMainFragmentTest {

    @Test
    public void addedModeRunsItsDeviceAndAnEmptyNameIsRefused() {
        Intent home = Member.signUp("modes1@example.com", "01020000111").logIn();
        String plugA = Member.register("DVC9000008");
        String plugB = Member.register("DVC9000008");
        FragmentActivity activity = open(home, "sktsmarthome://native/smart-mode?type=SIMPLE");
        ModeMainFragment list = find(activity, ModeMainFragment.class);
        ListView modes = list.getView().findViewById(R.id.list);
        until(activity, () -> modes.getAdapter() != null && modes.getAdapter().getCount() == 4); // the four default modes
        find(activity, ModeMainCoachMarkPopup.class).getView().findViewById(R.id.close).performClick(); // first visit's guide

        list.getView().findViewById(R.id.option1).performClick();
        ModeAddEditFragment add = find(activity, ModeAddEditFragment.class);
        ViewGroup devices = add.getView().findViewById(R.id.device_select_container_layout);
        // Two registered plugs give two device rows on the add screen.
        until(activity, () -> devices.getChildCount() == 2);
        View save = add.getView().findViewById(R.id.option);
        // Save starts disabled and is enabled only after a device is checked and its action set.
        assertFalse(save.isEnabled());
        View row = devices.getChildAt(0);
        row.findViewById(R.id.device_check).performClick();
        tap(row.findViewById(R.id.device_onoff));
        assertTrue(save.isEnabled());

        save.performClick(); // no name yet
        // The looper is idled so the refusal toast is shown before toast() reads it.
        Member.idle();
        assertEquals(activity.getString(R.string.error_input_mode_name_empty), toast());
        ((EditText) add.getView().findViewById(R.id.mode_name_edit).findViewById(R.id.edit_box)).setText("Away");
        save.performClick();
        // The wait ends only when the list is back on screen and holds the four defaults plus the
        // new mode.
        until(activity, () -> modes.isShown() && modes.getAdapter().getCount() == 5);
        assertEquals(String.format(activity.getString(R.string.mode_save_toast), "Away"), toast());

        modes.setSelection(4);
        until(activity, () -> modes.getLastVisiblePosition() >= 4);
        // ListView keeps children only for visible rows, so the adapter position is turned into a
        // child index. For example, with the first visible position 2, position 4 is child 2.
        View added = modes.getChildAt(4 - modes.getFirstVisiblePosition());
        assertEquals("Away", ((TextView) added.findViewById(R.id.mode_name)).getText().toString());
        added.findViewById(R.id.mode_run).performClick();
        ModeRunDeviceListPopup confirm = find(activity, ModeRunDeviceListPopup.class);
        confirm.getView().findViewById(R.id.confirm).performClick();
        until(activity, () -> "on".equals(power(plugA)));
        // Plug B was never part of the mode, so running it must leave plug B off.
        assertEquals("off", power(plugB));
    }

    /** Waits as Member.waitFor does, drawing the screen each turn as the display does: the navigation's animated
     *  pushes and pops start on a draw, and the screens load their data when the transition ends. */
    public static void until(FragmentActivity activity, BooleanSupplier done) {
        Member.waitFor(activity, done);
    }

    public static String power(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        // The power is read from the server record, not from the UI, and the response is cast to
        // its concrete type.
        return ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power;
    }

    public static String toast() {
        // Reads the message view of the latest toast's custom layout; it requires at least one
        // toast to have been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Follows the app link as the app's link entry takes it, then starts the home that lands on it. */
    public static FragmentActivity open(Intent home, String link) {
        // The intent names the launcher class explicitly, so Robolectric builds it directly. Its
        // setup runs before Home is built, and Home then lands on the linked screen.
        Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), UriSchemeLauncher.class)).setup();
        return Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
    }

    /** A finger press held long enough for the switch's motion, then released. */
    public static void tap(View view) {
        // Down and up share the down time t. 800 ms of main-looper time after each event lets the
        // switch's motion and any follow-up work run. The touch point (5, 5) lies inside the
        // view's bounds.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        // The assignment inside the lambda keeps the last fragment found. The wait also requires
        // its view to exist and be shown, so a fragment that is added but still transitioning in
        // is not returned.
        until(activity, () -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null
                && found[0].getView() != null && found[0].getView().isShown());
        return type.cast(found[0]);
    }

    private static Fragment find(List<Fragment> list, Class<?> type) {
        for (Fragment f : list) {
            // Depth-first: each fragment is tested, then its child fragments before the next
            // sibling. Only an added fragment matches, but the children of one that is not added
            // are still searched.
            if (type.isInstance(f) && f.isAdded()) return f;
            Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
