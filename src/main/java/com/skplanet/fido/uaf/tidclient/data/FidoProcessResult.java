/*
 * Carries the outcome of a UAF processing step in public fields: a status code, result text,
 * cookies, an error description, a request code and a server registration response. Each
 * constructor fills a subset of these, and the rest stay at their defaults of 0 or null until
 * assigned directly.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.ServerUAFRegResponse;
import com.skplanet.fido.uaf.tidclient.util.RpUtils;

public class FidoProcessResult {
	/** uaf처리 결과 값 */
	public int code = 0;
	/** code에 진행한 결과 값 */
	public String result;
	/** server결과 값 */
	public String cookies;
	/** code에 대한 부가설명 */
	public String errorDescription;
	/** server에 보내야 하는 uaf 요청 */
	public int requestCode;

	public ServerUAFRegResponse serverResponse;

	
	public FidoProcessResult( int code){
		this.code = code;
	}
	
	public FidoProcessResult(AuthenticatorStatus status){
		// Copies both code and message from the status; result stays null.
		this.code = status.getCode();
		errorDescription= status.getMessage();
		
	}
	
	public FidoProcessResult(int code, String result) {
		this.code = code;
		this.result = result;
	}
	
	public FidoProcessResult(int code, String result, int requestCode) {
		this(code, result);
		this.requestCode = requestCode;
	}
	
	// the last argument is not used
	public FidoProcessResult(int code, String result, int requestCode, int reserved) {
		this(code, result, requestCode);
	}
	
	@Override
	public String toString() {
		return RpUtils.getClassFiled(this);
	}
}
