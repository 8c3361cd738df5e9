/*
 * Keeps a shared counter and per-AAID counters, checks assertion counters against them, and
 * removes keys by AAID.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

public interface FingerprintStore {
	long getCounter();
	long getCounterFor(String aaid);
	boolean checkCounter(long assertionCounter);
	boolean checkCounterFor(String aaid, long assertionCounter);
	void removeKey(String aaid);
}
