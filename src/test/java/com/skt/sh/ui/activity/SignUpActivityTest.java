/*
 * Walks a new member through sign-up. The path starts at the intro guide's join button and goes to
 * the join-type screen, where five logo taps reveal the hidden smart-home join. On the sign-up
 * form, a wrong SMS code must be refused before the real one is accepted. Completion runs a hidden
 * log-in whose result is relayed by hand. The completed guide must name the new id, and its start
 * button leads to Home. type and text are cast shortcuts on the given screen's views.
 */
package com.skt.sh.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from the intro guide's join button, with the SMS code the server sent, to the completed guide and Home. */
@RunWith(AppTestRunner.class)
public class SignUpActivityTest {

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewMemberSignsUpWithTheSmsCodeAfterAWrongOne() throws Exception {
        // The shared server is obtained before any screen starts, so it exists before the first
        // request is made.
        StandInServer.shared();
        String phone = "01040004444";
        IntroGuideActivity intro = Drive.start(IntroGuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntroGuideActivity.class));
        intro.findViewById(R.id.register_member_btn).performClick();
        SelectJoinTypeActivity joinType = Drive.start(SelectJoinTypeActivity.class, Drive.next(intro));
        // The smart-home join stays hidden until the logo is tapped five times in a row.
        assertEquals(View.GONE, joinType.findViewById(R.id.smarthome_join).getVisibility());
        for (int i = 0; i < 5; i++) joinType.findViewById(R.id.logo).performClick();
        // The wait covers a reveal that comes after a post rather than at once; the join button is
        // clicked only once it is visible.
        Drive.until(() -> joinType.findViewById(R.id.smarthome_join).getVisibility() == View.VISIBLE);
        joinType.findViewById(R.id.smarthome_join).performClick();
        SignUpActivity signUp = Drive.start(SignUpActivity.class, Drive.next(joinType));
        signUp.findViewById(R.id.checkbox_all_agree).performClick();
        type(signUp, R.id.nickname_editor, "park");
        type(signUp, R.id.id_editor, "park.join@example.com");
        type(signUp, R.id.password_editor, "parkPass12!");
        type(signUp, R.id.password_confirm_editor, "parkPass12!");
        type(signUp, R.id.phone_number_editor, phone);
        signUp.findViewById(R.id.request_sms_button).performClick();
        assertTrue("no SMS", Drive.until(() -> Drive.smsCode(phone) != null));
        String code = Drive.smsCode(phone);

        // The wrong code always differs from the real one: if the server sent "000000", "111111"
        // is typed, otherwise "000000", so this check cannot pass by chance.
        type(signUp, R.id.sms_auth_number_editor, code.equals("000000") ? "111111" : "000000");
        signUp.findViewById(R.id.request_auth_button).performClick();
        // The message field starts empty, so waiting for text waits for the verification answer
        // before reading it.
        assertTrue(Drive.until(() -> text(signUp, R.id.sms_auth_number_editor_message).length() > 0));
        assertEquals("인증번호가 올바르지 않습니다.", text(signUp, R.id.sms_auth_number_editor_message));
        // After the refusal, the complete button stays disabled, so the form cannot finish with an
        // unverified phone.
        assertFalse(signUp.findViewById(R.id.complete_button).isEnabled());

        // The same editor is overwritten with the real code, and a second verification request is
        // made.
        type(signUp, R.id.sms_auth_number_editor, code);
        signUp.findViewById(R.id.request_auth_button).performClick();
        assertTrue("complete stays disabled", Drive.until(() -> signUp.findViewById(R.id.complete_button).isEnabled()));
        signUp.findViewById(R.id.complete_button).performClick();
        Intent engine = Drive.next(signUp);
        assertNotNull(engine);
        assertEquals(LoginHidingActivity.class.getName(), engine.getComponent().getClassName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        assertTrue("log-in did not end", Drive.until(hiding::isFinishing));
        // The hidden log-in's result is handed back to the sign-up screen, which starts the
        // completed guide only after this.
        shadowOf(signUp).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());
        Intent done = Drive.next(signUp);
        assertEquals(SignUpCompletedGuideActivity.class.getName(), done.getComponent().getClassName());
        // By the time the guide is started, the new id is stored as the login id.
        assertEquals("park.join@example.com", Preferences.getLoginId());

        SignUpCompletedGuideActivity guide = Drive.start(SignUpCompletedGuideActivity.class, done);
        // The body text is also the failure message, so a failed check shows what the guide
        // actually said.
        assertTrue(text(guide, R.id.body), text(guide, R.id.body).contains("park.join@example.com"));
        guide.findViewById(R.id.start_button).performClick();
        assertEquals(HomeActivity.class.getName(), Drive.next(guide).getComponent().getClassName());
    }
}
