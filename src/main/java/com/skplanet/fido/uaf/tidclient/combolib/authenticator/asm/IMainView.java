/*
 * Lets the presenter drive the ASM screen without depending on the activity class. It reads the
 * user name and the chosen FIDO type, and forwards authenticator intents. It shows the passcode or
 * fingerprint step for a given stage, transaction content, and verification results with their
 * attempt counts. It reports the user's reaction to an error and passcode success back out, and
 * exposes the Activity and Context for framework calls.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorManager;

import java.security.Signature;

/**
 * The ASM screen as the presenter and the verification views see it.
 */
public interface IMainView {

	String getUserName();

	/**
	 * "PIN" selects the passcode authenticator; anything else the fingerprint one.
	 */
	String getFIDOType();

	void handleAuthenticatorIntent(Intent intent);

	void showPassCodeUserVerification(Signature pkSign, AuthenticatorManager.Stage stage);

	void showFingerPrintUserVerification(AuthenticatorManager.Stage stage, boolean isStartListening);

	void showTransactionConfirmationContent(byte[] transaction);

	/**
	 * code 0 clears, 1 not recognised, 2 temporary hint, 3 lasting error, 4 lockout; userNum is the
	 * number of failed attempts so far.
	 */
	void showUserVerificationResult(int code, int userNum, CharSequence result);

	void onUserConfirmUserVerificationErrorEvent(boolean isForceCancel, int code);

	void onSuccessPassCode(Signature sign);

	Activity getActivity();

	Context getContext();
}
