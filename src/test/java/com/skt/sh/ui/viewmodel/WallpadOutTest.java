/*
 * Takes one host through the ended-service notice. StandInServer is given a village whose wallpad
 * service has ended, and the first log-in's Home intent must carry extra_b2b_out. HomeActivity
 * then shows the popup, and the test confirms it. A second log-in, whose intent no longer carries
 * the flag, shows through the server that the confirm arrived.
 */
package com.skt.sh.ui.viewmodel;

import android.content.Intent;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Wallpad out. The wallpad maker's service of the household's village ends: at the next log-in the host is told
 *  so on Home and the app confirms it to the server (with the partner and home it was given); confirmed, the log-in
 *  after that no longer reports it. */
@RunWith(AppTestRunner.class)
public class WallpadOutTest {

    @Test
    public void hostIsToldOnceThatTheWallpadServiceEnded() {
        String id = "out19@example.com";
        Member member = Member.signUp(id, "01070000619");
        // Joining the village, installing its wallpad and ending the service all come before the
        // log-in whose answer is checked for the flag.
        StandInServer.shared().joinVillage(id, "푸른마을", "102", "801");
        StandInServer.shared().installWallpad("푸른마을", "036");
        StandInServer.shared().endWallpadService("푸른마을");

        Intent home = member.logIn();
        assertTrue(home.getBooleanExtra("extra_b2b_out", false));
        // WebViewManager keeps one web view across activities; one left from an earlier Home is
        // destroyed so this HomeActivity starts with its own.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Member.waitFor(activity, () -> Drive.dialogView(activity, R.id.popup_confirm) != null);
        // The expected text is the app's own string resource with the nickname filled in, so only
        // the nickname is fixed by the test.
        assertEquals(activity.getString(R.string.popup_wallpad_service_end_info1, "nick0619"),
                ((TextView) Drive.dialogView(activity, R.id.popup_detail_message1)).getText().toString());
        Drive.dialogView(activity, R.id.popup_confirm).performClick();
        // The popup must be gone before the activity is finished and the server is asked again.
        Member.waitFor(activity, () -> Drive.dialogView(activity, R.id.popup_confirm) == null);
        activity.finish();

        // The confirm reached the server: the next log-in reports no ended service.
        assertFalse(member.logIn().getBooleanExtra("extra_b2b_out", false));
    }
}
