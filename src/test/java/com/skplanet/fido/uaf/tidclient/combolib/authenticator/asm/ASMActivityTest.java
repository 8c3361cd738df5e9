/*
 * Plays the part of an outside FIDO client against ASMActivity. It installs a signed client
 * package, then sends GetInfo, Register, Authenticate, Deregister and a second Authenticate. Each
 * one launches a new activity with the calling package set. send, result and enter all work on the
 * latest activity. A request either answers at once through the result intent, or shows a passcode
 * view that enter fills and confirms. The test then checks the status codes and verifies the
 * returned assertions with CryptoUtils.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.crypto.CryptoUtils;
import com.skt.sh.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An outside FIDO client (another installed package) driving the passcode authenticator through ASMActivity. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class ASMActivityTest {
    private static final String CLIENT = "com.example.fidoclient";
    /**
     * The last launched ASMActivity. It is replaced by every send, so enter and result always act
     * on the current request.
     */
    private ASMActivity activity;

    @Test
    public void getInfoRegisterAuthenticateDeregister() throws Exception {
        PackageInfo client = new PackageInfo();
        client.packageName = CLIENT;
        // The package needs at least one signature, or the activity cannot look up the caller's
        // signing certificate.
        client.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);

        JSONObject info = send("{\"requestType\":\"GetInfo\",\"asmVersion\":{\"major\":1,\"minor\":0}}");
        // The aaid is read from the first authenticator that GetInfo lists, and the same value is
        // used below to verify signatures.
        assertEquals("CD01#07D1", info.getJSONObject("responseData").getJSONArray("Authenticators").getJSONObject(0).getString("aaid"));

        // Register returns no immediate result (null) because it waits for passcode entry.
        assertNull(send("{\"requestType\":\"Register\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"https://rp.example\",\"username\":\"alice\",\"finalChallenge\":\"ZmM\"}}"));
        // The same passcode is entered twice before Register answers.
        enter("123456");
        enter("123456");
        JSONObject reg = result();
        assertEquals(0, reg.getInt("statusCode"));
        assertTrue(CryptoUtils.verifySignature("CD01#07D1", reg.getJSONObject("responseData").getString("assertion")));

        assertNull(send("{\"requestType\":\"Authenticate\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"https://rp.example\",\"finalChallenge\":\"Y2g\"}}"));
        enter("111111");
        // A wrong passcode gives no result, so the same screen takes another attempt.
        assertNull("a wrong passcode gives no result", result());
        enter("123456");
        JSONObject auth = result();
        assertEquals(0, auth.getInt("statusCode"));
        assertTrue(CryptoUtils.verifySignature("CD01#07D1", auth.getJSONObject("responseData").getString("assertion")));

        // Deregister answers at once with status 0.
        assertEquals(0, send("{\"requestType\":\"Deregister\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"https://rp.example\",\"keyID\":\"\"}}").getInt("statusCode"));
        // After deregistering, Authenticate answers at once with status 2 instead of asking for a
        // passcode.
        assertEquals(2, send("{\"requestType\":\"Authenticate\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"https://rp.example\",\"finalChallenge\":\"Y2g\"}}").getInt("statusCode"));
    }

    /** Starts ASMActivity as the client does; returns the ASM response when it answers at once, null when it asks the user. */
    private JSONObject send(String message) throws Exception {
        Intent intent = new Intent("org.fidoalliance.intent.FIDO_OPERATION").setType("application/fido.uaf_asm+json")
                .putExtra("message", message).putExtra("fidoType", "PIN");
        ActivityController<ASMActivity> c = Robolectric.buildActivity(ASMActivity.class, intent);
        // Must be set before create, so the activity sees CLIENT as its caller from the start.
        shadowOf(c.get()).setCallingPackage(CLIENT);
        activity = c.create().start().resume().get();
        return result();
    }

    private JSONObject result() throws Exception {
        // There is no result intent until the activity has called setResult, which is how send
        // tells an immediate answer from a prompt.
        Intent data = shadowOf(activity).getResultIntent();
        if (data == null) return null;
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The ASM response is the JSON text in the "message" extra.
        return new JSONObject(data.getStringExtra("message"));
    }

    /** Types a passcode into the passcode view and presses its button. */
    private void enter(String code) {
        ViewGroup content = activity.findViewById(tid.sktelecom.ssolib.R.id.content);
        // The passcode view is taken to be the first child of the content frame.
        ViewGroup view = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Every EditText is filled before any button is clicked, so the click sees the code.
            if (child instanceof EditText) ((EditText) child).setText(code);
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof Button) view.getChildAt(i).performClick();
        }
    }
}
