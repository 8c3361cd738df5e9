/*
 * Prepares the ASM Register call for one chosen authenticator. getIntent finds the ASM that
 * reported this authenticator by comparing AAIDs across the shared asmInfoManager.asmInfos map.
 * makeASMRequest sets the Register type, the ASM version and the authenticator's index. makeInArgs
 * fills RegisterIn from the server's registration request, the final challenge and the
 * authenticator's attestation types. startIntent launches the intent for a result and returns the
 * request code used to match the reply.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.ASMInfoManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.model.ASMInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.util.LogTag;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RegisterRequest extends ASMRequester {

	public static String TAG = LogTag.getTag(RegisterRequest.class);
	
	private RegistrationRequest registrationRequest;
	
	/**
	 * Passed unchanged into RegisterIn; setFinalChallenge can replace it before makeInArgs runs.
	 */
	private String finalChallenge;

	private final AuthenticatorInfo authenticatorInfo;

	private ASMInfoManager asmInfoManager;

	public RegisterRequest(UAFProtocol uafProtocol,
			AuthenticatorInfo authenticatorInfo,
			RegistrationRequest registrationRequest, String finalChallenge, ASMInfoManager asmInfoManager) {
		super();
		this.uafProtocol = uafProtocol;
		this.authenticatorInfo = authenticatorInfo;
		this.registrationRequest = registrationRequest;
		this.finalChallenge = finalChallenge;
		this.asmInfoManager = asmInfoManager;
	}

	public AuthenticatorInfo getAuthenticatorInfo() {
		return authenticatorInfo;
	}

	public String getFinalChallenge() {
		return finalChallenge;
	}

	@Override
	public Intent getIntent(String message) {
		Intent intent = null;
		// Returns the intent of the first ASM that lists an authenticator with the same AAID, with
		// the message added, or null if no ASM lists it. A match depends on GetInfoResponse having
		// filled each ASMInfo's authenticator list first.
		String aaid = authenticatorInfo.getAaid();
		Set<Map.Entry<Integer, ASMInfo>> entries = asmInfoManager.asmInfos
				.entrySet();
		for (Map.Entry<Integer, ASMInfo> me : entries) {
			ASMInfo asmInfo = me.getValue();
			List<AuthenticatorInfo> authenticatorInfos = asmInfo
					.getAuthenticatorInfos();
			for (AuthenticatorInfo ai : authenticatorInfos) {
				if (ai.getAaid().equals(aaid)) {
					intent = asmInfo.getIntent();
					intent.putExtra("message", message);
					return intent;
				}
			}
		}
		return intent;
	}

	public RegistrationRequest getRegistrationRequest() {
		return registrationRequest;
	}

	@Override
	public ASMRequest makeASMRequest(Version asmVersion) {
		ASMRequest asmRequest = new ASMRequest();
		asmRequest.setRequestType(Request.Register);
		asmRequest.setAsmVersion(asmVersion);
		asmRequest.setAuthenticatorIndex(authenticatorInfo
				.getAuthenticatorIndex());
		return asmRequest;
	}

	@Override
	public Object makeInArgs() {
		RegisterIn registerIn = new RegisterIn();
		// registrationRequest and its header must be non-null, since both the app ID and the user
		// name are read from it.
		registerIn.setAppID(registrationRequest.getHeader().getAppID());
		registerIn.setUsername(registrationRequest.getUsername());
		registerIn.setFinalChallenge(finalChallenge);
		// Only the first attestation type the authenticator advertises is requested; an empty list
		// makes get(0) throw IndexOutOfBoundsException.
		registerIn.setAttestationType(authenticatorInfo.getAttestationTypes()
				.get(0));
		return registerIn;
	}

	public void setFinalChallenge(String finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setRegistrationRequest(RegistrationRequest registrationRequest) {
		this.registrationRequest = registrationRequest;
	}

	@Override
	public int startIntent(Intent intent) {
		Random random = new Random(System.currentTimeMillis());
		// Request codes fall in 1..32767, because nextInt(Short.MAX_VALUE) gives 0..32766 and 1 is
		// added.
		int requestCode = random.nextInt(Short.MAX_VALUE) + 1;
		uafProtocol.getActivity().startActivityForResult(intent, requestCode);
		return requestCode;
	}
}
