/*
 * Logs two members in, one after the other, each on a new LoginActivity that shares the same app
 * and Preferences. logIn performs the whole round: it types the ID and password, clicks, starts
 * LoginHidingActivity from the intent the screen sent, and hands its result back. Success shows as
 * a finishing screen, the saved login ID and a non-empty token. Refusal shows as a dialog text and
 * a cleared password box. Preferences persist across the three screens, so the last step can
 * compare the second member's token with the first member's.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in with ID and password on the log-in screen, through the invisible log-in screen, against the stand-in. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /** Types the ID and password, presses log-in and hands the invisible log-in screen's result back. */
    private static void logIn(LoginActivity screen, String id, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.id_input)).setText(id);
        ((EditText) screen.findViewById(R.id.password_input)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        // The activity the screen started after the click; it must be the invisible log-in screen.
        Intent started = Drive.next(screen);
        assertNotNull("log-in screen started nothing", started);
        assertEquals(LoginHidingActivity.class.getName(), started.getComponent().getClassName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, started);
        // Drive.until returns whether the condition came true, so a log-in that never ends fails
        // here rather than passing silently.
        assertTrue("log-in did not end", Drive.until(hiding::isFinishing));
        ShadowActivity result = shadowOf(hiding);
        // The hidden activity is not the screen's real child, so its outcome is delivered to the
        // screen by hand.
        shadowOf(screen).receiveResult(started, result.getResultCode(), result.getResultIntent());
        // Waits for either outcome, a finishing screen on success or a dialog on refusal; callers
        // assert which one happened.
        Drive.until(() -> screen.isFinishing() || !Drive.dialogTexts(screen).isEmpty());
    }

    @Test
    public void twoMembersLogInAndAWrongPasswordIsRefused() throws Exception {
        StandInServer.shared();
        // Both accounts exist before any log-in; the refused attempt later uses the second account
        // with a different password.
        Drive.member("kim.login@example.com", "kimPass123!", "01020001111", "kim");
        Drive.member("lee.login@example.com", "leePass456!", "01020002222", "lee");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);

        LoginActivity first = Drive.start(LoginActivity.class, open);
        logIn(first, "kim.login@example.com", "kimPass123!");
        assertTrue(first.isFinishing());
        Intent next = Drive.next(first);
        // A first log-in goes on to ChangeTidGuideActivity.
        assertEquals(ChangeTidGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kim.login@example.com", Preferences.getLoginId());
        // Kept so the second member's token can be shown to differ.
        String kimToken = Preferences.getUserToken();
        assertFalse(kimToken.isEmpty());

        LoginActivity second = Drive.start(LoginActivity.class, open);
        logIn(second, "lee.login@example.com", "wrongPass789!");
        assertFalse(second.isFinishing());
        assertTrue(Drive.dialogTexts(second).toString(),
                Drive.dialogTexts(second).contains("아이디 또는 비밀번호가 일치하지 않습니다."));
        // A refused attempt empties only the password box, and the screen stays open for another
        // try.
        assertEquals("", ((EditText) second.findViewById(R.id.password_input)).getText().toString());

        // A new screen from the same intent is used, because the refused one stays open.
        LoginActivity third = Drive.start(LoginActivity.class, open);
        logIn(third, "lee.login@example.com", "leePass456!");
        assertTrue(third.isFinishing());
        assertEquals("lee.login@example.com", Preferences.getLoginId());
        assertFalse(Preferences.getUserToken().isEmpty());
        // The second member's log-in replaces the first member's token in Preferences.
        assertFalse(kimToken.equals(Preferences.getUserToken()));
    }
}
