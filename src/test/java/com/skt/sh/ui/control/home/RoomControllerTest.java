package com.skt.sh.ui.control.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.network.model.ReqDeviceUpdateRoomInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.skt.sh.ui.control.DeviceManageFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The living room's card powers on both of its devices through the room control and its polling. */
@RunWith(AppTestRunner.class)
public class RoomControllerTest {

    @Test
    public void roomCardPowersItsDevicesOn() {
        Member member = Member.signUp("room7@example.com", "01070000057");
        Intent started = member.logIn();
        // Both devices go into the same room number, which is why the toast counts two of two.
        String plug = inRoom(Member.register("DVC9000008"), "01");
        String purifier = inRoom(Member.register("DVC9000004"), "01");
        // Both location permissions are granted before Home starts, so no location notice appears
        // on Home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        View root = home.getWindow().getDecorView();
        waitFor(home, () -> root.findViewById(R.id.place_name) != null && root.findViewById(R.id.place_name).isShown());
        assertEquals("거실", ((TextView) root.findViewById(R.id.place_name)).getText().toString());

        // The toast count is taken before the click, so the wait only ends on a toast shown after
        // it.
        int shown = ShadowToast.shownToastCount();
        root.findViewById(R.id.on_button).performClick();
        waitFor(home, () -> ShadowToast.shownToastCount() > shown);
        assertEquals("기기 2개 중 2개를 켰습니다.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertEquals("on", power(plug));
        assertEquals("on", power(purifier));
    }

    private static String inRoom(String dvcId, String roomNo) {
        ReqDeviceUpdateRoomInfo req = new ReqDeviceUpdateRoomInfo();
        req.dvcId = dvcId;
        req.roomNo = roomNo;
        // A result code other than 1 fails the test at setup rather than later at the card.
        assertEquals(1, Member.send(req).resultCd);
        return dvcId;
    }

    private static String power(String dvcId) {
        ReqDeviceDeviceDisplayInfo req = new ReqDeviceDeviceDisplayInfo();
        req.dvcId = dvcId;
        // Power is read from the server's device display info, proving the command reached the
        // device record, not only the UI.
        return ((ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo) Member.send(req)).power;
    }
}
