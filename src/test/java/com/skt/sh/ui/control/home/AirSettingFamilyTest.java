package com.skt.sh.ui.control.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.UriSchemeLauncher;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.webview.BaseWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.server.StandInServer;

import static com.skt.sh.ui.control.DeviceManageFragmentTest.top;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air settings are the host's: a family member's air-setting link lands on the error page. */
@RunWith(AppTestRunner.class)
public class AirSettingFamilyTest {

    @Test
    public void familyMembersAirSettingLinkLandsOnTheErrorPage() {
        Member host = Member.signUp("airhost23@example.com", "01070000523");
        Member family = Member.signUp("airfamily23@example.com", "01070000623");
        // The host logs in before registering, so the device becomes the host's.
        host.logIn();
        Member.register("DVC9000004");
        StandInServer.shared().inviteFamily(host.loginId, family.loginId);
        answer(family);   // accepts the invitation
        answer(host);     // registers the member

        // Closes a leftover home web view before the family member's home is built.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, family.logIn()).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(home, HomeActivity.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        int[] turns = {0};
        // A hundred polls for the first refresh; after that the plain home fragment must be on
        // top.
        Member.waitFor(home, () -> ++turns[0] > 100);   // the home's first refresh done
        assertTrue(top(home) instanceof HomeFragment);

        Robolectric.buildActivity(UriSchemeLauncher.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("sktsmarthome://web-angular/air-setting"))).setup();
        // The link is routed within the running home and ends in a web fragment whose url argument
        // ends in /error.
        Member.waitFor(home, () -> top(home) instanceof BaseWebViewFragment);
        String url = top(home).getArguments().getString("url");
        assertTrue(url, url.endsWith("/error"));
    }

    /** Logs the member in, waits for the home's invitation popup and confirms it. */
    private static void answer(Member who) {
        // The controller is kept so this home can be taken down once the popup has been answered.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, who.logIn()).setup();
        HomeActivity home = controller.get();
        // Waits until the confirm button both exists in a dialog and is shown.
        Member.waitFor(() -> Drive.dialogView(home, R.id.popup_confirm) != null && Drive.dialogView(home, R.id.popup_confirm).isShown());
        Drive.dialogView(home, R.id.popup_confirm).performClick();
        // The answer is complete only when no dialog text remains.
        Member.waitFor(() -> Drive.dialogTexts(home).isEmpty());
        controller.pause().stop().destroy();   // the member leaves the app
    }
}
