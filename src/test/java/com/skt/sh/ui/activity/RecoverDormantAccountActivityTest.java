/*
 * Checks that a dormant account is recovered from the intro. The member first logs in through
 * LoginActivity, and then the server marks the account dormant. The intro's auto log-in returns
 * status REST, and the intro starts RecoverDormantAccountActivity. That form is filled with the
 * agreement, a nickname and the SMS code read back from the server. Its completion logs in again
 * with status NORMAL and then starts ChangeTidGuideActivity. next and logIn relay started intents
 * and results by hand between activities built separately.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro's auto log-in finds the account dormant and opens the recovery, which reactivates it by SMS. */
@RunWith(AppTestRunner.class)
public class RecoverDormantAccountActivityTest {

    private static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        Drive.until(() -> {
            // Each round advances the main looper by 100 ms of simulated time, so delayed posts
            // run before the queue is checked; if Drive.until gives up, the assertion below fails
            // with "nothing started".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    /** Runs the invisible log-in screen that the activity started and hands its result back. */
    private static Intent logIn(Activity from) throws InterruptedException {
        Intent engine = next(from);
        assertEquals(LoginHidingActivity.class.getName(), engine.getComponent().getClassName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        assertTrue(Drive.until(hiding::isFinishing));
        // The result goes back to the screen that started the hidden log-in so it can continue its
        // own flow; the same intent is returned so callers can read result and result_user_stat.
        shadowOf(from).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());
        return shadowOf(hiding).getResultIntent();
    }

    private static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    @Test
    public void aDormantMemberIsReactivatedFromTheIntro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "01080008888";
        Member.signUp("yoon.rest@example.com", phone);
        LoginActivity login = Drive.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login.getWindow().getDecorView(), R.id.id_input, "yoon.rest@example.com");
        type(login.getWindow().getDecorView(), R.id.password_input, "passw0rd!");
        login.findViewById(R.id.login_button).performClick();
        logIn(login);
        // Drops whatever the first log-in started, so the first start next() finds afterwards is
        // the intro's.
        shadowOf(app).clearNextStartedActivities();
        StandInServer.shared().makeDormant("yoon.rest@example.com");

        shadowOf(app).grantPermissions(SmartHomeConstants.REQUIRED_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        IntroActivity intro = Drive.start(IntroActivity.class, new Intent(app, IntroActivity.class));
        // "REST" is the status reported once makeDormant has run, and the intro must answer it by
        // starting the recovery screen next.
        assertEquals("REST", logIn(intro).getStringExtra("result_user_stat"));
        Intent toRecover = next(intro);
        assertEquals(RecoverDormantAccountActivity.class.getName(), toRecover.getComponent().getClassName());

        RecoverDormantAccountActivity recover = Drive.start(RecoverDormantAccountActivity.class, toRecover);
        recover.findViewById(R.id.btn_positive).performClick();
        // btn_positive moves on to the form, and complete_button becoming shown marks that the
        // form is on screen before it is filled.
        Drive.until(() -> recover.findViewById(R.id.complete_button).isShown());
        recover.findViewById(R.id.checkbox_all_agree).performClick();
        type(recover.findViewById(R.id.nickname_input_layout), R.id.nickname_editor, "yoon");
        View sms = recover.findViewById(R.id.sms_auth_layout);
        type(sms, R.id.phone_number_editor, phone);
        sms.findViewById(R.id.request_sms_button).performClick();
        // The code is read from the server's record for this phone, the same number used at
        // sign-up, so the SMS request must have reached the server.
        assertTrue("no SMS", Drive.until(() -> Drive.smsCode(phone) != null));
        type(sms, R.id.sms_auth_number_editor, Drive.smsCode(phone));
        sms.findViewById(R.id.request_auth_button).performClick();
        // The complete button is waited on until enabled, which covers the time the code check
        // takes to answer.
        assertTrue(Drive.until(() -> recover.findViewById(R.id.complete_button).isEnabled()));
        recover.findViewById(R.id.complete_button).performClick();

        Intent result = logIn(recover);
        // result 1 with status NORMAL means the reactivated account logged in; the recovery screen
        // then moves to the ID-change guide.
        assertEquals(1, result.getIntExtra("result", 0));
        assertEquals("NORMAL", result.getStringExtra("result_user_stat"));
        assertEquals(ChangeTidGuideActivity.class.getName(), next(recover).getComponent().getClassName());
    }
}
