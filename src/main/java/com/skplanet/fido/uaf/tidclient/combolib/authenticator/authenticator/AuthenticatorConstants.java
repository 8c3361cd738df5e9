/*
 * Fixed choices shared by this library's authenticators. They cover the UAF algorithm and key
 * format codes, the matching Java security algorithm names, the assertion scheme, the version, the
 * attestation type and the transaction display format.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.DictRecord;

import java.util.Collections;
import java.util.List;

/**
 * What the authenticators of this library sign with and show.
 */
public final class AuthenticatorConstants {

	private AuthenticatorConstants() {
	}

	/**
	 * ECDSA over P-256 with SHA-256; signatures are DER encoded, as java.security.Signature gives
	 * them.
	 */
	public static final CommonConstants.AuthenticationAlgorithm AUTHENTICATION_ALGORITHM =
			CommonConstants.AuthenticationAlgorithm.UAF_ALG_SIGN_SECP256R1_ECDSA_SHA256_DER;

	/**
	 * Public keys go out as DER SubjectPublicKeyInfo, as PublicKey.getEncoded gives them.
	 */
	public static final CommonConstants.PubKeyRepresentationFormat PUBLIC_KEY_FORMAT =
			CommonConstants.PubKeyRepresentationFormat.UAF_ALG_KEY_ECC_X962_DER;

	/**
	 * The JCA name that produces the DER ECDSA signatures that AUTHENTICATION_ALGORITHM declares;
	 * changing one without the other makes assertions fail verification.
	 */
	public static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";

	public static final String DIGEST_ALGORITHM = "SHA-256";

	/**
	 * Assertion scheme name for UAF v1 TLV-encoded assertions.
	 */
	public static final String ASSERTION_SCHEME = "UAFV1TLV";

	/**
	 * Written into the assertion info of each assertion.
	 */
	public static final int AUTHENTICATOR_VERSION = 1;

	/**
	 * Only surrogate basic attestation: the new key signs its own registration data.
	 */
	public static final List<Integer> ATTESTATION_TYPES = Collections.singletonList(
			CommonConstants.UAFProtocolTag.TAG_ATTESTATION_BASIC_SURROGATE.getValue());

	/**
	 * A 320 x 480 true-colour-with-alpha PNG, 8 bits per channel.
	 */
	public static final List<DictRecord> TC_DISPLAY_PNG_CHARACTERISTICS = Collections.singletonList(
			new DictRecord(320, 480, 8, 6, 0, 0, 0));
}
