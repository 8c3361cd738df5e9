/*
 * Helpers that walk the app's real UI under Robolectric. logIn and home start a member's home;
 * open and find reach a device's control screen; waitFor turns the main looper until a condition
 * holds, drawing the window on each turn. click and tap share lastAction, so every user action
 * comes more than two seconds after the previous one by the wall clock. state and holds read a
 * device's state from the server through Member.send, while all, views and shows search a view
 * tree. lastAction is static, so pacing carries across tests in one process.
 */
package com.skt.sh.ui.control.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** The way the user reaches a device's control screen: log in, the home's device tile, a tap on its controls. */
final class DeviceScreens {

    /** Signs a new member up and logs in; returns the intent of the home. */
    static Intent logIn(String loginId, String mobile) {
        return Member.signUp(loginId, mobile).logIn();
    }

    /** Starts the home and returns it once it lists the member's devices. */
    static HomeActivity home(Intent intent, int devices) {
        // The user has allowed location "all the time", so the home asks no more (its popup would queue before others).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The home is returned only when exactly the given number of device names is shown; any
        // other count times out.
        Member.waitFor(() -> views(home.getWindow().getDecorView(), R.id.device_name).size() == devices);
        return home;
    }

    /** Taps the home tile of the device named so and returns the control screen it opens, once shown. */
    static <T extends Fragment> T open(HomeActivity home, String name, Class<T> screen) {
        // find waits until the screen is visible, so a tile that is never tapped ends in a timeout
        // rather than a null.
        open(home, name);
        return find(home, screen);
    }

    /** Taps the home tile of the device named so. */
    static void open(HomeActivity home, String name) {
        for (View v : views(home.getWindow().getDecorView(), R.id.device_name)) {
            // The clickable tile is the name's grandparent view, and every shown tile with that
            // name is clicked.
            if (name.contentEquals(((TextView) v).getText())) ((View) v.getParent().getParent()).performClick();
        }
    }

    /** The screen of the class once the home shows it. */
    static <T extends Fragment> T find(HomeActivity home, Class<T> screen) {
        Object[] found = new Object[1];
        // The assignment inside the condition keeps the latest match, and the wait also needs it
        // visible before returning.
        waitFor(home, () -> (found[0] = find(home.getSupportFragmentManager(), screen)) != null
                && ((Fragment) found[0]).isVisible());
        return screen.cast(found[0]);
    }

    /** The screen of the class as soon as its view is made. Only the tasks due now run, the clock standing still, so
     *  its push animation has not ended and it has not asked for its device yet. */
    static <T extends Fragment> T made(HomeActivity home, Class<T> screen) {
        long end = System.currentTimeMillis() + Drive.WAIT_MILLIS;
        Fragment found;
        // Loops until the fragment exists and has made its view, timing out by the wall clock.
        while ((found = find(home.getSupportFragmentManager(), screen)) == null || found.getView() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs only what is due now without moving the looper's clock, unlike waitFor.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.cast(found);
    }

    /** Runs the main looper until the condition holds, drawing the activity's window each turn as the phone's frames
     *  do (the navigation's push animation starts on a draw, and the screen loads its device when it ends). The clock
     *  moves 100 ms a turn, so a screen's 10 s wait before it polls a command's result passes in a few seconds. */
    static void waitFor(Activity activity, BooleanSupplier done) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap valid before the first layout, when the window is
        // zero-sized; the canvas keeps the size from the start of the wait.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        // The timeout is measured by the wall clock, however far the looper's clock has moved.
        long end = System.currentTimeMillis() + Drive.WAIT_MILLIS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            root.draw(canvas);
            // Each turn moves looper time 100 ms, so a 10 s delay in the app takes 100 turns,
            // about a second of 10 ms sleeps plus work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short sleep gives wall time to threads outside the looper between turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the view shows a text that contains the words. */
    static boolean shows(View view, String words) {
        // A hidden view never matches, and neither does anything under it.
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), words)) return true;
        }
        return false;
    }

    /**
     * Depth first in the manager's order, returning the first match; it descends only into
     * fragments that are added.
     */
    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Wall-clock time of the last click or tap; starting at 0 means the first action does not
     * wait.
     */
    private static long lastAction;

    /** The user's next touch comes more than two seconds after the last (the screens refuse a control within 1 or 2 s of
     *  the previous one, by the wall clock, which runs slower here than the looper's). */
    private static void pace() {
        // For example, with the last action at 1000 and now 2500, the wait is 600 ms, putting the
        // next touch 2100 ms after the last.
        long wait = lastAction + 2100 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Member.idle();
        // Stamped after Member.idle, so the gap is counted from when the idling ended.
        lastAction = System.currentTimeMillis();
    }

    /** A click on a plain button, paced as a user's. */
    static void click(View v) {
        pace();
        v.performClick();
    }

    /** A finger's tap on a view: down, held while the press motion runs, up. */
    static void tap(View v) {
        pace();
        // Both events share the same down time t, as one gesture's events do; the 50 idles between
        // them let the press run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int i = 0; i < 50; i++) Member.idle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Member.idle();
        lastAction = System.currentTimeMillis(); // the screens count from the release, when the request goes
    }

    /** The device's state as the server holds it. */
    static ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo state(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        return (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req);
    }

    /** Whether the server holds the value for the device: asked at most every 300 ms, so waitFor's clock runs on. */
    static BooleanSupplier holds(String dvcId, Function<ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo, String> field,
                                 String value) {
        // The next allowed ask time sits in an array so the lambda can update it; starting at 0,
        // the first call asks at once.
        long[] next = {0};
        return () -> {
            // Returning false without asking lets waitFor keep advancing the looper between server
            // requests.
            if (System.currentTimeMillis() < next[0]) return false;
            next[0] = System.currentTimeMillis() + 300;
            return value.equals(field.apply(state(dvcId)));
        };
    }

    /** The views of the class under the view, in layout order. */
    static List<View> all(View view, Class<?> cls) {
        List<View> found = new ArrayList<>();
        // The view itself is included, and unlike views this ignores visibility.
        if (cls.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), cls));
        }
        return found;
    }

    static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // Only shown views are collected, but hidden groups are still descended; their children
        // then fail isShown.
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private DeviceScreens() {
    }
}
