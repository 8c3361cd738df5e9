/*
 * Exercises the hybrid page's remote-control calls on the bridge, then the push path that sends an
 * air con's power code. Each bridge call goes through execute, which waits for the matching
 * OnNativeEvent URL and returns its payload, so calls run strictly one after another. The engine
 * is used in the order init, start, get IR data, stop, close. A TV codeset is then built in the
 * test with key and wrap and passed inline as Base64. Finally two irnoti pushes, one per device,
 * are accepted, and the shared server's command log shows which code each device got.
 */
package com.skt.sh.ui.hybrid.command;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;

import com.skt.sh.R;
import com.skt.sh.service.IrRemoteTest;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.hybrid.HybridWebView;
import com.skt.sh.ui.hybrid.WebViewBridge;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.util.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote page's other remoconEngine* calls (the member's encrypted id, a start without codeset data, a TV
 *  codeset's keys through the ZipIR path, an unknown key) and two air cons, each sent its own codeset's power code. */
@RunWith(AppTestRunner.class)
public class RemoconBridgeTest {

    @Test
    public void remotePageKeysAndTwoAirConsEachGetTheirCode() throws Exception {
        Intent home = Member.signUp("remocon24@example.com", "01070000224").logIn();
        String living = Member.register("DVC9000033");
        String bedroom = Member.register("DVC9000033");
        // The same zipped codeset is published under two codeset ids, so the two air cons differ
        // only in the codeset their push names.
        byte[] codeset = IrRemoteTest.zippedAirconCodeset();
        StandInServer.shared().publishCodeset("Z1234", codeset);
        StandInServer.shared().publishCodeset("Z2345", codeset);

        if (WebViewManager.getInstance().getWebView() != null) WebViewManager.getInstance().onDestroy();
        Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ShadowWebView web = shadowOf(WebViewManager.getInstance().getWebView());
        WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface(HybridWebView.JAVASCRIPT_INTERFACE_NAME);

        String userId = new JSONObject(execute(bridge, web, "getEncryptUserId", null)).getString("userId");
        assertFalse(userId.isEmpty());
        // The id the page gets is non-empty and is not the plain id kept in Preferences.
        assertNotEquals(Preferences.getUserId(), userId);
        execute(bridge, web, "remoconEngineInit", null);
        // A start without the codeset's data fails (1) and gives no state.
        JSONObject none = new JSONObject(execute(bridge, web, "remoconEngineStart", "{\"codeSet\":\"Z1234\"}"));
        assertEquals(1, none.getInt("result"));
        assertFalse(none.has("firstStatus"));
        // Reused below: the codeset id plus its bytes Base64-encoded with NO_WRAP, so the JSON
        // string holds no line breaks.
        String set = "\"codeSet\":\"Z1234\",\"codeSetData\":\"" + Base64.encodeToString(codeset, Base64.NO_WRAP) + "\"";
        assertEquals(0, new JSONObject(execute(bridge, web, "remoconEngineStart", "{" + set + "}")).getInt("result"));
        // The power code from functionId 4 is kept so it can be compared with what the push later
        // sends to the living-room device.
        String power = new JSONObject(execute(bridge, web, "getRemoconIrData", "{" + set + ",\"functionId\":\"4\"}")).getString("irData");
        assertTrue(power, power.length() > 8);
        execute(bridge, web, "remoconEngineStop", null);
        execute(bridge, web, "remoconEngineClose", null);

        // A TV codeset (ZipIR: key 1 power, key 6 volume up): each key gives its own IR data; a key it lacks gives none.
        String tv = "\"codeSet\":\"T1001\",\"codeSetData\":\"" + Base64.encodeToString(wrap(wrap((key(1, "AQID") + "\n" + key(6, "BAUG"))
                .getBytes(StandardCharsets.UTF_8))), Base64.NO_WRAP) + "\"";
        assertEquals("010203", new JSONObject(execute(bridge, web, "getRemoconIrData", "{" + tv + ",\"functionId\":\"1\"}")).getString("irData"));
        assertEquals("040506", new JSONObject(execute(bridge, web, "getRemoconIrData", "{" + tv + ",\"functionId\":\"6\"}")).getString("irData"));
        // functionId 7 has no line in the set, so irData comes back as an empty string instead of
        // being left out.
        assertEquals("", new JSONObject(execute(bridge, web, "getRemoconIrData", "{" + tv + ",\"functionId\":\"7\"}")).getString("irData"));

        // Two air cons, each with its codeset: each receives only its own power code (the code carries its codeset).
        acceptIrPush("Z2345", bedroom);
        acceptIrPush("Z1234", living);
        assertEquals(List.of("complex=codeset:Z1234,irdata:" + power), StandInServer.shared().commandsTo("remocon24@example.com", living));
        List<String> sent = StandInServer.shared().commandsTo("remocon24@example.com", bedroom);
        assertEquals(1, sent.size());
        // The bedroom command names Z2345 and does not end with the living-room power data, so the
        // two commands differ in their IR data as well as in their codeset.
        assertTrue(sent.get(0), sent.get(0).startsWith("complex=codeset:Z2345,irdata:") && !sent.get(0).endsWith(power));
    }

