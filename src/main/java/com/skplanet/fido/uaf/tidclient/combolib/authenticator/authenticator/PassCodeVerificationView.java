/*
 * Builds a numeric password field, a status line and a submit button in code, and runs passcode
 * entry for the passcode stages. Before each verification the host must call setStageType, which
 * resets the entry state and picks the title, and setSignature, which supplies the Signature
 * handed back on success. Passcodes are stored and compared only as Base64 digests through
 * PreferenceUtil, which also keeps the count of wrong entries between instances.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.IMainView;
import com.skplanet.fido.uaf.tidclient.util.ConvertMessageUtils;
import com.skplanet.fido.uaf.tidclient.util.PreferenceUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;

import tid.sktelecom.ssolib.R;

/**
 * Passcode entry. At registration the user chooses a new passcode and enters it twice; at
 * signing the entry must match the stored one. After MAX_FAIL_COUNT wrong entries in a row the
 * passcode is locked until the next registration sets a new one. A right entry hands the prepared
 * signature to IMainView.onSuccessPassCode.
 */
public class PassCodeVerificationView extends LinearLayout {

	private static final int MIN_LENGTH = 4;
	private static final int MAX_FAIL_COUNT = 5;

	private final IMainView mainView;
	private final TextView titleText;
	private final EditText passCodeInput;
	private final TextView statusText;

	/**
	 * Handed unchanged to onSuccessPassCode; null if setSignature was never called.
	 */
	private Signature signature;
	/**
	 * True for VERITY_REG_PASSCODE. firstEntry holds the first of the two registration entries and
	 * stays null until one is accepted.
	 */
	private boolean registering;
	private String firstEntry;

	public PassCodeVerificationView(IMainView mainView) {
		super(mainView.getContext());
		this.mainView = mainView;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// 24 density-independent pixels converted to pixels: a density of 2.0 gives 48.
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		titleText = new TextView(getContext());
		addView(titleText);

		passCodeInput = new EditText(getContext());
		// Number class with the password variation, so only digits are offered and they are
		// masked.
		passCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		passCodeInput.setGravity(Gravity.CENTER);
		addView(passCodeInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		statusText = new TextView(getContext());
		addView(statusText);

		Button confirmButton = new Button(getContext());
		confirmButton.setText(ConvertMessageUtils.submit());
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm(passCodeInput.getText().toString());
			}
		});
		addView(confirmButton);
	}

	public void setStageType(AuthenticatorManager.Stage stage) {
		registering = stage == AuthenticatorManager.Stage.VERITY_REG_PASSCODE;
		firstEntry = null;
		passCodeInput.setText("");
		statusText.setText("");
		titleText.setText(registering ? ConvertMessageUtils.passCodeNewTitle() : ConvertMessageUtils.passCodeTitle());
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	/**
	 * The checks run in order and the first match wins. Signing checks the lockout before anything
	 * else, so a locked user gets code 4 without the entry being compared; registering skips that
	 * check. An entry shorter than MIN_LENGTH is rejected without counting as a failure.
	 */
	private void onConfirm(String passCode) {
		// The field is cleared before any check, so every attempt starts from an empty field.
		passCodeInput.setText("");
		PreferenceUtil preferences = PreferenceUtil.newInstance(getContext());
		if (!registering && preferences.getPassCodeFailCount() >= MAX_FAIL_COUNT) {
			showResult(4, preferences.getPassCodeFailCount(), ConvertMessageUtils.passCodeCountOver());
		} else if (passCode.length() < MIN_LENGTH) {
			showResult(2, preferences.getPassCodeFailCount(), ConvertMessageUtils.passCodeTooShort(MIN_LENGTH));
		} else if (registering && firstEntry == null) {
			firstEntry = passCode;
			statusText.setText("");
			titleText.setText(ConvertMessageUtils.passCodeConfirmTitle());
		} else if (registering && !firstEntry.equals(passCode)) {
			firstEntry = null;
			titleText.setText(ConvertMessageUtils.passCodeNewTitle());
			showResult(3, 0, ConvertMessageUtils.passCodeMismatch());
		} else if (registering) {
			// The digest replaces any stored passcode.
			preferences.setPassCode(hash(passCode));
			mainView.onSuccessPassCode(signature);
		} else if (hash(passCode).equals(preferences.getPassCode())) {
			mainView.onSuccessPassCode(signature);
		} else {
			// Each wrong entry raises the stored count. With MAX_FAIL_COUNT at 5, the fourth wrong
			// entry reports 4 of 5 and the fifth reports code 4, which locks the user out.
			int failCount = preferences.getPassCodeFailCount() + 1;
			preferences.setPassCodeFailCount(failCount);
			if (failCount >= MAX_FAIL_COUNT) {
				showResult(4, failCount, ConvertMessageUtils.passCodeCountOver());
			} else {
				showResult(3, failCount, ConvertMessageUtils.passCodeWrong(failCount, MAX_FAIL_COUNT));
			}
		}
	}

	/**
	 * Code 0 clears the status line; 2 and 3 show the text; 4 shows it and ends the verification
	 * with USER_LOCKOUT.
	 */
	public void showResult(int code, int userNum, String value) {
		if (code == 0) {
			statusText.setText("");
			return;
		}
		statusText.setText(value);
		statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.fido_combo_warning_color));
		if (code == 4) {
			mainView.onUserConfirmUserVerificationErrorEvent(false, AuthenticatorStatus.USER_LOCKOUT.getCode());
		}
	}

	/**
	 * Takes the digest of the UTF-8 bytes under DIGEST_ALGORITHM and encodes it as Base64 without
	 * line breaks, so equal passcodes always give equal strings. A missing algorithm becomes an
	 * IllegalStateException.
	 */
	private static String hash(String passCode) {
		try {
			byte[] digest = MessageDigest.getInstance(AuthenticatorConstants.DIGEST_ALGORITHM)
					.digest(passCode.getBytes(Charset.forName("UTF-8")));
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
