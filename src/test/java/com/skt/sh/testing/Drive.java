/*
 * Static helpers that act as a user and wait for the app's background work in the job tests. Most
 * waits go through until, which idles the main looper in 20 ms rounds up to WAIT_MILLIS, and
 * through the Member helpers. Taps are real touch events sent from the window root, and dialogs
 * and toasts are read through Robolectric shadows. The push helper runs the messaging service,
 * then the popup service that it starts, and returns the new dialog. send and member make the
 * app's own requests against StandInServer.
 */
package com.skt.sh.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.sh.R;

import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqSmsAuthNumber;
import com.skt.sh.network.model.v2.ReqMemberRegisterMember;
import com.skt.sh.service.EmergencyPopupService;
import com.skt.sh.ui.activity.DeviceRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screen, and waiting for the app's background requests, for the job tests. */
public final class Drive {

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and layout before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The wall-clock bound that the tests' waits for the app share: one that a loaded machine outlasts (the waits
     *  return as soon as their condition holds). */
    public static final long WAIT_MILLIS = 60_000;

    /** Runs the main looper (letting the requests' background threads answer) until the condition holds, WAIT_MILLIS at
     *  most. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        return until(done, WAIT_MILLIS);
    }

    /** Drive.until for at most the given time (a wait that sees that something does not happen stays short). */
    public static boolean until(BooleanSupplier done, long millis) throws InterruptedException {
        // Each round idles the main looper, checks the condition, then sleeps 20 ms so background
        // threads can post. On timeout it returns false and does not fail, so callers decide.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the phone's clock run a second a turn (drawing the window), at most the turns, until the condition holds;
     *  then waits for it as Member.waitFor(activity, done) does. */
    public static void passTime(Activity activity, int turns, BooleanSupplier done) throws InterruptedException {
        // The turns stop early once done holds. Each turn draws through waitFor(activity, () ->
        // true), advances the looper clock one second, then sleeps 100 ms; for example 5 turns
        // with the condition never true run 5 simulated seconds before the final wait.
        for (int i = 0; i < turns && !done.getAsBoolean(); i++, Thread.sleep(100)) {
            Member.waitFor(activity, () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Member.waitFor(activity, done);
    }

    /** The registration screen on top of the register activity's navigation; null before the first one comes. */
    public static Fragment screen(DeviceRegisterActivity activity) {
        try {
            return activity.navigationFragment.getCurrentFragment();
        } catch (RuntimeException notYet) { // the first screen comes with the catalogue's answer
            return null;
        }
    }

    /**
     * The wall-clock time of the previous tap. Being static, it spans every tap in the JVM.
     */
    private static long lastTap;

    /** A finger's tap at the middle of the view, where it shows in its window: the window's views route the touch, so
     *  only a view that shows there and takes touches gets it. Taps come a quarter second apart by the wall clock (the
     *  activities swallow a touch within 200 ms of the last as a double one). */
    public static void tap(View view) {
        try {
            // Keeps 250 ms between taps; with the last tap at 1000 and now at 1100 it sleeps 150
            // ms, and max turns an overdue wait into 0.
            Thread.sleep(Math.max(0, lastTap + 250 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastTap = System.currentTimeMillis();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The window location plus half the size gives the centre; at (100, 200) with 300 by 80
        // the tap lands at (250, 240).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending from the root lets the hierarchy's own hit testing choose the receiver. UP
        // follows DOWN 60 ms later at the same point, which makes it a short press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        Member.idle();
    }

    /** The next activity that the activity (or the application) started; null when none within the time bound. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity removes each
        // intent it returns, so a second call gives the following start.
        until(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The texts of the dialogs the activity shows now. */
    public static List<String> dialogTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                // Only dialogs that are showing count, and texts skips views that are not visible.
                if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** The view with the id in the dialog the activity shows now; null when none. */
    public static View dialogView(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first match across the fragments is returned. Unlike dialogTexts, this does not
            // check that the dialog is showing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View v = ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A push as FCM hands it to the app's messaging service; runs the popup service that it starts, and returns the
     *  popup that it shows at once (not one that the screen behind shows meanwhile); null when it shows none at once. */
    public static Dialog pushPopup(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the push JSON in the message extra, as FCM delivers it.
        Robolectric.buildService(com.skt.sh.util.FirebaseMessagingService.class, new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("message", json)).create().startCommand(0, 1);
        // Services started with another action are taken and passed over, because each
        // getNextStartedService call removes the one it returns.
        Intent[] started = new Intent[1]; // handed over on the messaging service's own thread
        Member.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && "com.skt.sh.ACTION_EMERGENCY_POPUP".equals(started[0].getAction()));
        ServiceController<EmergencyPopupService> popups = Robolectric.buildService(EmergencyPopupService.class, started[0]).create();
        // Dialogs shown before startCommand are counted so that the first one this command shows
        // is returned; for example 2 before and 3 after returns index 2.
        int shown = ShadowDialog.getShownDialogs().size();
        popups.startCommand(0, 1);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        return dialogs.size() > shown ? dialogs.get(shown) : null;
    }

    /** The text of the last toast shown; null when none. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The web view under the view whose last loaded address passes the test; null when none. */
    public static WebView webView(View view, Predicate<String> url) {
        // String.valueOf turns a null URL into "null", so the predicate never receives null.
        if (view instanceof WebView && url.test(String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()))) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) view).getChildAt(i), url);
                if (w != null) return w;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Sends the app's request and waits for its answer, which must be delivered. */
    public static ReqBase.ResBase send(ReqBase req) throws InterruptedException {
        ReqBase.ResBase[] res = new ReqBase.ResBase[1];
        // MIN_VALUE marks that no failure has been reported yet.
        int[] fail = {Integer.MIN_VALUE};
        req.setShowLoading(false);
        req.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkSuccess(ReqBase.ResBase resObj) {
                res[0] = resObj;
            }

            @Override
            public void onNetworkFail(ReqBase.ResBase resObj, int errorCode) {
                fail[0] = errorCode;
            }
        });
        // If until times out with neither set, the failure assertion passes and assertNotNull
        // reports "no answer".
        until(() -> res[0] != null || fail[0] != Integer.MIN_VALUE);
        // Any error code reported fails here with the code shown.
        assertEquals("network failure status", Integer.MIN_VALUE, fail[0]);
        assertNotNull("no answer", res[0]);
        return res[0];
    }

    /** The six-digit code in the last SMS the stand-in sent to the phone. */
    public static String smsCode(String phone) {
        // Takes six digits inside square brackets, for example "[123456]" gives "123456". A null
        // message becomes "null", which does not match, so the result is null.
        Matcher m = Pattern.compile("\\[(\\d{6})\\]").matcher(String.valueOf(StandInServer.shared().lastMessage(phone)));
        return m.find() ? m.group(1) : null;
    }

    /** A member signs up through the app's own sign-up requests (SMS code from the stand-in, then registration). */
    public static void member(String loginId, String password, String phone, String nick) throws InterruptedException {
        ReqSmsAuthNumber sms = new ReqSmsAuthNumber();
        sms.mobileNo = phone;
        assertEquals(1, send(sms).resultCd);
        ReqMemberRegisterMember join = new ReqMemberRegisterMember();
        join.loginId = loginId;
        join.loginPwd = password;
        join.userMobileNo = phone;
        // The code is read from the SMS that StandInServer recorded for the request above, so the
        // two requests must go in this order.
        join.certNo = smsCode(phone);
        join.userNickNm = nick;
        assertEquals(1, send(join).resultCd);
    }

    /**
     * Only static helpers, so no instance is made.
     */
    private Drive() {
    }
}
