/*
 * Drives a T-ID sign-up from start to finish in Robolectric, passing each screen's next intent to
 * Drive.start for the following screen. The join type button leads to LoginHidingActivity. Its
 * join dialog and then its sign-in dialog are filled by collecting their EditTexts in layout
 * order. The intent that follows must target SignUpForTidUserActivity, where the terms, nickname,
 * e-mail and SMS check enable the complete button. That button's intent opens
 * SignUpCompletedGuideActivity, whose body must contain the nickname. StandInServer.shared() is
 * called before any screen starts, so every request in the flow goes to that one shared server.
 */
package com.skt.sh.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A T-ID join from the join type screen, then the member's extra info (terms, nickname, e-mail, SMS), to the guide. */
@RunWith(AppTestRunner.class)
public class SignUpForTidUserActivityTest {

    /**
     * Collects EditTexts depth-first in child order, so an index in the list follows the dialog's
     * layout order: index 0 is the first field laid out. A view that is neither an EditText nor a
     * ViewGroup adds nothing, and the list passed in is appended to, not replaced.
     */
    private static void editors(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) editors(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void aTidJoinFillsInTheExtraInfoAndReachesTheGuide() throws Exception {
        StandInServer.shared();
        SelectJoinTypeActivity joinType = Drive.start(SelectJoinTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectJoinTypeActivity.class));
        joinType.findViewById(R.id.tid_join).performClick();
        Intent engine = Drive.next(joinType);
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        // The join dialog shows some time after the activity starts; until then
        // getLatestAlertDialog returns null.
        Drive.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog join = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> form = new ArrayList<>();
        editors(join.getWindow().getDecorView(), form);
        // The same password goes into the second and third fields, so the dialog sees the entry
        // and its repeat match.
        form.get(0).setText("lim.tid");
        form.get(1).setText("limPass1!");
        form.get(2).setText("limPass1!");
        join.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new T-ID then signs in.
        Drive.until(() -> ShadowAlertDialog.getLatestAlertDialog() != join);
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        // The list is reused, so it is cleared first; otherwise index 0 would still point at the
        // join dialog's first field.
        form.clear();
        editors(signIn.getWindow().getDecorView(), form);
        form.get(0).setText("lim.tid");
        form.get(1).setText("limPass1!");
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The intent the sign-in makes the hiding activity start is checked by its component's
        // class name before it is used.
        Intent extra = Drive.next(hiding);
        assertEquals(SignUpForTidUserActivity.class.getName(), extra.getComponent().getClassName());

        SignUpForTidUserActivity info = Drive.start(SignUpForTidUserActivity.class, extra);
        String phone = "01090009999";
        // The all-agree box ticks the terms in one click.
        info.findViewById(R.id.checkbox_all_agree).performClick();
        ((EditText) info.findViewById(R.id.nickname_editor)).setText("lim");
        ((EditText) info.findViewById(R.id.email_editor)).setText("lim@example.com");
        ((EditText) info.findViewById(R.id.phone_number_editor)).setText(phone);
        info.findViewById(R.id.request_sms_button).performClick();
        // Drive.until reports whether the condition came true, so a missing code fails here with
        // "no SMS" instead of a null being typed below.
        assertTrue("no SMS", Drive.until(() -> Drive.smsCode(phone) != null));
        ((EditText) info.findViewById(R.id.sms_auth_number_editor)).setText(Drive.smsCode(phone));
        info.findViewById(R.id.request_auth_button).performClick();
        // The complete button is waited for, because it is only enabled after the auth request has
        // been answered.
        assertTrue(Drive.until(() -> info.findViewById(R.id.complete_button).isEnabled()));
        info.findViewById(R.id.complete_button).performClick();
        Intent done = Drive.next(info);
        assertNotNull("no completed guide", done);
        assertEquals(SignUpCompletedGuideActivity.class.getName(), done.getComponent().getClassName());
        SignUpCompletedGuideActivity guide = Drive.start(SignUpCompletedGuideActivity.class, done);
        String body = ((TextView) guide.findViewById(R.id.body)).getText().toString();
        // The body is the failure message, so a failed run shows what the guide actually said.
        assertTrue(body, body.contains("lim"));
    }
}
