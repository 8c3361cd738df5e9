/*
 * Declares the presenter side of one ASM session. The view hands it either a fresh request intent
 * or an authenticator's command response. Then, while the user is verified, it receives the
 * outcomes: success with a Signature, a forced cancel, or an error code. The activity lifecycle
 * hooks let it pause or resume that work when the screen stops or restarts.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.content.Intent;

import java.security.Signature;

/**
 * Answers one ASM request: it turns the request into an authenticator command, has the user
 * verified when the command needs it, and ends the screen with the ASM response.
 */
public interface IASMPresenter {

	/**
	 * The intent's "message" extra is the ASM request JSON; callerID identifies the calling app.
	 */
	void handleASMRequestIntent(Intent intent, String callerID);

	/**
	 * authCommandResponse is a base64url authenticator command response for the request in
	 * asmRequestMessage.
	 */
	void handleAuthCommandResponseIntent(String authCommandResponse, String appID, String callerID, String authenticatorIndex, String asmRequestMessage);

	void startListeningUserVerification();

	void onAuthenticationSucceeded(Signature sign);

	void sendUserForceCancelResult(int code);

	void sendUserVerificationErrorResult(int code);

	void cancelAuthenticatorProcessing();

	void handleActivityRestartEvent();

	void handleActivityStopEvent();
}
