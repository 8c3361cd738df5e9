package com.skt.sh.ui.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the NUGU app asks the intro for a login token; the member picks the current account and the token goes back. */
@RunWith(AppTestRunner.class)
public class SelectLoginAccountActivityTest {

    /** The screen that the activity starts next, letting its delayed posts run too. */
    private static Intent next(android.app.Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        Drive.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    @Test
    public void theCallerGetsTheLoginTokenOfTheCurrentAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Member.signUp("kang.token@example.com", "01070007777");
        // The member logged in on this phone before.
        LoginActivity login = Drive.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.id_input)).setText("kang.token@example.com");
        ((EditText) login.findViewById(R.id.password_input)).setText("passw0rd!");
        login.findViewById(R.id.login_button).performClick();
        LoginHidingActivity first = Drive.start(LoginHidingActivity.class, Drive.next(login));
        assertTrue(Drive.until(first::isFinishing));
        shadowOf(app).clearNextStartedActivities();
        // The NUGU app is installed and opens its nugu:// links.
        ComponentName nugu = new ComponentName("com.skt.aidev.nugu", "com.skt.aidev.nugu.LinkActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(nugu);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("nugu");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(nugu, links);

        shadowOf(app).grantPermissions(SmartHomeConstants.REQUIRED_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent ask = new Intent(app, IntroActivity.class).putExtra("app_call_reason", "get_login_token")
                .putExtra("caller_package", nugu.getPackageName());
        IntroActivity intro = Drive.start(IntroActivity.class, ask);
        Intent select = null;
        for (int i = 0; i < 3 && select == null; i++) {
            Intent started = next(intro);
            if (SelectLoginAccountActivity.class.getName().equals(started.getComponent().getClassName())) select = started;
        }
        assertNotNull("no account choice", select);
        SelectLoginAccountActivity choice = Drive.start(SelectLoginAccountActivity.class, select);
        assertEquals("kang.token@example.com", ((TextView) choice.findViewById(R.id.current_account_id)).getText().toString());
        choice.findViewById(R.id.btn_current_id).performClick();
        Intent engine = next(choice);
        assertEquals(LoginHidingActivity.class.getName(), engine.getComponent().getClassName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        assertTrue(Drive.until(hiding::isFinishing));
        shadowOf(choice).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());

        Uri link = null;
        for (int i = 0; i < 3 && link == null; i++) {
            Intent started = next(choice);
            if ("nugu".equals(started.getScheme())) link = started.getData();
        }
        assertNotNull("no nugu:// link", link);
        assertEquals("smarthomeId", link.getQueryParameter("account_type"));
        assertEquals("kang.token@example.com", link.getQueryParameter("id"));
        assertTrue(link.getQueryParameter("loginToken").length() > 0);
    }
}
