/*
 * Collects the parsed parts of a registration assertion as its tags are read: the KRD fields, the
 * attestation type, the signature and the certificate chain. Every field is set by a setter except
 * the certificates, which are appended one by one. Only aaid and keyID can be read back.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthenticationAlgorithm;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.PubKeyRepresentationFormat;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.UAFProtocolTag;

import java.util.ArrayList;
import java.util.List;

/**
 * A decoded TAG_UAFV1_REG_ASSERTION: the key registration data (KRD) and its attestation.
 * rawKRDData is the whole KRD TLV, header included, which is what the attestation signature
 * covers.
 */
public class RegistrationAssertion {

	private String aaid;
	private int authenticatorVersion;
	private int authenticationMode;
	private AuthenticationAlgorithm signatureAlgAndEncoding;
	private PubKeyRepresentationFormat publicKeyAlgAndEncoding;
	private byte[] finalChallenge;
	private byte[] keyID;
	/**
	 * Both counters are long, so unsigned 32-bit values read from the TLV keep their full range
	 * without a sign.
	 */
	private long signatureCounter;
	private long registrationCounter;
	/**
	 * Encoded as publicKeyAlgAndEncoding says. With this library's PUBLIC_KEY_FORMAT, that is DER
	 * SubjectPublicKeyInfo.
	 */
	private byte[] pubKey;
	/**
	 * Holds the tag that introduced the attestation. This library's authenticators only ever use
	 * TAG_ATTESTATION_BASIC_SURROGATE.
	 */
	private UAFProtocolTag attestationType;
	private byte[] signature;
	/**
	 * Final and created empty, so it is never null. Certificates keep the order of the
	 * addAttestationCert calls, and duplicates are kept too.
	 */
	private final List<byte[]> attestationCerts = new ArrayList<byte[]>();
	private byte[] rawKRDData;

	public String getAaid() {
		return aaid;
	}

	/**
	 * Returns the stored array itself, so a change to it changes this assertion.
	 */
	public byte[] getKeyID() {
		return keyID;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public void setAuthenticatorVersion(int authenticatorVersion) {
		this.authenticatorVersion = authenticatorVersion;
	}

	public void setAuthenticationMode(int authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	public void setSignatureAlgAndEncoding(AuthenticationAlgorithm signatureAlgAndEncoding) {
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;
	}

	public void setPublicKeyAlgAndEncoding(PubKeyRepresentationFormat publicKeyAlgAndEncoding) {
		this.publicKeyAlgAndEncoding = publicKeyAlgAndEncoding;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setKeyID(byte[] keyID) {
		this.keyID = keyID;
	}

	public void setSignatureCounter(long signatureCounter) {
		this.signatureCounter = signatureCounter;
	}

	public void setRegistrationCounter(long registrationCounter) {
		this.registrationCounter = registrationCounter;
	}

	public void setPubKey(byte[] pubKey) {
		this.pubKey = pubKey;
	}

	public void setAttestationType(UAFProtocolTag attestationType) {
		this.attestationType = attestationType;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void addAttestationCert(byte[] attestationCert) {
		attestationCerts.add(attestationCert);
	}

	public void setRawKRDData(byte[] rawKRDData) {
		this.rawKRDData = rawKRDData;
	}
}
