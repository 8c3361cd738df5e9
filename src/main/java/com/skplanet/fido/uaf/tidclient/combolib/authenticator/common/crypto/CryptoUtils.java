/*
 * Keeps one EC P-256 key pair per AAID and checks UAF assertions against it. generateKeyPair makes
 * or fetches the key, either in the Android keystore or, when a one-time probe of that keystore
 * fails, in a static map; deleteKey clears both places. verifySignature fetches the current public
 * key, splits the base64url assertion with TlvReader and verifies the signed block with the
 * algorithm named in AuthenticatorConstants. The public methods that touch keys are synchronized
 * on the class, which guards both the map and the cached probe result.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.UAFProtocolTag;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.reader.TlvReader;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.reader.TlvReader.TlvEntry;

import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One P-256 signing key per AAID, kept in the Android keystore under the AAID as alias. Where the
 * platform has no Android keystore (a host without the keystore service), the keys are made by the
 * default provider and live in this process only.
 */
public final class CryptoUtils {

	private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
	/**
	 * The same named curve is used by the keystore generator and the fallback generator.
	 */
	private static final String CURVE = "secp256r1";

	/**
	 * Fallback keys by AAID, used only when the keystore probe failed; they are lost when the
	 * process ends.
	 */
	private static final Map<String, KeyPair> processKeys = new HashMap<String, KeyPair>();
	/**
	 * Null until the first probe, then fixed for the life of the process.
	 */
	private static Boolean keyStoreAvailable;

	private CryptoUtils() {
	}

	/**
	 * forRegistration makes a new key for the AAID, replacing any earlier one; otherwise the
	 * existing key is returned, or null when the AAID has none.
	 */
	public static synchronized KeyPair generateKeyPair(String aaid, boolean forRegistration) {
		try {
			if (isKeyStoreAvailable()) {
				KeyStore keyStore = loadKeyStore();
				// Lookup only: an alias with no certificate means no key, so null is returned and
				// nothing is generated.
				if (!forRegistration) {
					Certificate certificate = keyStore.getCertificate(aaid);
					// Android keystore keys carry no password, so the private key is read with
					// null.
					return certificate == null ? null
							: new KeyPair(certificate.getPublicKey(), (PrivateKey) keyStore.getKey(aaid, null));
				}
				KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE);
				// The alias is the AAID, so a new registration under the same AAID takes over its
				// alias. The key may sign and verify, with SHA-256 only.
				generator.initialize(new KeyGenParameterSpec.Builder(aaid, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
						.setAlgorithmParameterSpec(new ECGenParameterSpec(CURVE))
						.setDigests(KeyProperties.DIGEST_SHA256)
						.build());
				return generator.generateKeyPair();
			}
			// On the fallback path a registration replaces the map entry, and a lookup returns
			// that entry or null for an unknown AAID.
			if (forRegistration) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
				generator.initialize(new ECGenParameterSpec(CURVE));
				processKeys.put(aaid, generator.generateKeyPair());
			}
			return processKeys.get(aaid);
		} catch (GeneralSecurityException | java.io.IOException e) {
			// Both checked failures become IllegalStateException, so callers need not declare
			// them.
			throw new IllegalStateException("key for " + aaid + " not available", e);
		}
	}

	public static synchronized void deleteKey(String aaid) {
		// The map entry is removed on both paths; removing an absent AAID does nothing.
		processKeys.remove(aaid);
		if (isKeyStoreAvailable()) {
			try {
				KeyStore keyStore = loadKeyStore();
				// Checking the alias first makes deleting an unknown AAID a no-op.
				if (keyStore.containsAlias(aaid)) {
					keyStore.deleteEntry(aaid);
				}
			} catch (GeneralSecurityException | java.io.IOException e) {
				throw new IllegalStateException("key for " + aaid + " not deleted", e);
			}
		}
	}

	public static Signature getSignatureInstance(String algorithm) {
		try {
			return Signature.getInstance(algorithm);
		} catch (GeneralSecurityException e) {
			// The algorithm name becomes the exception's message.
			throw new IllegalArgumentException(algorithm, e);
		}
	}

	public static boolean isValidFormat(String format) {
		// equals is called on the constant, so a null format gives false.
		return AuthenticatorConstants.ASSERTION_SCHEME.equals(format);
	}

	/**
	 * Accepts UAF 1.x, written "major.minor", for example "1.0" or "1.1".
	 */
	public static boolean isValidVersion(String version) {
		// matches needs the whole string to fit: "1.10" passes, while "1", "2.0" and "1.0.1" fail.
		return version != null && version.matches("1\\.\\d+");
	}

	/**
	 * signingData is a base64url registration or authentication assertion (TAG_UAFV1_REG_ASSERTION
	 * or TAG_UAFV1_AUTH_ASSERTION). True when its signature covers its KRD or signed data under the
	 * AAID's current public key.
	 */
	public static boolean verifySignature(String aaid, String signingData) {
		KeyPair keyPair = generateKeyPair(aaid, false);
		// An AAID without a key, or absent data, is a failed check rather than an error.
		if (keyPair == null || signingData == null) {
			return false;
		}
		try {
			byte[] assertion = Base64.decode(signingData, Base64.URL_SAFE);
			// Depth 16 lets records nest 16 levels, the top level included. The signature is found
			// only if every tag around it has the container bit.
			List<TlvEntry> entries = new TlvReader(ByteOrder.LITTLE_ENDIAN).parse(16, assertion);
			byte[] signedPart = null;
			byte[] signature = null;
			for (TlvEntry entry : entries) {
				UAFProtocolTag tag = UAFProtocolTag.toEnumType(entry.getTag());
				// When several records match, the last one in the list wins.
				if (tag == UAFProtocolTag.TAG_UAFV1_KRD || tag == UAFProtocolTag.TAG_UAFV1_SIGNED_DATA) {
					// Starts four bytes before the value so that the tag and length header are
					// included: a KRD whose value starts at offset 8 with length 100 gives bytes 4
					// to 107.
					signedPart = Arrays.copyOfRange(assertion, entry.getValueOffset() - 4, entry.getValueOffset() + entry.getLength());
				} else if (tag == UAFProtocolTag.TAG_SIGNATURE) {
					signature = entry.getValue();
				}
			}
			if (signedPart == null || signature == null) {
				return false;
			}
			Signature verifier = getSignatureInstance(AuthenticatorConstants.SIGNATURE_ALGORITHM);
			verifier.initVerify(keyPair.getPublic());
			verifier.update(signedPart);
			return verifier.verify(signature);
		} catch (Exception e) {
			return false;
		}
	}

	private static KeyStore loadKeyStore() throws GeneralSecurityException, java.io.IOException {
		KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
		// The Android keystore is opened by loading it with null; it takes no stream or password.
		keyStore.load(null);
		return keyStore;
	}

	private static boolean isKeyStoreAvailable() {
		if (keyStoreAvailable == null) {
			try {
				// A throw here, such as on a host without the Android keystore provider, selects
				// the in-process fallback for good.
				loadKeyStore();
				keyStoreAvailable = true;
			} catch (Exception e) {
				keyStoreAvailable = false;
			}
		}
		return keyStoreAvailable;
	}
}
