/*
 * Builds the GetRegistrations call that asks one authenticator of one ASM for the app
 * registrations it holds. The ASM is chosen by asmIndex in the shared asmInfoManager.asmInfos map,
 * whose intent GetInfoRequest recorded. The authenticator is chosen by authenticatorIndex, which
 * goes into the ASMRequest header, and the call carries no in-args. GetRegistrationsResponse later
 * stores the result under the same two indices.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.ASMInfoManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.model.ASMInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.util.LogTag;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.Map;
import java.util.Random;

public class GetRegistrationsRequest extends ASMRequester {

	public static String TAG = LogTag.getTag(GetRegistrationsRequest.class);

	private int asmIndex;

	private short authenticatorIndex;
	
	private ASMInfoManager asmInfoManager;

	public int getAsmIndex() {
		return asmIndex;
	}

	public short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	@Override
	public Intent getIntent(String message) {
		Map<Integer, ASMInfo> asmInfos = asmInfoManager.asmInfos;
		// An entry must already exist for asmIndex; if none does, asmInfo is null and the next
		// line throws NullPointerException.
		ASMInfo asmInfo = asmInfos.get(asmIndex);
		Intent intent = asmInfo.getIntent();
		intent.putExtra("message", message);
		return intent;
	}

	@Override
	public Object makeInArgs() {
		return null;
	}

	@Override
	public ASMRequest makeASMRequest(Version asmVersion) {
		ASMRequest asmRequest = new ASMRequest();
		asmRequest.setRequestType(Request.GetRegistrations);
		asmRequest.setAsmVersion(asmVersion);
		asmRequest.setAuthenticatorIndex(authenticatorIndex);
		return asmRequest;
	}

	@Override
	public int startIntent(Intent intent) {
		Random random = new Random(System.currentTimeMillis());
		// nextInt(Short.MAX_VALUE) returns 0..32766, and adding 1 keeps the code positive and
		// within 16 bits; for example, a draw of 0 becomes 1.
		int requestCode = random.nextInt(Short.MAX_VALUE) + 1;
		uafProtocol.getActivity().startActivityForResult(intent, requestCode);
		return requestCode;
	}

	public GetRegistrationsRequest(UAFProtocol uafProtocol, int asmIndex,
			short authenticatorIndex, ASMInfoManager asmInfoManager) {
		this.uafProtocol = uafProtocol;
		this.asmIndex = asmIndex;
		this.authenticatorIndex = authenticatorIndex;
		this.asmInfoManager = asmInfoManager;
	}

	public void setAsmIndex(int asmIndex) {
		this.asmIndex = asmIndex;
	}

	public void setAuthenticatorIndex(short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}
}
