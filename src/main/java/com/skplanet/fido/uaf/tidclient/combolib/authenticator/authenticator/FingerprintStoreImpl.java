/*
 * Keeps the authenticator's counters as longs in one private SharedPreferences file. Registrations
 * are counted under the key "counter" and each key's signatures under "counter_" plus the AAID.
 * Reads return 0 when nothing is stored, and removeKey deletes the AAID's key together with its
 * counter entry.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.content.Context;
import android.content.SharedPreferences;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.crypto.CryptoUtils;

/**
 * Counters in private preferences: the global one counts registrations, the one per AAID counts
 * the signatures made with that AAID's key. A check stores the new value only if it is higher
 * than the stored one, so counters never go back.
 */
public class FingerprintStoreImpl implements FingerprintStore {

	private static final String PREFERENCES = "com.skplanet.fido.uaf.combo.authenticator";
	private static final String KEY_COUNTER = "counter";
	private static final String KEY_COUNTER_PREFIX = "counter_";

	private final SharedPreferences preferences;

	public FingerprintStoreImpl(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	@Override
	public long getCounter() {
		return preferences.getLong(KEY_COUNTER, 0);
	}

	@Override
	public long getCounterFor(String aaid) {
		return preferences.getLong(KEY_COUNTER_PREFIX + aaid, 0);
	}

	@Override
	public boolean checkCounter(long assertionCounter) {
		return advance(KEY_COUNTER, assertionCounter);
	}

	@Override
	public boolean checkCounterFor(String aaid, long assertionCounter) {
		return advance(KEY_COUNTER_PREFIX + aaid, assertionCounter);
	}

	/**
	 * Deletes the AAID's key and restarts its signature counter.
	 */
	@Override
	public void removeKey(String aaid) {
		CryptoUtils.deleteKey(aaid);
		preferences.edit().remove(KEY_COUNTER_PREFIX + aaid).commit();
	}

	/**
	 * Synchronized on this instance, so two checks cannot both read the same stored value and both
	 * succeed; commit writes before returning. Example: with 4 stored, a check of 4 returns false
	 * and changes nothing, while a check of 5 stores 5 and returns true.
	 */
	private synchronized boolean advance(String key, long counter) {
		if (counter <= preferences.getLong(key, 0)) {
			return false;
		}
		preferences.edit().putLong(key, counter).commit();
		return true;
	}
}
