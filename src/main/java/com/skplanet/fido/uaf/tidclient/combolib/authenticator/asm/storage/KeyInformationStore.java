/*
 * Persists KeyInformation records by writing the whole list as JSON under one preferences key.
 * Every change reads the full list, edits it in memory and writes it back. Because all public
 * methods synchronise on the single instance, read-modify-write steps from threads in this process
 * do not interleave. The three deletes share one filter in which each non-null argument must
 * match.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj.KeyInformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ASM's registration records, kept as one JSON list in private preferences. One instance
 * serves the whole process.
 */
public class KeyInformationStore {

	private static final String PREFERENCES = "com.skplanet.fido.uaf.combo.asm.keys";
	private static final String KEY_RECORDS = "KeyInformation";

	private static KeyInformationStore instance;

	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	private KeyInformationStore(Context context) {
		// Uses the application context, so the process-wide instance never holds on to an activity
		// passed in.
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context creates the store; contexts passed on later calls are ignored.
	 */
	public static synchronized KeyInformationStore getInstance(Context context) {
		if (instance == null) {
			instance = new KeyInformationStore(context);
		}
		return instance;
	}

	public synchronized void addKeyInformation(KeyInformation keyInformation) {
		List<KeyInformation> records = getKeyInformation();
		records.add(keyInformation);
		// save uses apply, which writes to disk in the background. SharedPreferences shows the new
		// value to later reads at once, so a following getKeyInformation already sees this record.
		save(records);
	}

	/**
	 * Returns a copy: changing the list changes nothing stored.
	 */
	public synchronized List<KeyInformation> getKeyInformation() {
		String json = preferences.getString(KEY_RECORDS, null);
		// A missing or empty value means no records yet; callers get an empty list they can
		// change, never null.
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<KeyInformation>();
		}
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// KeyInformation objects rather than maps.
		return gson.fromJson(json, new TypeToken<List<KeyInformation>>() {
		}.getType());
	}

	public synchronized List<KeyInformation> getKeyInformation(int fidoVersion) {
		List<KeyInformation> result = new ArrayList<KeyInformation>();
		for (KeyInformation record : getKeyInformation()) {
			if (record.getFidoVersion() == fidoVersion) {
				result.add(record);
			}
		}
		return result;
	}

	/**
	 * Each delete returns true if at least one record was removed.
	 */
	public synchronized boolean deleteAllKeyInformation(int fidoVersion) {
		return delete(fidoVersion, null, null, null, null);
	}

	public synchronized boolean deleteKeyInformation(int fidoVersion, String keyID) {
		return delete(fidoVersion, keyID, null, null, null);
	}

	public synchronized boolean deleteKeyInformation(int fidoVersion, String rpCertificateHash, String callerID, String authenticatorAaid) {
		return delete(fidoVersion, null, rpCertificateHash, callerID, authenticatorAaid);
	}

	/**
	 * A null criterion matches every record.
	 */
	private boolean delete(int fidoVersion, String keyID, String rpCertificateHash, String callerID, String aaid) {
		List<KeyInformation> records = getKeyInformation();
		boolean removed = false;
		for (Iterator<KeyInformation> it = records.iterator(); it.hasNext(); ) {
			KeyInformation record = it.next();
			// Example: deleteKeyInformation(1, "abc") passes only keyID, so it removes every
			// version-1 record whose keyID is "abc", whatever its caller, appID or AAID.
			if (record.getFidoVersion() == fidoVersion
					&& (keyID == null || keyID.equals(record.getKeyID()))
					&& (rpCertificateHash == null || rpCertificateHash.equals(record.getRpCertificateHash()))
					&& (callerID == null || callerID.equals(record.getCallerID()))
					&& (aaid == null || aaid.equals(record.getAuthenticatorAaid()))) {
				it.remove();
				removed = true;
			}
		}
		// A delete that matches nothing leaves the stored JSON untouched and returns false.
		if (removed) {
			save(records);
		}
		return removed;
	}

	private void save(List<KeyInformation> records) {
		preferences.edit().putString(KEY_RECORDS, gson.toJson(records)).apply();
	}
}
