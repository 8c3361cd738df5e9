/*
 * Sets a mode's schedule and one device action on the server, then opens the detail-mode push's
 * popup twice through RecipePopupTest.tapNotification: once it is closed and once accepted. The
 * popup's message and its action rows come from that mode. The plug's power, read through
 * RecipePopupTest.power, shows whether the mode ran.
 */
package com.skt.sh.ui.popup.over;

import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeList;
import com.skt.sh.network.model.v2.ReqModeManageUpdate;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.skt.sh.ui.popup.over.RecipePopupTest.power;
import static com.skt.sh.ui.popup.over.RecipePopupTest.tapNotification;
import static org.junit.Assert.assertEquals;

/** A detail-mode push's popup tells the mode's condition and actions from the server; "no" leaves the devices,
 *  "yes" runs the mode. */
@RunWith(AppTestRunner.class)
public class DetailModePopupTest {

    @Test
    public void detailModePopupRunsTheModeOnlyWhenAccepted() {
        Member.signUp("detail11@example.com", "01011000012").logIn();
        String plug = Member.register("DVC9000008");
        // The member's first mode is the one updated, and the push names its modeSer.
        ModeData out = ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList.get(0);
        ReqModeManageUpdate update = new ReqModeManageUpdate(); // at 07:30 on Mondays the plug goes on
        update.modeSer = out.modeSer;
        update.modeNm = out.modeNm;
        update.schdChgYn = "Y";
        update.schdKindCd = "RPT";
        // The start time is HHmmss, so "073000" is shown as 07:30 in the message checked below.
        update.schdStartTime = "073000";
        update.reptDowCd = "MON";
        DeviceData setting = new DeviceData();
        setting.dvcId = plug;
        setting.modeRelYn = "Y";
        setting.power = "on";
        update.dvcList.add(setting);
        assertEquals(1, Member.send(update).resultCd);
        String push = "{\"code\":\"detailMode\",\"detailModeSer\":\"" + out.modeSer + "\",\"svcReqSer\":\"S11\",\"message\":\"Mode?\"}";

        DetailModePopup popup = tapNotification(push, DetailModePopup.class);
        assertEquals("예약 07:30\n" + out.modeNm + " 모드를 실행하시겠습니까?",
                ((TextView) popup.findViewById(R.id.message)).getText().toString());
        ViewGroup actions = popup.findViewById(R.id.content_layout);
        // The last child of the content layout is the plug's row, which names the device and then
        // its action.
        assertEquals("플러그\npower on", ((TextView) actions.getChildAt(actions.getChildCount() - 1)).getText().toString());
        popup.findViewById(R.id.close).performClick();
        Member.idle();
        // Closing runs nothing, so the plug stays off.
        assertEquals("off", power(plug));

        // A fresh popup from the same push is accepted, and the mode then switches the plug on.
        tapNotification(push, DetailModePopup.class).findViewById(R.id.ok).performClick();
        Member.waitFor(() -> "on".equals(power(plug)));
    }
}
