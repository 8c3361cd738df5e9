/*
 * Posts two notices to StandInServer and checks that NotificaionActivity lists the later one
 * directly above the earlier one. It then opens the earlier notice's detail and checks its title
 * and HTML body. It also reads the server's notice board page over HTTP and checks that three
 * web-view screens load URLs the server gives. Last, the customer question screen's call button
 * must start a dial intent for the centre number. loaded builds a screen and waits until its
 * WebView reports a loaded URL.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqCommonNotice;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices the operator posted (newest first) open in their detail; the terms, privacy and open-source
 *  screens load the pages the server names; the customer question screen dials the centre. */
@RunWith(AppTestRunner.class)
public class NotificaionActivityTest {

    @Test
    public void noticesAndInformationScreens() throws Exception {
        StandInServer.shared().postNotice("점검 안내 21", "<p>새벽 2시 점검</p>");
        // Posted second, so it is expected to be listed first.
        StandInServer.shared().postNotice("새 기능 21", "<p>방 제어</p>");

        NotificaionActivity notices = Robolectric.buildActivity(NotificaionActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.noti_list);
        // At least two, because the shared server may hold notices from other tests as well.
        Member.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        int first = -1, second = -1;
        // Searches by title rather than position, since other notices may sit around these two;
        // the assertion then requires the newer one right above the older.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = ((ReqCommonNotice.NoticeData) list.getAdapter().getItem(i)).title;
            if (title.equals("새 기능 21")) first = i;
            if (title.equals("점검 안내 21")) second = i;
        }
        assertTrue(first + " " + second, first >= 0 && second == first + 1);
        // The row's view, position and id are all passed, with the id set equal to the position.
        list.performItemClick(list.getAdapter().getView(second, null, list), second, second);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(NotificaionDetailActivity.class, detail).setup().get();
        assertEquals("점검 안내 21", ((TextView) page.findViewById(R.id.question_title)).getText().toString());
        // The detail shows the body through loadData, so the body text is looked for in the last
        // loaded data.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data.contains("새벽 2시 점검"));

        String web = StandInServer.shared().url();
        // The drawer's notice page shows each body as HTML, not as its tags.
        String board = new String(new URL(web + "/town-web/village/notice/list").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The tags must come through as written and not escaped as &lt;p&gt;.
        assertTrue(board, board.contains("<p>새벽 2시 점검</p>") && !board.contains("&lt;p&gt;"));
        assertTrue(loaded(UsingAgreementActivity.class, R.id.use_agreement_webview).startsWith(web));
        assertTrue(loaded(PrivacyPolicyActivity.class, R.id.privacy_policy_webview).endsWith("privacy-policy"));
        // The open-source page's URL carries the platform as a query parameter.
        assertTrue(loaded(OpensourceLicenseActivity.class, R.id.opensource_license_webview).contains("licence?os=Android"));

        Activity question = Robolectric.buildActivity(CustomerQuestionActivity.class).setup().get();
        question.findViewById(R.id.call_center_btn).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + question.getString(R.string.cscenter_num)), dial.getData());
    }

    private static String loaded(Class<? extends Activity> screen, int webViewId) {
        WebView view = Robolectric.buildActivity(screen).setup().get().findViewById(webViewId);
        // Waits for the first URL the screen loads, whatever page it is.
        Member.waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        return shadowOf(view).getLastLoadedUrl();
    }
}
