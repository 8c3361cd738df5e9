/*
 * Launches IntroActivity as the launcher would, with REQUIRED_PERMISSION and the overlay
 * permission already held, and follows the activities it starts. The first test sets a newer
 * latest version on StandInServer and presses cancel on the update popup. For an optional update
 * the intro goes on to IntroGuideActivity; for a mandatory one it finishes and starts nothing. The
 * second test goes from the guide through LoginActivity, LoginHidingActivity and
 * ChangeTidGuideActivity to Home. It then relaunches the intro to check that the automatic log-in
 * reaches Home. Each activity is built on its own, so results are handed back by hand with
 * receiveResult.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.support.v4.app.Fragment;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.popup.AppUpdatePopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's intro checks Play services and the version, then routes to the guide or logs in by itself. */
@RunWith(AppTestRunner.class)
public class IntroActivityTest {

    @After
    public void latestIsThisVersion() {
        // Clears the latest version a test set, so a later launch in another test does not meet
        // the update popup.
        StandInServer.shared().setLatestVersion(null, false);
    }

    private static IntroActivity launch() {
        // Touching shared() first makes sure the server instance exists before the intro sends its
        // first request.
        StandInServer.shared();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmartHomeConstants.REQUIRED_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), IntroActivity.class);
        return Drive.start(IntroActivity.class, launcher);
    }

    private static AppUpdatePopup updatePopup(IntroActivity intro) throws InterruptedException {
        AppUpdatePopup[] popup = new AppUpdatePopup[1];
        // Waits until an AppUpdatePopup fragment is attached or the intro has started something.
        // peek leaves that start in place for next(), and the helper returns null when the intro
        // moved on without a popup.
        Drive.until(() -> {
            for (Fragment f : intro.getSupportFragmentManager().getFragments()) {
                if (f instanceof AppUpdatePopup) popup[0] = (AppUpdatePopup) f;
            }
            return popup[0] != null || shadowOf(intro).peekNextStartedActivity() != null;
        });
        return popup[0];
    }

    /** The screen that the intro starts next, letting its delayed posts run too. */
    private static Intent next(IntroActivity intro) throws InterruptedException {
        Intent[] next = new Intent[1];
        Drive.until(() -> {
            // Moving the main looper forward 100 ms each round runs posts the intro has delayed,
            // which a plain wait would never reach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes what it returns, so each call to next() yields a
            // later start than the one before.
            return (next[0] = shadowOf(intro).getNextStartedActivity()) != null;
        });
        assertNotNull("the intro started nothing", next[0]);
        return next[0];
    }

    @Test
    public void oldVersionGetsTheUpdatePopupAndCancelGoesOnToTheGuideOrClosesWhenMandatory() throws Exception {
        StandInServer.shared().setLatestVersion("99.0", false);
        IntroActivity intro = launch();
        AppUpdatePopup popup = updatePopup(intro);
        assertNotNull("no update popup", popup);
        popup.getView().findViewById(R.id.cancel).performClick();
        assertEquals(IntroGuideActivity.class.getName(), next(intro).getComponent().getClassName());

        // The same shared server, now marking the newer version as mandatory, for a fresh launch.
        StandInServer.shared().setLatestVersion("99.0", true);
        IntroActivity mandatory = launch();
        updatePopup(mandatory).getView().findViewById(R.id.cancel).performClick();
        // Drive.until's boolean is asserted, so the test fails if cancelling a mandatory update
        // never finishes the intro.
        assertTrue(Drive.until(mandatory::isFinishing));
        assertNull(shadowOf(mandatory).getNextStartedActivity());
    }

    /** Starts the intro of a member who logged in before: it logs in through the invisible log-in screen. */
    private static Intent autoLogIn() throws InterruptedException {
        IntroActivity intro = launch();
        // For a member who logged in before, the intro's first start is the invisible log-in
        // screen.
        Intent engine = next(intro);
        assertEquals(LoginHidingActivity.class.getName(), engine.getComponent().getClassName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        assertTrue("auto log-in did not end", Drive.until(hiding::isFinishing));
        // The hidden screen was built separately, so its result code and intent are copied to the
        // intro the way the system would on finish.
        shadowOf(intro).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());
        // Only after the result does the intro start its real route and finish itself.
        Intent route = next(intro);
        assertTrue(intro.isFinishing());
        return route;
    }

    @Test
    public void newUserLogsInFromTheGuideAndIsThenLoggedInToHomeByTheIntro() throws Exception {
        // signUp only creates the account; with no earlier log-in the intro routes to the guide.
        Member.signUp("intro.auto@example.com", "01030003333");
        Intent guide = next(launch());
        assertEquals(IntroGuideActivity.class.getName(), guide.getComponent().getClassName());
        IntroGuideActivity intro = Drive.start(IntroGuideActivity.class, guide);
        intro.findViewById(R.id.smarthome_login).performClick();
        LoginActivity login = Drive.start(LoginActivity.class, Drive.next(intro));
        ((EditText) login.findViewById(R.id.id_input)).setText("intro.auto@example.com");
        ((EditText) login.findViewById(R.id.password_input)).setText("passw0rd!");
        login.findViewById(R.id.login_button).performClick();
        Intent engine = Drive.next(login);
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        assertTrue("log-in did not end", Drive.until(hiding::isFinishing));
        // The hidden screen's result goes back to the log-in screen, which then chooses the next
        // screen.
        shadowOf(login).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());
        Intent tidGuide = Drive.next(login);
        assertEquals(ChangeTidGuideActivity.class.getName(), tidGuide.getComponent().getClassName());
        ChangeTidGuideActivity tid = Drive.start(ChangeTidGuideActivity.class, tidGuide);
        // Pressed before use_sh_account_button; the final auto log-in assertion depends on this
        // choice having been saved.
        tid.findViewById(R.id.do_not_show_again).performClick();
        tid.findViewById(R.id.use_sh_account_button).performClick();
        assertEquals(HomeActivity.class.getName(), Drive.next(tid).getComponent().getClassName());

        // The next start logs the member in by itself, straight to Home now that the T-ID guide is not to be shown.
        assertEquals(HomeActivity.class.getName(), autoLogIn().getComponent().getClassName());
    }
}
