package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the log-in screen a member finds the ID and resets the password by SMS, or gets a temporary one by e-mail. */
@RunWith(AppTestRunner.class)
public class AccountRecoveryTest {

    /**
     * Looks up inside the given layout, so an id repeated in several included layouts, such as
     * phone_number_editor, is taken from the right one.
     */
    private static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    /**
     * Searches the whole window, for ids that occur only once on the screen.
     */
    private static void type(Activity in, int id, String text) {
        type(in.getWindow().getDecorView(), id, text);
    }

    /** Sends the SMS code to the phone and enters the one the server sent. */
    private static void certify(Activity screen, String phone) throws Exception {
        View sms = screen.findViewById(R.id.sms_auth_layout);
        type(sms, R.id.phone_number_editor, phone);
        sms.findViewById(R.id.request_sms_button).performClick();
        // Fails with "no SMS" unless the server records a code for this phone in time.
        assertTrue("no SMS", Drive.until(() -> Drive.smsCode(phone) != null));
        type(sms, R.id.sms_auth_number_editor, Drive.smsCode(phone));
        // Pressed only after the code is typed, since verification sends what the field holds.
        sms.findViewById(R.id.request_auth_button).performClick();
    }

    @Test
    public void findTheIdThenResetThePasswordAndLogInWithIt() throws Exception {
        String phone = "01060006666";
        // Only the ID and phone matter here; the password set at sign-up is replaced later.
        Member.signUp("choi.find@example.com", phone);
        LoginActivity login = Drive.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));

        login.findViewById(R.id.find_id).performClick();
        SmsCertificationActivity findId = Drive.start(SmsCertificationActivity.class, Drive.next(login));
        certify(findId, phone);
        // The confirm button turns on only once verification has been answered.
        assertTrue(Drive.until(() -> findId.findViewById(R.id.confirm_button).isEnabled()));
        findId.findViewById(R.id.confirm_button).performClick();
        SearchLoginIdCompleteActivity found = Drive.start(SearchLoginIdCompleteActivity.class, Drive.next(findId));
        TextView ids = found.findViewById(R.id.user_id_list);
        assertTrue(Drive.until(() -> ids.getText().length() > 0));
        // The first three characters are kept and the rest of the local part becomes six
        // asterisks: "choi.find" gives "cho******", while the domain stays whole.
        assertEquals("cho******@example.com", ids.getText().toString());

        // The log-in screen stays open and serves again as the start of the password search.
        login.findViewById(R.id.find_password).performClick();
        SearchLoginPasswordActivity search = Drive.start(SearchLoginPasswordActivity.class, Drive.next(login));
        type(search.findViewById(R.id.sms_auth_id_layout), R.id.id_editor, "choi.find@example.com");
        certify(search, phone);
        assertTrue(Drive.until(() -> search.findViewById(R.id.sms_auth_confirm_button).isEnabled()));
        search.findViewById(R.id.sms_auth_confirm_button).performClick();
        // Kept, because the same intent has to be passed back with the reset screen's result.
        Intent toReset = Drive.next(search);
        ResetAccountPasswordActivity reset = Drive.start(ResetAccountPasswordActivity.class, toReset);
        // Found by position, as the first child of the content body.
        View confirm = ((ViewGroup) reset.findViewById(R.id.content_body)).getChildAt(0); // the layout's only button
        type(reset, R.id.password_editor, "choiNew77!");
        type(reset, R.id.password_confirm_editor, "choiNew78!");
        // The condition is already true and the result is ignored; the call only runs what
        // Drive.until does before the button state is read.
        Drive.until(() -> true);
        assertFalse("a mismatched confirmation is accepted", confirm.isEnabled());
        type(reset, R.id.password_confirm_editor, "choiNew77!");
        assertTrue(Drive.until(() -> confirm.isEnabled()));
        confirm.performClick();
        // The dialog appears once the server has accepted the new password.
        assertTrue(Drive.until(() -> Drive.dialogView(reset, R.id.positive_btn) != null));
        Drive.dialogView(reset, R.id.positive_btn).performClick();
        assertTrue(reset.isFinishing());
        // The reset screen's result is handed back by hand, as Robolectric doesn't route it.
        shadowOf(search).receiveResult(toReset, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertTrue(Drive.until(search::isFinishing));

        // The original log-in screen, still open, now takes the new password.
        type(login, R.id.id_input, "choi.find@example.com");
        type(login, R.id.password_input, "choiNew77!");
        login.findViewById(R.id.login_button).performClick();
        Intent engine = Drive.next(login);
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        assertTrue(Drive.until(hiding::isFinishing));
        // A missing extra gives the default 0 and fails the check.
        assertEquals("log-in with the new password", 1, shadowOf(hiding).getResultIntent().getIntExtra("result", 0));
    }

    @Test
    public void aTemporaryPasswordComesByEmailOnceTheNicknameMatches() throws Exception {
        // The server must exist before Drive.member; the member is registered with the nickname
        // "seo".
        StandInServer.shared();
        Drive.member("seo.temp@example.com", "passw0rd!", "01060006667", "seo");
        LoginActivity login = Drive.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.find_password).performClick();
        SearchLoginPasswordActivity search = Drive.start(SearchLoginPasswordActivity.class, Drive.next(login));
        // Switches the search to the form matching ID, phone and nickname instead of SMS.
        search.findViewById(R.id.user_info_radio_button).performClick();
        type(search.findViewById(R.id.user_info_id_layout), R.id.id_editor, "seo.temp@example.com");
        type(search.findViewById(R.id.user_info_phone_number_layout), R.id.phone_number_editor, "01060006667");
        // A nickname that doesn't match, so the first attempt has to fail.
        type(search.findViewById(R.id.user_info_nickname_layout), R.id.nickname_editor, "kim");
        assertTrue(Drive.until(() -> search.findViewById(R.id.user_info_confirm_button).isEnabled()));
        search.findViewById(R.id.user_info_confirm_button).performClick();
        // The dialog says no member matches the information entered.
        assertTrue(Drive.until(() -> Drive.dialogTexts(search).contains("입력하신 정보와 일치하는 회원이 없습니다.")));
        Drive.dialogView(search, R.id.positive_btn).performClick();
        // A failed match leaves the search screen open for another try.
        assertFalse(search.isFinishing());

        type(search.findViewById(R.id.user_info_nickname_layout), R.id.nickname_editor, "seo");
        search.findViewById(R.id.user_info_confirm_button).performClick();
        // The dialog says a temporary password was e-mailed and asks the member to check the mail.
        assertTrue(Drive.until(() -> Drive.dialogTexts(search).contains("임시 비밀번호를 이메일로 보냈습니다. 메일을 확인해 주세요.")));
        Drive.dialogView(search, R.id.positive_btn).performClick();
        assertTrue(search.isFinishing());
        // The mail must contain "tmp" followed by six digits; find() has to succeed before group()
        // can be read.
        Matcher mail = Pattern.compile("tmp\\d{6}").matcher(StandInServer.shared().lastMessage("seo.temp@example.com"));
        assertTrue(mail.find());

        type(login, R.id.id_input, "seo.temp@example.com");
        // The matched text is itself the temporary password.
        type(login, R.id.password_input, mail.group());
        login.findViewById(R.id.login_button).performClick();
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, Drive.next(login));
        assertTrue(Drive.until(hiding::isFinishing));
        assertEquals("log-in with the temporary password", 1, shadowOf(hiding).getResultIntent().getIntExtra("result", 0));
    }
}
