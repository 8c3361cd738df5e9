/*
 * Checked exception that carries a numeric authenticator error code beside its message, read back
 * with getErrorCode.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.util.RpLogutils;
import com.skplanet.fido.uaf.tidclient.util.RpUtils;
import com.skplanet.fido.uaf.tidclient.util.SendErrorLog;

public class AuthenticatorProcessingException extends Exception {
	private int errorCode;
	/**
	 * Building one has side effects: the code and message are logged locally and an error report
	 * is sent at once, even if the exception is never thrown.
	 */
	public AuthenticatorProcessingException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
		RpLogutils.e("AuthenticatorProcessingException", "Error : " + errorCode + " / " + message);
		SendErrorLog.newInstance().setCode("" + errorCode).setMessage("[AuthenticatorProcessingException] Error : " + message).setSegment(RpUtils.logHeaderContent("AuthenticatorProcessingException")).send();
	}

	public int getErrorCode() {
		return errorCode;
	}

}
