/*
 * Prepares the GetInfo call that asks one ASM, chosen by its component name, which authenticators
 * it has. getIntent builds an explicit FIDO operation intent carrying the JSON message, user name
 * and FIDO type. As a side effect it records that intent in the shared asmInfoManager.asmInfos map
 * under asmIndex. Later requests reuse the intent from there, and GetInfoResponse attaches the
 * returned authenticator list to the same entry. makeInArgs returns null because GetInfo takes no
 * arguments.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.ComponentName;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.ASMInfoManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.model.ASMInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.util.LogTag;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;
import com.skplanet.fido.uaf.tidclient.util.RpLogutils;

import java.util.Random;

public class GetInfoRequest extends ASMRequester {

	public static String TAG = LogTag.getTag(GetInfoRequest.class);

	private int asmIndex;

	private ComponentName componentName;
	
	private String userName;
	
	private String userFidoType;

	private ASMInfoManager asmInfoManager;

	@Override
	public Intent getIntent(String message) {
		Intent intent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setType("application/fido.uaf_asm+json");
		intent.putExtra("message", message);

		// userName and fidoType are null unless setUserName and setUserFidoType were called before
		// getIntent.
		intent.putExtra("userName", userName);
		intent.putExtra("fidoType", userFidoType);
		intent.setComponent(componentName);

		// A fresh ASMInfo replaces any entry already stored under asmIndex, so authenticator data
		// gathered earlier for that index is dropped until the next GetInfo response is processed.
		ASMInfo asmInfo = new ASMInfo();
		asmInfo.setIntent(intent);
		RpLogutils.d(TAG, "!!! asmIndex :: " + asmIndex +  " // asmInfo :: " + asmInfo);
		asmInfoManager.asmInfos.put(asmIndex, asmInfo);
		if (asmInfoManager.asmInfos.size() < 1) {
			RpLogutils.d(TAG, "ASMInfoManager.asmInfos.size is zero");
		}
		return intent;
	}

	@Override
	public Object makeInArgs() {
		return (null);
	}

	@Override
	public ASMRequest makeASMRequest(Version asmVersion) {
		ASMRequest asmRequest = new ASMRequest();
		asmRequest.setRequestType(Request.GetInfo);
		asmRequest.setAsmVersion(asmVersion);

		return asmRequest;
	}

	public int getAsmIndex() {
		return asmIndex;
	}

	@Override
	public int startIntent(Intent intent) {
		Random random = new Random(System.currentTimeMillis());
		// As in the other requesters, the code falls in 1..32767 because nextInt(Short.MAX_VALUE)
		// returns 0..32766.
		int requestCode = random.nextInt(Short.MAX_VALUE) + 1;
		uafProtocol.getActivity().startActivityForResult(intent, requestCode);
		return requestCode;
	}
	
	public GetInfoRequest(UAFProtocol uafProtocol, ComponentName componentName,
			int asmIndex, ASMInfoManager asmInfoManager) {
		this.uafProtocol = uafProtocol;
		this.componentName = componentName;
		this.asmIndex = asmIndex;
		this.asmInfoManager = asmInfoManager;
	}

	public void setAsmIndex(int asmIndex) {
		this.asmIndex = asmIndex;
	}

	public void setUserFidoType(String userFidoType) {
		this.userFidoType = userFidoType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