    /** A ZipIR key line: the key id, then its one IR block. */
    private static String key(int id, String block) {
        // For id 1 and block "AQID" the line is
        // 1:{"format":"raw","layers":1,"v":[{"bin":"AQID","index":0}]}, which is one raw layer at
        // index 0.
        return id + ":{\"format\":\"raw\",\"layers\":1,\"v\":[{\"bin\":\"" + block + "\",\"index\":0}]}";
    }

    /** The codeset library's framing: payload length (2 bytes), byte sum (4 bytes), payload. */
    private static byte[] wrap(byte[] payload) {
        // Each byte is added as unsigned through & 0xff, so a byte of -1 adds 255, not -1.
        long sum = 0;
        for (byte b : payload) sum += b & 0xff;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write keeps only the low 8 bits, so these two writes give the
        // length big-endian: 300 bytes becomes 0x01, 0x2C, and a length above 65535 loses its high
        // bits.
        out.write(payload.length >> 8);
        out.write(payload.length);
        // The sum goes out big-endian in four bytes, highest first; a sum of 6 gives 00 00 00 06.
        for (int shift = 24; shift >= 0; shift -= 8) out.write((int) (sum >> shift));
        out.writeBytes(payload);
        return out.toByteArray();
    }

    /** The irnoti push as FCM hands it over; the member accepts the popup that it starts. */
    private void acceptIrPush(String codeset, String dvcId) {
        // The push names the codeset in fncCd and the target device in rtnDvcId.
        String json = "{\"code\":\"irnoti\",\"message\":\"에어컨이 켜져 있어요\",\"fncCd\":\"" + codeset + "\",\"rtnDvcId\":\"" + dvcId + "\"}";
        Dialog popup = Drive.pushPopup(json);
        popup.findViewById(R.id.ok).performClick();
        // Waiting for a count of exactly one works only because neither device has received a
        // command earlier in this test.
        Member.waitFor(() -> StandInServer.shared().commandsTo("remocon24@example.com", dvcId).size() == 1);
    }

    private static String execute(WebViewBridge bridge, ShadowWebView web, String command, String param) {
        String before = web.getLastLoadedUrl();
        bridge.Execute(command, param);
        // The wait needs a URL that differs from the one before and names this command, so a stale
        // answer to an earlier call is never read.
        Member.waitFor(() -> !web.getLastLoadedUrl().equals(before) && web.getLastLoadedUrl().contains("('" + command + "'"));
        // Strips "javascript:window.OnNativeEvent('<command>', '" from the front and "')" from the
        // end; an answer ending in ", '{"result":0}')" yields {"result":0}.
        return web.getLastLoadedUrl().replaceFirst("^javascript:window\\.OnNativeEvent\\('\\w+', '", "").replaceFirst("'\\)$", "");
    }
}
