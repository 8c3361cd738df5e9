/*
 * Handles the ASM's GetRegistrations reply for one authenticator. getASMResponse parses the JSON
 * message from UAFProtocol into ASMResponse<GetRegistrationsOut>, isValidResponse checks it, and
 * getResponseData returns the GetRegistrationsOut. doHouseKeeping saves its app registrations in
 * the shared ASMInfo for asmIndex, keyed by authenticatorIndex. The indices given to the
 * constructor must match those of the GetRegistrationsRequest that produced the reply.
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
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetRegistrationsOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;

import java.util.List;
import java.util.Map;

public class GetRegistrationsResponse extends ASMReceiver {

	private ASMInfoManager asmInfoManager;
	private int asmIndex;
	private int authenticatorIndex;
	private UAFProtocol uafProtocol;
	public static String TAG = LogTag.getTag(GetRegistrationsResponse.class);

	@Override
	public void doHouseKeeping(Object objASMResponse) {
		// A null output or a null registration list stores nothing, which leaves any list
		// previously kept for this authenticator in place.
		GetRegistrationsOut getRegistrationsOut = (GetRegistrationsOut) objASMResponse;
		if (getRegistrationsOut != null
				&& getRegistrationsOut.getAppRegs() != null) {
			// Both the ASMInfo for asmIndex and its appRegistrations map must exist. put replaces
			// the earlier list for the same authenticatorIndex, and the int index is boxed to an
			// Integer key.
			ASMInfo asmInfo = asmInfoManager.asmInfos.get(asmIndex);
			Map<Integer, List<AppRegistration>> appRegistrations = asmInfo.getAppRegistrations();
			appRegistrations.put(authenticatorIndex, getRegistrationsOut.getAppRegs());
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
		ASMResponse<GetRegistrationsOut> asmResponse = gson.fromJson(message,
				new TypeToken<ASMResponse<GetRegistrationsOut>>() {
				}.getType());
		return asmResponse;
	}

	@Override
	public void isValidResponse(ASMResponse asmResponse) {
		// Missing data, or data of another type, is reported as UAF_ASM_STATUS_ERROR.
		if (asmResponse.getResponseData() == null
				|| !(asmResponse.getResponseData() instanceof GetRegistrationsOut)) {
			throw new AsmStatusException(
					StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
		}
		// A null registration list passes, but a list with any null element fails. For [reg,
		// null], the loop reaches the second item and throws.
		GetRegistrationsOut getRegistrationsOut = (GetRegistrationsOut) asmResponse.getResponseData();
		List<AppRegistration> appRegistrations = getRegistrationsOut.getAppRegs();
		if (appRegistrations != null) {
			for(AppRegistration appRegistration : appRegistrations) {
				if(appRegistration == null) {
					throw new AsmStatusException(
							StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
				}
			}
		}
	}

	@Override
	public Object getResponseData(ASMResponse asmResponse) {
		GetRegistrationsOut getRegistrationsOut = (GetRegistrationsOut) asmResponse.getResponseData();
		return getRegistrationsOut;
	}

	public GetRegistrationsResponse(UAFProtocol uafProtocol, int asmIndex,
			int authenticatorIndex, ASMInfoManager asmInfoManager) {
		this.uafProtocol = uafProtocol;
		this.asmIndex = asmIndex;
		this.authenticatorIndex = authenticatorIndex;
		this.asmInfoManager = asmInfoManager;
	}
}
