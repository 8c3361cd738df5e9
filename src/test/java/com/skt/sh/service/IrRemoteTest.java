/*
 * Builds an air-con IR code in two ways from the same gzipped codeset and checks that they agree.
 * First the remoconEngine commands run through the home page's JavaScript bridge, and each answer
 * is read back from the URL the web view loads. Then an accepted irnoti push fetches the codeset
 * from StandInServer and sends a complex control to the hub. A push naming an unpublished codeset
 * goes to the second device first, so the last check shows it left nothing there.
 */
package com.skt.sh.service;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;

import com.skt.sh.R;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IR remote. The page's remoconEngine* commands build an air-con IR code from a codeset; the irnoti push
 *  fetches the codeset from the IR codeset server and sends the power code to the hub with a complex control. */
@RunWith(AppTestRunner.class)
public class IrRemoteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bridgeAndPushBuildTheSameIrCodeAndThePushSendsIt() throws Exception {
        Intent home = Member.signUp("ir24@example.com", "01070000024").logIn();
        String hub = Member.register("DVC9000004");
        String other = Member.register("DVC9000008");
        // The codeset server holds the air-con codeset compressed.
        byte[] codeset = zippedAirconCodeset();
        // The same bytes go to the server and, Base64-encoded, to the bridge, so both paths start
        // from identical data.
        StandInServer.shared().publishCodeset("Z1234", codeset);

        // The remote page: start the engine on the codeset, then ask for the power key's IR data.
        // A home an earlier test left open closes first, as it does when the app starts a new home.
        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        // The bridge is the object that page script calls under JAVASCRIPT_INTERFACE_NAME; calling
        // Execute on it does what a page call would.
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);
        // NO_WRAP keeps line breaks out of the Base64 text, so it fits in one JSON string value.
        String picks = Base64.encodeToString(codeset, Base64.NO_WRAP);
        String set = "\"codeSet\":\"Z1234\",\"codeSetData\":\"" + picks + "\"";
        execute(bridge, web, "remoconEngineInit", null);
        // The engine must report result 0 from start before IR data is asked for; init comes first
        // and stop and close last.
        assertEquals(0, new JSONObject(execute(bridge, web, "remoconEngineStart", "{" + set + "}")).getInt("result"));
        // The returned irData is kept, because the push path must send exactly this string.
        String irData = new JSONObject(execute(bridge, web, "getRemoconIrData", "{" + set + ",\"functionId\":\"4\"}")).getString("irData");
        assertTrue(irData, irData.length() > 8);
        execute(bridge, web, "remoconEngineStop", null);
        execute(bridge, web, "remoconEngineClose", null);

        // A push naming a codeset the server doesn't hold sends nothing; the next, with the published one, sends
        // the power code to the hub once the member accepts.
        acceptIrPush("Z9999", other);
        acceptIrPush("Z1234", hub);
        Member.waitFor(() -> StandInServer.shared().deviceState("ir24@example.com", hub).containsKey("complex"));
        // The expected value joins the codeset and the bridge's irData, for example
        // codeset:Z1234,irdata: followed by that string, so equality shows that both paths built
        // the same code.
        assertEquals("codeset:Z1234,irdata:" + irData, StandInServer.shared().deviceState("ir24@example.com", hub).get("complex"));
        assertFalse(StandInServer.shared().deviceState("ir24@example.com", other).containsKey("complex"));
    }

    /** The irnoti push as FCM hands it over; the popup service it starts shows the popup and the member accepts. */
    private void acceptIrPush(String codeset, String dvcId) {
        String json = "{\"code\":\"irnoti\",\"message\":\"에어컨이 켜져 있어요\",\"fncCd\":\"" + codeset + "\",\"rtnDvcId\":\"" + dvcId + "\"}";
        Dialog popup = Drive.pushPopup(json);
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.ok).performClick();
        // Member.idle lets the accepted popup's work start before the next push arrives.
        Member.idle();
    }

    /**
     * Records the last loaded URL, runs the command, then waits for a new URL naming the command.
     * The answer arrives as javascript:window.OnNativeEvent('command', 'payload'), and the two
     * replaceFirst calls strip the prefix and the closing quote and parenthesis to leave the
     * payload.
     */
    private static String execute(WebViewBridge bridge, ShadowWebView web, String command, String param) {
        String before = web.getLastLoadedUrl();
        bridge.Execute(command, param);
        Member.waitFor(() -> !web.getLastLoadedUrl().equals(before) && web.getLastLoadedUrl().contains("('" + command + "'"));
        return web.getLastLoadedUrl().replaceFirst("^javascript:window\\.OnNativeEvent\\('\\w+', '", "").replaceFirst("'\\)$", "");
    }

    /** The air-con codeset as the codeset server holds it, compressed. */
    public static byte[] zippedAirconCodeset() throws java.io.IOException {
        // The gzip trailer is written only when try-with-resources closes the GZIPOutputStream, so
        // toByteArray is called after the block to get complete data.
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (InputStream in = IrRemoteTest.class.getResourceAsStream("/elvora/aircon-codeset.xml");
             GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            in.transferTo(out);
        }
        return zipped.toByteArray();
    }
}
