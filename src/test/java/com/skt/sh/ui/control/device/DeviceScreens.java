package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The way the user reaches a device's control screen: log in, the home's device tile, a tap on its controls. */
final class DeviceScreens {

    /** Signs a new member up and logs in; returns the intent of the home. */
    static Intent logIn(String loginId, String mobile) {
        return Member.signUp(loginId, mobile).logIn();
    }

    /** Starts the home and returns it once it lists the member's devices. */
    static HomeActivity home(Intent intent, int devices) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Member.waitFor(() -> views(home.getWindow().getDecorView(), R.id.device_name).size() == devices);
        return home;
    }

    /** Whether the view shows a text that contains the words. */
    static boolean shows(View view, String words) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), words)) return true;
        }
        return false;
    }

    /** Taps the home tile of the device named so and returns the control screen it opens, once shown. */
    static <T extends Fragment> T open(HomeActivity home, String name, Class<T> screen) {
        for (View v : views(home.getWindow().getDecorView(), R.id.device_name)) {
            if (name.contentEquals(((TextView) v).getText())) ((View) v.getParent().getParent()).performClick();
        }
        Object[] found = new Object[1];
        waitFor(home, () -> (found[0] = find(home.getSupportFragmentManager(), screen)) != null
                && ((Fragment) found[0]).isVisible());
        return screen.cast(found[0]);
    }

    /** Like Member.waitFor, but draws the activity's window each turn as the phone's frames do (the navigation's
     *  push animation starts on a draw, and the screen loads its device when that animation ends). */
    static void waitFor(Activity activity, BooleanSupplier done) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        Member.waitFor(() -> {
            root.draw(canvas);
            return done.getAsBoolean();
        });
    }

    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A finger's tap on a view: down, held while the press motion runs, up. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int i = 0; i < 50; i++) Member.idle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Member.idle();
    }

    /** The device's state as the server holds it. */
    static ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo state(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        return (ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req);
    }

    static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private DeviceScreens() {
    }
}
