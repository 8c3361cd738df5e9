/*
 * Drives a signed-in member through registering a plug and checking the room label of the
 * registration's complete screen against the hybrid page. The member's room is first set on the
 * server. A fresh HomeActivity then gives the singleton WebViewManager a WebView whose shadow
 * records every URL the app loads, and the bridge registered on that view lets the test make the
 * page's calls itself. The test talks to the app only through bridge.Execute and reads each answer
 * back as a "javascript:window.OnNativeEvent(...)" URL, so every step waits for that URL before
 * asserting.
 */
package com.skt.sh.ui.hybrid.command;

import android.content.Intent;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceUpdateRoomInfo;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.regist.DeviceRegistCompleteFragment;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.util.DeviceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LocationBridge: the registration's complete screen shows the room the server holds for the new device; its
 *  room picker opens the hybrid page ("wifirds"), and the room the page picks (setSelectedLocation) is shown. */
@RunWith(AppTestRunner.class)
public class LocationBridgeTest {

    @Test
    public void pageSetsTheRoomOfTheNewDevice() throws Exception {
        Intent home = Member.signUp("room18@example.com", "01070000318").logIn();
        String plug = Member.register("DVC9000008");
        ReqDeviceUpdateRoomInfo room = new ReqDeviceUpdateRoomInfo();
        room.dvcId = plug;
        room.roomNo = "02";
        // Room "02" is saved for the new plug first, so the complete screen has a server-held room
        // to show; resultCd 1 is the success value the test requires.
        assertEquals(1, Member.send(room).resultCd);

        // Clears any WebView the singleton manager still holds from an earlier test, so getWebView
        // below returns the one this HomeActivity builds.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        // The bridge is told the page has loaded only after the view has loaded some URL.
        Member.waitFor(() -> web.getLastLoadedUrl() != null);
        bridge.Execute("loadedPage", null); // the index page tells the app that it has loaded

        ReqDeviceDeviceList.DeviceListData info = new ReqDeviceDeviceList.DeviceListData();
        info.dvcKindCd = "008";
        info.makerCd = "036";
        info.dvcNm = "스마트 플러그";
        DeviceRegisterActivity register = Drive.start(DeviceRegisterActivity.class,
                DeviceRegisterActivity.Companion.intentOf(RuntimeEnvironment.getApplication(), DeviceUtils.DeviceKind.SMARTPLUG, false));
        // The complete screen is pushed directly with the plug's id and the DeviceListData built
        // above, which skips the registration steps before it.
        register.navigationFragment.pushFragment(new DeviceRegistCompleteFragment(info, plug, "N", plug, "WFI", "Y"), false);
        Member.idle();
        TextView location = register.findViewById(R.id.location_select);
        // The label fills in from the server asynchronously, so the test waits for the name of
        // room "02" instead of reading the label at once.
        Member.waitFor(register, () -> "안방".equals(location.getText().toString()));

        // The picker opens the page for this device.
        location.performClick();
        Member.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('showView'"));
        // The greedy group takes everything between "'showView', '" and the closing "')", so the
        // payload JSON is kept whole even when it contains commas or quotes.
        JSONObject shown = new JSONObject(web.getLastLoadedUrl().replaceAll("^.*'showView', '(.*)'\\)$", "$1"));
        assertEquals("wifirds", shown.getString("viewType"));
        assertEquals(plug, shown.getString("rtnDvcId"));
        assertEquals("036", shown.getString("makerCd"));
        bridge.Execute("hideLoading", null); // the page is shown: the app stops repeating showView

        // The page picks a room; the app answers the command with no result.
        bridge.Execute("setSelectedLocation", "{\"location\":\"작은방\"}");
        // The reply to setSelectedLocation carries the string 'null' as its payload, and the label
        // then shows the picked room name.
        Member.waitFor(() -> web.getLastLoadedUrl().equals("javascript:window.OnNativeEvent('setSelectedLocation', 'null')"));
        assertEquals("작은방", location.getText().toString());

        // A pick without a room name leaves the label empty.
        bridge.Execute("setSelectedLocation", "{\"room\":\"주방\"}");
        // A payload whose only key is "room" empties the label, and the app still answers with
        // 'null'.
        Member.waitFor(() -> location.getText().length() == 0);
        assertTrue(web.getLastLoadedUrl().endsWith("'setSelectedLocation', 'null')"));
    }
}
