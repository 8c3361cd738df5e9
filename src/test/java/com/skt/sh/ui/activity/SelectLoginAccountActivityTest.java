/*
 * Checks that a login token is handed back to a caller app that opens nugu-scheme links. The
 * caller starts the intro with app_call_reason get_login_token, and the intro opens
 * SelectLoginAccountActivity. Whichever account is picked, a hidden log-in runs and a view intent
 * with the nugu scheme returns account_type, id and a non-empty loginToken. One test picks the
 * account already logged in; the other, with no earlier log-in, picks another account through
 * SelectLoginTypeActivity and LoginActivity. next filters the started queue by scheme or by class
 * name.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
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

/** The NUGU app asks the intro for a login token; the member picks an account and the token goes back by nugu://. */
@RunWith(AppTestRunner.class)
public class SelectLoginAccountActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The next screen the activity starts whose class is the given one, letting delayed posts run too. */
    private static Intent next(Activity from, String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        Drive.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent i = shadowOf(from).getNextStartedActivity();
            // Intents matching neither the scheme nor the class are popped and dropped, so one
            // call can skip unrelated starts; && binds tighter than ||, so a scheme match such as
            // "nugu" needs no component, and implicit intents with a null component are guarded.
            if (i != null && (what.equals(i.getScheme()) || i.getComponent() != null && what.equals(i.getComponent().getClassName()))) next[0] = i;
            return next[0] != null;
        });
        assertNotNull("not started: " + what, next[0]);
        return next[0];
    }

    /** Logs in on the log-in screen: types, presses the button and runs the invisible log-in screen it starts. */
    private static void logIn(LoginActivity login, String id) throws InterruptedException {
        ((EditText) login.findViewById(R.id.id_input)).setText(id);
        ((EditText) login.findViewById(R.id.password_input)).setText("passw0rd!");
        login.findViewById(R.id.login_button).performClick();
        // Pressing the button starts the hidden log-in from this screen, and its result must be
        // relayed before the log-in screen goes on.
        engine(login);
    }

    private static void engine(Activity from) throws InterruptedException {
        Intent engine = next(from, LoginHidingActivity.class.getName());
        LoginHidingActivity hiding = Drive.start(LoginHidingActivity.class, engine);
        // A hidden log-in that never finishes fails here rather than at a later wait for a start
        // that cannot happen.
        assertTrue(Drive.until(hiding::isFinishing));
        shadowOf(from).receiveResult(engine, shadowOf(hiding).getResultCode(), shadowOf(hiding).getResultIntent());
    }

    /** The NUGU app, installed and opening its nugu:// links, asks the intro for a token. */
    private SelectLoginAccountActivity askFromNugu() throws InterruptedException {
        ComponentName nugu = new ComponentName("com.skt.aidev.nugu", "com.skt.aidev.nugu.LinkActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(nugu);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("nugu");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(nugu, links);
        // Clears earlier starts, such as those from a log-in done before the request, so the next
        // started screens are the intro's.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(SmartHomeConstants.REQUIRED_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        // caller_package is the package that owns the link activity registered above.
        Intent ask = new Intent(app, IntroActivity.class).putExtra("app_call_reason", "get_login_token")
                .putExtra("caller_package", nugu.getPackageName());
        IntroActivity intro = Drive.start(IntroActivity.class, ask);
        return Drive.start(SelectLoginAccountActivity.class, next(intro, SelectLoginAccountActivity.class.getName()));
    }

    private static void assertTokenOf(Activity from, String id) throws InterruptedException {
        Uri link = next(from, "nugu").getData();
        assertEquals("smarthomeId", link.getQueryParameter("account_type"));
        assertEquals(id, link.getQueryParameter("id"));
        // Only the token's presence is checked, since its value comes from the server;
        // account_type is always smarthomeId on both paths.
        assertTrue(link.getQueryParameter("loginToken").length() > 0);
    }

    @Test
    public void theCallerGetsTheTokenOfTheCurrentAccount() throws Exception {
        Member.signUp("kang.token@example.com", "01070007777");
        logIn(Drive.start(LoginActivity.class, new Intent(app, LoginActivity.class)), "kang.token@example.com");
        SelectLoginAccountActivity choice = askFromNugu();
        assertEquals("kang.token@example.com", ((TextView) choice.findViewById(R.id.current_account_id)).getText().toString());
        choice.findViewById(R.id.btn_current_id).performClick();
        // Picking the current account runs a hidden log-in from the choice screen, whose result
        // must come back before the link is sent.
        engine(choice);
        assertTokenOf(choice, "kang.token@example.com");
    }

    @Test
    public void theCallerGetsTheTokenOfAnotherAccountLoggedInThere() throws Exception {
        Member.signUp("han.token@example.com", "01070007778");
        SelectLoginAccountActivity choice = askFromNugu();
        choice.findViewById(R.id.btn_other_id).performClick();
        SelectLoginTypeActivity type = Drive.start(SelectLoginTypeActivity.class, next(choice, SelectLoginTypeActivity.class.getName()));
        type.findViewById(R.id.btn_old_sh_login).performClick();
        Intent toLogin = next(type, LoginActivity.class.getName());
        LoginActivity login = Drive.start(LoginActivity.class, toLogin);
        logIn(login, "han.token@example.com");
        assertTrue(Drive.until(login::isFinishing));
        // LoginActivity finishes with a result for SelectLoginTypeActivity, which started it;
        // relaying it lets the type screen start its own hidden log-in.
        shadowOf(type).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        engine(type); // the token request that follows the log-in
        assertTokenOf(type, "han.token@example.com");
    }
}
