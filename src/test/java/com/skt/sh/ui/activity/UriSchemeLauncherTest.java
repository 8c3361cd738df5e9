package com.skt.sh.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.DeviceManageFragment;
import com.skt.sh.ui.control.ServiceIntroFragment;
import com.skt.sh.ui.control.SettingFragment;
import com.skt.sh.ui.control.home.HomeFragment;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's deep links land where the home's link handler sends them, tapped before the app runs (after the
 *  log-in) or while the home runs (the service guide shows its first page, its footer reaches the customer centre);
 *  a terms link to another host lands on the error page. */
@RunWith(AppTestRunner.class)
public class UriSchemeLauncherTest {

    @Test
    public void deepLinksLandOnTheirScreens() {
        Member member = Member.signUp("link7@example.com", "01070000017");
        tap("sktsmarthome://native/setting");
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No task list has been set yet, so the launcher starts IntroActivity rather than routing
        // into a home.
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        Intent started = member.logIn();
        Member.register("DVC9000008");
        // The home built from the log-in intent must still reach the setting screen that the first
        // link requested.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        Member.waitFor(home, () -> top(home) instanceof SettingFragment);

        // From here the home is the base of the running task, as the launcher checks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(home, HomeActivity.class);
        // setTasks replaces the shadow's task list, so the launcher's task check sees HomeActivity
        // as the base activity from here on.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        tap("sktsmarthome://native/device-management");
        Member.waitFor(home, () -> top(home) instanceof DeviceManageFragment);
        tap("sktsmarthome://native/service-guide");
        // The wait also requires the guide's view to exist and show intro_guide_title_04, because
        // the fragment becomes current before its view is built.
        Member.waitFor(home, () -> top(home) instanceof ServiceIntroFragment && top(home).getView() != null
                && texts(top(home).getView()).contains(home.getString(R.string.intro_guide_title_04)));
        top(home).getView().findViewById(R.id.footer_contact).performClick();   // the guide's footer: customer centre
        assertEquals(CustomerQuestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap("sktsmarthome://native/main");
        Member.waitFor(home, () -> top(home) instanceof HomeFragment);
        tap("sktsmarthome://native/terms?url=https%3A%2F%2Fsktsmarthome%2Fterms%2Fservice&title=terms");
        Member.waitFor(home, () -> url(top(home)) != null);
        assertEquals("https://sktsmarthome/terms/service", url(top(home)));
        // A moment later (the home's own refresh done, as a person's next tap comes), a link to a page off the host.
        int[] turns = {0};
        // Each poll adds one to turns, so the wait runs 101 polls regardless of the app's state
        // and lets the home's queued work run.
        Member.waitFor(home, () -> ++turns[0] > 100);

        tap("sktsmarthome://native/terms?url=https%3A%2F%2Fexample.com%2Fterms");
        // The wait requires a url without "sktsmarthome/terms", so the terms page still on top is
        // not taken for the new one.
        Member.waitFor(home, () -> url(top(home)) != null && !url(top(home)).contains("sktsmarthome/terms"));
        // The url is the failure message, so a wrong landing page shows in the report.
        assertTrue(url(top(home)), url(top(home)).endsWith("/error"));
    }

    /**
     * Collects the texts of shown TextViews depth-first. isShown is false for a view inside a
     * hidden parent, so the texts of hidden branches are left out.
     */
    private static List<String> texts(View view) {
        List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && view.isShown()) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void tap(String link) {
        // setup runs create, start and resume, so the launcher handles the link before this call
        // returns.
        Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    private static String url(Fragment f) {
        // Any other fragment, and null, give null, since instanceof is false for null.
        return f instanceof BaseWebViewFragment ? f.getArguments().getString("url") : null;
    }

    /** The top of the home's navigation stack. */
    static Fragment top(HomeActivity home) {
        // Only a HomeFragment's navigation fragment is asked for its current fragment. Without a
        // HomeFragment the result is null, which the instanceof tests in the waits treat as not
        // yet there.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return ((HomeFragment) f).getNavigationFragment().getCurrentFragment();
        }
        return null;
    }
}
