/*
 * Sets an auto-control trigger on a registered device and reports a reading that meets it, so the
 * server produces an offer. It then opens the offer push's popup and accepts it, and the device's
 * power, read through RecipePopupTest.power, must turn on.
 */
package com.skt.sh.ui.popup.over;

import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqUserDvcTrgSetStat;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

import static com.skt.sh.ui.popup.over.RecipePopupTest.power;
import static com.skt.sh.ui.popup.over.RecipePopupTest.tapNotification;
import static org.junit.Assert.assertEquals;

/** A device offer push (an auto-control trigger met) shows the server's offer; accepting it runs the trigger. */
@RunWith(AppTestRunner.class)
public class ModePopupTest {

    @Test
    public void deviceOfferPopupRunsTheTriggerWhenAccepted() {
        Member.signUp("offer11@example.com", "01011000013").logIn();
        String cleaner = Member.register("DVC9000004");
        ReqUserDvcTrgSetStat on = new ReqUserDvcTrgSetStat(); // "when the fine dust goes over 80, power on"
        on.dvcId = cleaner;
        on.trgCd = "T004";
        on.setStatCd = "ON";
        assertEquals(1, Member.send(on).resultCd);
        // The report's first returned value is the offer's serial, which the push carries as
        // svcReqSer.
        String offer = StandInServer.shared().deviceReport("offer11@example.com", cleaner, "dustNum", "120").get(0);

        ModePopup popup = tapNotification("{\"code\":\"offer\",\"rtnDvcId\":\"" + cleaner + "\",\"svcReqSer\":\"" + offer
                + "\",\"message\":\"Dusty\"}", ModePopup.class);
        // The message quotes the reported value 120.
        assertEquals("공기청정기: 미세먼지가 120 이상이 되면 설정대로 동작할까요?",
                ((TextView) popup.findViewById(R.id.message)).getText().toString());
        popup.findViewById(R.id.ok).performClick();
        // Accepting runs the trigger's ON setting.
        Member.waitFor(() -> "on".equals(power(cleaner)));
    }
}
