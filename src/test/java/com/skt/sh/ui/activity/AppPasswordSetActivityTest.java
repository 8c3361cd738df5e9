/*
 * Runs the PIN screen twice in one test. In "set" mode, a PIN typed twice is stored in Preferences
 * and the screen finishes. In "intro" mode, a wrong PIN keeps the screen open with a counted
 * failure message, and the stored PIN finishes it with RESULT_OK. The intro half checks against
 * the PIN the set half saved, so the two halves must run in this order.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app lock PIN is set on the settings' PIN screen and checked by the intro's PIN screen. */
@RunWith(AppTestRunner.class)
public class AppPasswordSetActivityTest {

    /**
     * Indexed by digit value, so KEYS[c - '0'] turns a character into its key's view id; slot 0
     * holds no key id, so only the digits 1 to 9 are mapped.
     */
    private static final int[] KEYS = {0, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private static void press(Activity screen, String digits) throws Exception {
        // Each character's distance from '0' picks the key, so "1357" clicks one, three, five and
        // seven in that order.
        for (char c : digits.toCharArray()) screen.findViewById(KEYS[c - '0']).performClick();
        // The condition is never true, so this waits out the whole 10_000 limit and gives the
        // screen time to handle the last key before the caller reads it.
        Drive.until(() -> false, 10_000);
    }

    @Test
    public void setPinThenIntroRefusesAWrongOneAndTakesTheRightOne() throws Exception {
        Intent set = new Intent(RuntimeEnvironment.getApplication(), AppPasswordSetActivity.class).putExtra("app_password", "set");
        AppPasswordSetActivity setting = Drive.start(AppPasswordSetActivity.class, set);
        press(setting, "1357");
        // After the first four digits nothing is saved yet; the guide text instead asks for the
        // same PIN once more to confirm it.
        assertEquals("확인을 위해 비밀번호를 한 번 더 입력해 주세요.", ((TextView) setting.findViewById(R.id.password_guide_text)).getText().toString());
        press(setting, "1357");
        assertTrue(setting.isFinishing());
        // Only the matching second entry stores the PIN.
        assertEquals("1357", Preferences.getAppPassword());

        // The intro opens the PIN screen as IntroActivity.showInputAppPassword does.
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), AppPasswordSetActivity.class).putExtra("app_password", "intro");
        AppPasswordSetActivity check = Drive.start(AppPasswordSetActivity.class, intro);
        press(check, "2468");
        // A wrong PIN keeps the screen open and counts the failure out of five.
        assertFalse(check.isFinishing());
        assertEquals("비밀번호가 일치하지 않습니다. (1/5회)", ((TextView) check.findViewById(R.id.password_guide_text)).getText().toString());
        press(check, "1357");
        assertTrue(check.isFinishing());
        // RESULT_OK is what the screen's caller receives when the right PIN is typed.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }
}
