/*
 * Sends the irnoti push for two air cons of the same member against a codeset already published on
 * StandInServer. One popup is closed and the other is accepted, so only the member's choice and
 * each device's pass decide the outcome. The test checks the server's refusal toast and that
 * StandInServer recorded no command for either device.
 */
package com.skt.sh.service;

import android.app.Application;
import android.app.Dialog;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;

import static com.skt.sh.testing.Drive.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the irnoti push: closing the popup sends nothing; the power code for an air con without a pass is
 *  refused by the server and the app shows the server's message; neither air con received a command. */
@RunWith(AppTestRunner.class)
public class IrPushRulesTest {
    private static final String ID = "irrules24@example.com";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void closedPopupSendsNothingAndAnUnpaidAirConIsRefused() throws Exception {
        Member.signUp(ID, "01070000424").logIn();
        String free = Member.register("DVC9000033");
        String unpaid = Member.register("DVC9000003");
        StandInServer.shared().publishCodeset("Z1234", IrRemoteTest.zippedAirconCodeset());

        // Clicking R.id.close must send nothing, which the check on commandsTo for the free device
        // confirms.
        push("Z1234", free).findViewById(R.id.close).performClick();   // the free air con's popup closed
        push("Z1234", unpaid).findViewById(R.id.ok).performClick();
        // The toast text is the message the server returns when it refuses the unpaid device's
        // command.
        Member.waitFor(() -> "이용권 결제 후 제어할 수 있습니다.".equals(toast()));
        int[] turns = {0};
        // Fifty waitFor turns give a late command time to reach the server before the server is
        // checked for none. The one-element array lets the lambda change the counter.
        Member.waitFor(() -> ++turns[0] > 50);
        assertEquals(List.of(), StandInServer.shared().commandsTo(ID, unpaid));
        assertEquals(List.of(), StandInServer.shared().commandsTo(ID, free));
    }

    /** The irnoti push as FCM hands it over; returns the popup that the popup service shows. */
    private Dialog push(String codeset, String dvcId) {
        // fncCd names the codeset and rtnDvcId the target device, so each popup acts on exactly
        // one air con.
        String json = "{\"code\":\"irnoti\",\"message\":\"에어컨이 켜져 있어요\",\"fncCd\":\"" + codeset + "\",\"rtnDvcId\":\"" + dvcId + "\"}";
        Dialog popup = Drive.pushPopup(json);
        assertTrue(popup.isShowing());
        return popup;
    }
}
