/*
 * Turns ASM Register replies into the JSON registration response sent back to the server. For each
 * reply, getASMResponse parses the message into ASMResponse<RegisterOut>, and isValidResponse
 * demands a non-empty assertion and assertion scheme. doHouseKeeping appends the RegisterOut to a
 * static list shared by every instance. responseMessage converts everything collected so far into
 * assertions inside one RegistrationResponse, serializes it, and empties the shared lists. It must
 * therefore be called once after all replies of a registration are gathered and before another
 * registration begins.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.exception.AsmStatusException;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.util.LogTag;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticatorRegistrationAssertion;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;

import java.util.ArrayList;
import java.util.List;

public class RegisterResponse extends ASMReceiver {

	public static String TAG = LogTag.getTag(RegisterResponse.class);
	
	/**
	 * Static, so results from all RegisterResponse instances accumulate together until
	 * responseMessage clears them.
	 */
	static protected List<AuthenticatorRegistrationAssertion> assertions = new ArrayList<AuthenticatorRegistrationAssertion>();
	static protected List<Object> registerOuts = new ArrayList<Object>();
	
	private UAFProtocol uafProtocol;
	private RegistrationRequest registrationRequest;
	private final AuthenticatorInfo authenticatorInfo;

	@Override
	public void doHouseKeeping(Object objASMResponse) {
		registerOuts.add(objASMResponse);
	}

	@Override
	public String responseMessage() {
		AuthenticatorRegistrationAssertion assertion;
		RegisterOut tempRegisterOut;
		
		// Each stored object is cast to RegisterOut. For example, two authenticators registered in
		// one operation give two entries here and two assertions in the single response.
		for (Object tempObj : registerOuts) {
			tempRegisterOut = (RegisterOut)tempObj;
			assertion = new AuthenticatorRegistrationAssertion();
			assertion.setAssertion(tempRegisterOut.getAssertion());
			assertion.setAssertionScheme(tempRegisterOut.getAssertionScheme());
			assertions.add(assertion);
		}
		
		RegistrationResponse registrationResponse = new RegistrationResponse();
		registrationResponse.setHeader(header);
		registrationResponse.setFcParams(fcParams);
		registrationResponse.setAssertions(assertions);
		
		List<RegistrationResponse> registrationResponseList = new ArrayList<RegistrationResponse>();
		registrationResponseList.add(registrationResponse);
		
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		Gson gson = builder.create();
		
		// The response array is serialized first, and that string becomes the protocol message of
		// a UAFMessage, which is serialized again. The result is JSON that holds the array as an
		// escaped string.
		String regRespStr = gson.toJson(registrationResponseList);
		UAFMessage uafMessage = new UAFMessage();
		uafMessage.setUafProtocolMessage(regRespStr);
		String uafMessageStr = gson.toJson(uafMessage);
		
		// Clearing happens only after toJson because registrationResponse refers to the same
		// static assertions list; clearing earlier would send an empty array.
		assertions.clear();
		registerOuts.clear();
		return uafMessageStr;
	}
	@Override
	public ASMResponse getASMResponse() {
		String message = uafProtocol.getMessage();
		Gson gson = new Gson();
		ASMResponse<RegisterOut> asmResponse = gson.fromJson(message,
				new TypeToken<ASMResponse<RegisterOut>>() {
				}.getType());
		return asmResponse;
	}
	@Override
	public void isValidResponse(ASMResponse asmResponse) {
		if (asmResponse.getResponseData() == null
				|| !(asmResponse.getResponseData() instanceof RegisterOut)) {
			throw new AsmStatusException(
					StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
		}
		RegisterOut registerOut = (RegisterOut) asmResponse.getResponseData();
		// A null or empty assertion or assertion scheme is rejected with UAF_ASM_STATUS_ERROR.
		if (registerOut.getAssertion() == null
				|| registerOut.getAssertion().isEmpty()
				|| registerOut.getAssertionScheme() == null
				|| registerOut.getAssertionScheme().isEmpty()) {
			throw new AsmStatusException(
					StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
		}
	}
	
	@Override
	public Object getResponseData(ASMResponse asmResponse) {
		RegisterOut registerOut = (RegisterOut) asmResponse.getResponseData();
		return registerOut;
	}

	public RegisterResponse(UAFProtocol uafProtocol,
			AuthenticatorInfo authenticatorInfo,
			RegistrationRequest registrationRequest, String fcParams) {
		super();
		this.uafProtocol = uafProtocol;
		this.authenticatorInfo = authenticatorInfo;
		this.registrationRequest = registrationRequest;
		this.fcParams = fcParams;
		// The header is copied from the server's request so the response echoes it, so
		// registrationRequest must not be null.
		this.header = registrationRequest.getHeader();
	}
}
