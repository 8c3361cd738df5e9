/*
 * Handles an ASM's GetInfo reply. getASMResponse parses the JSON message from the shared
 * UAFProtocol into ASMResponse<GetInfoOut>. isValidResponse rejects it with an AsmStatusException
 * carrying UAF_ASM_STATUS_ERROR when the data is missing or of another type, and getResponseData
 * hands out the GetInfoOut. doHouseKeeping copies its authenticator list into the ASMInfo that
 * GetInfoRequest stored under asmIndex. That list is what RegisterRequest and DeregisterRequest
 * search by AAID to pick an ASM.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.exception.AsmStatusException;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.ASMInfoManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.model.ASMInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.util.LogTag;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetInfoOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;

import java.util.List;

public class GetInfoResponse extends ASMReceiver {

	private int asmIndex;
	private UAFProtocol uafProtocol;
	private ASMInfoManager asmInfoManager;
	public static String TAG = LogTag.getTag(GetInfoResponse.class);

	@Override
	public void doHouseKeeping(Object objASMResponse) {
		// The argument must be the GetInfoOut from getResponseData; any other type fails the cast
		// with ClassCastException.
		GetInfoOut getInfoOut = (GetInfoOut) objASMResponse;
		List<AuthenticatorInfo> authenticatorInfos = getInfoOut
				.getAuthenticators();
		// A null or empty list leaves the ASMInfo unchanged, and nothing is recorded if no ASMInfo
		// exists for asmIndex. Either way, an ASM reporting zero authenticators can't be matched
		// later.
		if (authenticatorInfos != null && authenticatorInfos.size() > 0) {
			ASMInfo asmInfo = asmInfoManager.asmInfos.get(asmIndex);
			if (asmInfo != null) {
				asmInfo.setAuthenticatorInfos(authenticatorInfos);
			}
		}
	}

	@Override
	public String responseMessage() {
		return null;
	}

	@Override
	public ASMResponse getASMResponse() {
		String message = uafProtocol.getMessage();
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		ASMResponse<GetInfoOut> asmResponse = gson.fromJson(message,
				new TypeToken<ASMResponse<GetInfoOut>>() {
				}.getType());
		return asmResponse;
	}

	@Override
	public void isValidResponse(ASMResponse asmResponse) {
		if (asmResponse.getResponseData() == null
				|| !(asmResponse.getResponseData() instanceof GetInfoOut)) {
			throw new AsmStatusException(
					StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
		}
	}

	@Override
	public Object getResponseData(ASMResponse asmResponse) {
		GetInfoOut getInfoOut = (GetInfoOut) asmResponse.getResponseData();
		return getInfoOut;
	}

	public GetInfoResponse(UAFProtocol uafProtocol, int asmIndex,
			ASMInfoManager asmInfoManager) {
		this.uafProtocol = uafProtocol;
		this.asmIndex = asmIndex;
		this.asmInfoManager = asmInfoManager;
	}
}
