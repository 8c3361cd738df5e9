/*
 * Checks that a mode's device setting page, opened from Home through the bridge, reads and writes
 * one device's setting. The member registers two devices, the second a purifier, and the home
 * opens; the test plays loadedPage and opens the first mode card that named finds. It selects and
 * opens the purifier row and reads showView and getData. It then tries a setData that isn't JSON,
 * sends a JSON one, saves the mode and checks the server's detail. detail looks up the MODE0001
 * mode's serial, and outing picks one device from that detail.
 */
package com.skt.sh.ui.hybrid.command;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeList;
import com.skt.sh.network.model.v2.ReqModeListDetail;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.control.mode.ModeAddEditFragment;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.find;
import static com.skt.sh.ui.control.mode.ModeMainFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** DeviceSettingBridge: in the outing mode, a device whose mode setting is a web page (a partner cloud's purifier)
 *  opens the page ("adc"); the page reads the device's data with the mode's kind (modeDeviceSettingValue getData)
 *  and sets the action (setData), which the saved mode keeps on the server. */
@RunWith(AppTestRunner.class)
public class DeviceSettingBridgeTest {

    @Test
    public void pageSetsTheModeActionOfItsDevice() throws Exception {
        Intent home = Member.signUp("adc18@example.com", "01070000718").logIn();
        Member.register("DVC9000008");
        // The purifier's id is kept to match the dvcId the page reports.
        String purifier = Member.register("DVC9000018"); // on, set through its maker's cloud
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        FragmentActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        until(activity, () -> web.getLastLoadedUrl() != null);
        // Plays the page's loadedPage call, as the page sends once it has loaded.
        bridge.Execute("loadedPage", null);

        // The outing mode's card on Home opens its edit screen.
        View[] card = new View[1];
        until(activity, () -> (card[0] = named(activity.getWindow().getDecorView(), "외출")) != null); // the first card
        ((View) card[0].getParent().getParent()).performClick();
        ModeAddEditFragment add = find(activity, ModeAddEditFragment.class);
        ViewGroup rows = add.getView().findViewById(R.id.device_select_container_layout);
        // One row per registered device; the second row is checked by its name to be the purifier.
        until(activity, () -> rows.getChildCount() == 2);
        View row = rows.getChildAt(1);
        assertEquals("정수기", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        // The row is checked first, then its layout is clicked, and that click is what leads to
        // the page opening.
        row.findViewById(R.id.device_check).performClick();
        row.findViewById(R.id.device_layout).performClick();

        // The page opens for the purifier and reads its data.
        until(activity, () -> web.getLastLoadedUrl().startsWith("javascript:window.OnNativeEvent('showView'"));
        // showView's result is JSON naming the view type and the device.
        JSONObject shown = new JSONObject(result(web, "showView"));
        assertEquals("adc", shown.getString("viewType"));
        assertEquals(purifier, shown.getString("dvcId"));
        bridge.Execute("hideLoading", null);
        bridge.Execute("modeDeviceSettingValue", "{\"type\":\"getData\"}");
        // Any load naming the command counts, since the result text follows it.
        until(activity, () -> web.getLastLoadedUrl().contains("'modeDeviceSettingValue'"));
        JSONObject device = new JSONObject(result(web, "modeDeviceSettingValue"));
        assertEquals(purifier, device.getString("dvcId"));
        assertEquals("on", device.getString("power"));
        assertEquals("MODE0001", device.getString("modeNo")); // the outing mode tells the page its kind

        // A setting that isn't JSON is refused: the page gets no answer.
        String before = web.getLastLoadedUrl();
        // Here settingValue is a plain string and not a JSON object.
        bridge.Execute("modeDeviceSettingValue", "{\"type\":\"setData\",\"settingValue\":\"power=off\"}");
        // idle runs queued work, so a late answer would already be loaded before the compare.
        Member.idle();
        assertEquals(before, web.getLastLoadedUrl());

        // The page sets it off; the saved mode keeps the action, for the purifier alone.
        device.put("power", "off");
        bridge.Execute("modeDeviceSettingValue", new JSONObject().put("type", "setData").put("settingValue", device).toString());
        // An accepted setData is answered with the literal text null.
        until(activity, () -> web.getLastLoadedUrl().equals("javascript:window.OnNativeEvent('modeDeviceSettingValue', 'null')"));
        // Pressing R.id.option on the edit screen saves the mode; the waits below then find the
        // change on the server.
        add.getView().findViewById(R.id.option).performClick();
        until(activity, () -> "Y".equals(outing(purifier).modeRelYn));
        assertEquals("off", outing(purifier).power);
        // Exactly one device in the mode's list has modeRelYn Y, so the other registered device
        // was not added.
        assertEquals(1, ((ReqModeListDetail.ResModeListDetail) Member.send(detail())).resultList.get(0).dvcList.stream()
                .filter(d -> "Y".equals(d.modeRelYn)).count());
    }

    /** The shown smart-mode name on Home with the text; null when none. */
    private static View named(View view, String name) {
        // Depth-first search that returns the first shown smart_mode_name view with the text, or
        // null.
        if (view.getId() == R.id.smart_mode_name && view.isShown() && name.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = named(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The result of the last OnNativeEvent call of the command. */
    private static String result(ShadowWebView web, String command) {
        String head = "javascript:window.OnNativeEvent('" + command + "', '";
        // The slice is parsed as JSON directly: double quotes need no escape inside a
        // single-quoted literal.
        return web.getLastLoadedUrl().substring(head.length(), web.getLastLoadedUrl().length() - 2);
    }

    /** The outing mode's setting for the device, as the server holds it. */
    private static DeviceData outing(String dvcId) {
        // The detail of the one requested mode is taken as the first entry of resultList.
        for (DeviceData d : ((ReqModeListDetail.ResModeListDetail) Member.send(detail())).resultList.get(0).dvcList) {
            if (dvcId.equals(d.dvcId)) return d;
        }
        throw new AssertionError("no " + dvcId);
    }

    private static ReqModeListDetail detail() {
        // Finds MODE0001 among the member's modes and asks for its detail by modeSer; the test
        // fails when the member has no such mode.
        for (ModeData m : ((ReqModeList.ResModeList) Member.send(new ReqModeList())).resultList) {
            if (!"MODE0001".equals(m.modeNo)) continue;
            ReqModeListDetail detail = new ReqModeListDetail();
            detail.modeSer = m.modeSer;
            return detail;
        }
        throw new AssertionError("no outing mode");
    }
}
