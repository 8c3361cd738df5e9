package com.skt.sh.testing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.network.model.ReqDeviceRegistDevice;
import com.skt.sh.tracker.service.TrackerService;
import com.skt.sh.ui.activity.ChangeTidGuideActivity;
import com.skt.sh.ui.activity.IntroActivity;
import com.skt.sh.ui.activity.LoginActivity;
import com.skt.sh.ui.activity.LoginHidingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** A member that signs up with the app's own requests and logs in through the app's log-in screens. */
public final class Member {
    /**
     * Both values are fixed at construction; the only caller, signUp, always passes "passw0rd!" as
     * the password.
     */
    public final String loginId, password;

    /**
     * Private, so a Member exists only after signUp, and its password always matches the one
     * Drive.member registered.
     */
    private Member(String loginId, String password) {
        this.loginId = loginId;
        this.password = password;
    }

    /** Signs up a new member through the app's sign-up requests (Drive.member). */
    public static Member signUp(String loginId, String mobile) {
        StandInServer.shared();
        // The host hands bound services their binder: here the app's own tracker service.
        Intent tracker = new Intent(RuntimeEnvironment.getApplication(), TrackerService.class);
        // Robolectric then answers bindService for this component with the binder from a really
        // created TrackerService, so any later bind from the app gets onServiceConnected instead
        // of nothing.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(tracker.getComponent(),
                Robolectric.buildService(TrackerService.class, tracker).create().get().onBind(tracker));
        try {
            // The nickname is "nick" plus the mobile's last four characters, e.g. "01017000017"
            // gives "nick0017"; a mobile shorter than four characters makes substring throw.
            Drive.member(loginId, "passw0rd!", mobile, "nick" + mobile.substring(mobile.length() - 4));
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
        return new Member(loginId, "passw0rd!");
    }

    /** Starts the launcher's intro, logs in on LoginActivity (typing and pressing the button) and returns the intent
     *  of the home that the app starts. */
    public Intent logIn() {
        // The phone's user has allowed the permissions that the intro asks for; the launcher's intro then runs. Its
        // routing (to the guide, or the auto-login of a member who logged in earlier in the test) is left aside: the
        // log-in screen that the guide's smart-home button opens is started directly (IntroActivityTest goes through
        // the guide).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmartHomeConstants.REQUIRED_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), IntroActivity.class);
        // setup() runs create, start and resume; the idle after it runs what the intro posts while
        // it starts.
        Activity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        idle();
        Intent toLogin = new Intent(intro, LoginActivity.class);
        // Built with the intro as its context, as the guide's button would start it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.id_input)).setText(loginId);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        // Lets anything posted by the text changes run before the button is pressed.
        idle();
        login.findViewById(R.id.login_button).performClick();
        idle();
        // The button must have started an activity for result; that intent is taken off the
        // shadow's queue, so the next call sees only later starts.
        Intent hiding = shadowOf(login).getNextStartedActivityForResult().intent;
        // Robolectric never launches a started activity itself, so the hiding screen is built from
        // the captured intent.
        Activity engine = Robolectric.buildActivity(LoginHidingActivity.class, hiding).setup().get();
        // The hiding screen finishes once the log-in request has answered; waitFor keeps the
        // looper and background threads moving until then.
        waitFor(engine::isFinishing);
        // Delivers the hiding screen's result code and intent to LoginActivity, as the system
        // would through onActivityResult.
        shadowOf(login).receiveResult(hiding, shadowOf(engine).getResultCode(), shadowOf(engine).getResultIntent());
        idle();
        // Null when LoginActivity started nothing after the result; the method then returns null.
        Intent home = shadowOf(login).getNextStartedActivity();
        if (home != null && ChangeTidGuideActivity.class.getName().equals(home.getComponent().getClassName())) {
            // Keeps the smart-home account, as the guide's button offers.
            Activity tid = Robolectric.buildActivity(ChangeTidGuideActivity.class, home).setup().get();
            // Pressing it starts the home, which becomes the returned intent instead of the
            // guide's.
            tid.findViewById(R.id.use_sh_account_button).performClick();
            idle();
            home = shadowOf(tid).getNextStartedActivity();
        }
        return home;
    }

    /** Registers a device of a catalogue model with the app's registration request; returns its id. */
    public static String register(String dvcCd) {
        ReqDeviceRegistDevice req = new ReqDeviceRegistDevice();
        req.dvcCd = dvcCd;
        ReqDeviceRegistDevice.ResDeviceRegistDevice res = (ReqDeviceRegistDevice.ResDeviceRegistDevice) send(req);
        // Any result code but 1 fails the test with the server's message.
        if (res.resultCd != 1) throw new AssertionError("register: " + res.resultMsg);
        return res.resultDvcId;
    }

    /** The member's devices, as the server lists them. */
    public static List<ReqDeviceDeviceListForGroup.DeviceListData> devices() {
        // The cast holds only if Drive.send answers a device-list request with its matching
        // response class.
        return ((ReqDeviceDeviceListForGroup.ResDeviceDeviceListForGroup) send(new ReqDeviceDeviceListForGroup())).resultList;
    }

    /** Sends a request and waits for its answer. */
    public static ReqBase.ResBase send(ReqBase req) {
        try {
            return Drive.send(req);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, moving its clock on so that layout passes and delayed posts run too, until the condition
     *  holds (background requests answer meanwhile), at most Drive.WAIT_MILLIS. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is on the wall clock, not the looper's clock; a condition that is already
        // true returns before any idle.
        long end = System.currentTimeMillis() + Drive.WAIT_MILLIS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                // A real sleep gives background threads time to answer; idling alone would spin
                // without letting them run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Member.waitFor, drawing the activity's window each turn as the phone's frames do: the navigation's animated
     *  pushes start on a draw, and the screens load their data when the transition ends. */
    public static void waitFor(Activity activity, BooleanSupplier done) {
        View root = activity.getWindow().getDecorView();
        // One phone-sized bitmap, made once and reused for every draw of the loop.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            // Drawn before each check, so every poll produces one frame even when the condition is
            // already true.
            root.draw(canvas);
            return done.getAsBoolean();
        });
    }

    public static void idle() {
        // Runs every task due within the next 20 ms of the paused looper clock and moves that
        // clock on, so delayed posts fire as time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
}
