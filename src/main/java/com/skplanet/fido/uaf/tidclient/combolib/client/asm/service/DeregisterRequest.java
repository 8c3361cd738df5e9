/*
 * Builds the request that asks an ASM to remove one registered key. The constructor fixes the
 * target authenticator, the key ID and the shared ASMInfoManager. makeASMRequest supplies the
 * Deregister request header and makeInArgs supplies its DeregisterIn body. getIntent finds the ASM
 * that owns the authenticator by matching its AAID in asmInfoManager.asmInfos, and startIntent
 * launches that intent for a result from the protocol's activity. The lookup can only succeed once
 * GetInfoResponse has stored each ASM's authenticator list in that shared map.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.ASMInfoManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.model.ASMInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.util.LogTag;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.DeregisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class DeregisterRequest extends ASMRequester {

	public static String TAG = LogTag.getTag(DeregisterRequest.class);
	
	private DeregistrationRequest deregistrationRequest;
	
	private String keyId;

	private final AuthenticatorInfo authenticatorInfo;

	private ASMInfoManager asmInfoManager;

	public AuthenticatorInfo getAuthenticatorInfo() {
		return authenticatorInfo;
	}

	public DeregistrationRequest getDeregistrationRequest() {
		return deregistrationRequest;
	}

	@Override
	public Intent getIntent(String message) {
		Intent intent = null;
		// Scans every ASM in the shared map and every authenticator it reported, and returns the
		// first one whose AAID equals the target's. If nothing matches, the loops finish and null
		// is returned, so the caller gets no intent to start.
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
					// Add message as last parameter
					intent.putExtra("message", message);
					return intent;
				}
			}
		}
		return intent;
	}

	@Override
	public ASMRequest makeASMRequest(Version asmVersion) {
		ASMRequest asmRequest = new ASMRequest();
		asmRequest.setRequestType(Request.Deregister);
		asmRequest.setAsmVersion(asmVersion);
		asmRequest.setAuthenticatorIndex(authenticatorInfo
				.getAuthenticatorIndex());
		return asmRequest;
	}

	@Override
	public Object makeInArgs() {
		// The app ID is read from the header of the server's deregistration request, so that
		// request and its header must be set before makeInArgs runs.
		String appId = deregistrationRequest.getHeader().getAppID();

		DeregisterIn deregisterIn = new DeregisterIn();
		deregisterIn.setAppID(appId);
		deregisterIn.setKeyID(keyId);
		return deregisterIn;
	}

	public DeregisterRequest(UAFProtocol uafProtocol,
			AuthenticatorInfo authenticatorInfo,
			DeregistrationRequest deregistrationRequest, String keyId, ASMInfoManager asmInfoManager) {
		this.uafProtocol = uafProtocol;
		this.authenticatorInfo = authenticatorInfo;
		this.deregistrationRequest = deregistrationRequest;
		this.keyId = keyId;
		this.asmInfoManager = asmInfoManager;
	}

	public void setDeregistrationRequest(DeregistrationRequest deregistrationRequest) {
		this.deregistrationRequest = deregistrationRequest;
	}

	@Override
	public int startIntent(Intent intent) {
		Random random = new Random(System.currentTimeMillis());
		// nextInt(Short.MAX_VALUE) yields 0 to 32766, so adding 1 gives a request code from 1 to
		// 32767. A draw of 0 becomes 1, keeping the code positive, since a negative code makes
		// startActivityForResult deliver no result. The returned code lets the caller match the
		// later activity result.
		int requestCode = random.nextInt(Short.MAX_VALUE) + 1;
		uafProtocol.getActivity().startActivityForResult(intent, requestCode);
		return requestCode;
	}
	
}
