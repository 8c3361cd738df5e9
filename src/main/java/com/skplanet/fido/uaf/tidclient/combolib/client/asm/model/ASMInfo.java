/*
 * A mutable record of one ASM that the client fills in step by step as it learns about it.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.model;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ASM as a client knows it: the intent that reaches it, its authenticators from GetInfo, and
 * the app registrations per authenticator index from GetRegistrations. The lists start empty.
 */
public class ASMInfo {

	/**
	 * Null until setIntent is called.
	 */
	private Intent intent;
	/**
	 * setAuthenticatorInfos replaces the whole list, and passing null makes the getter return
	 * null.
	 */
	private List<AuthenticatorInfo> authenticatorInfos = new ArrayList<AuthenticatorInfo>();
	/**
	 * Final and without a setter, so registrations are added through the map that the getter
	 * returns.
	 */
	private final Map<Integer, List<AppRegistration>> appRegistrations = new HashMap<Integer, List<AppRegistration>>();

	public Intent getIntent() {
		return intent;
	}

	public List<AuthenticatorInfo> getAuthenticatorInfos() {
		return authenticatorInfos;
	}

	public Map<Integer, List<AppRegistration>> getAppRegistrations() {
		return appRegistrations;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setAuthenticatorInfos(List<AuthenticatorInfo> authenticatorInfos) {
		this.authenticatorInfos = authenticatorInfos;
	}
}
