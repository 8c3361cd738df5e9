/*
 * A fixed snapshot of counters. AuthenticatorManager adds one to the value it reads to get the
 * counter for the next response.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model;

/**
 * The counters of one key: the authenticator's registration counter, which all keys share, and
 * the signature counter of the key itself.
 */
public class KeyInfo {

	private final long regCounter;
	private final long signCounter;

	public KeyInfo(long regCounter, long signCounter) {
		this.regCounter = regCounter;
		this.signCounter = signCounter;
	}

	public long getRegCounter() {
		return regCounter;
	}

	public long getSignCounter() {
		return signCounter;
	}
}
