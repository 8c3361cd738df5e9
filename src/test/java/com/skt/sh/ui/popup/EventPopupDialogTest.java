/*
 * Checks the operator's event popup across two successive home starts that share one login intent.
 * The first popup is dismissed with its negative button. The second start then shows a newly
 * posted popup but not the dismissed one, so the choice outlives the activity that made it.
 */
package com.skt.sh.ui.popup;

import android.Manifest;
import android.content.Intent;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The home shows the operator's event popup; "don't show again" keeps it away on the next start while a newer
 *  one still shows. */
@RunWith(AppTestRunner.class)
public class EventPopupDialogTest {

    @Test
    public void eventPopupAndNotAgain() {
        Member member = Member.signUp("event7@example.com", "01070000067");
        Intent started = member.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        StandInServer server = StandInServer.shared();
        // The finally block withdraws both popups even when an assertion fails.
        try {
            server.postPopup("가을 이벤트 7", "단풍 구경 가요");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
            // Waits for both the popup's title and its text before tapping.
            Member.waitFor(() -> Drive.dialogTexts(home).containsAll(List.of("가을 이벤트 7", "단풍 구경 가요")));
            Drive.dialogView(home, R.id.negative_btn).performClick();        // not again for a day
            Member.waitFor(() -> Drive.dialogTexts(home).isEmpty());

            server.postPopup("겨울 이벤트 7", "눈 오는 날");
            // A second HomeActivity built from the same login intent plays the part of the next
            // start.
            HomeActivity again = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
            Member.waitFor(() -> Drive.dialogTexts(again).contains("겨울 이벤트 7"));
            assertFalse(Drive.dialogTexts(again).contains("가을 이벤트 7"));
        } finally {
            server.withdrawPopup("가을 이벤트 7");     // the store serves every test of the run
            server.withdrawPopup("겨울 이벤트 7");
        }
    }
}
