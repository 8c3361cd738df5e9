/*
 * A mutable bean that UafMessageBuilder.buildGetInfoResponse turns into one TLV container; it does
 * no checking of its own.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict;

import java.util.List;

/**
 * One TAG_AUTHENTICATOR_INFO of a GetInfo response: the authenticator's index, AAID, metadata and
 * the lists that may repeat. Unset fields read null.
 */
public class AuthenticatorInfo2 {

	/**
	 * Boxed so that unset is null. The builder writes only the low byte, so 256 is sent as 0.
	 */
	private Short authenticatorIndex;
	private String aaid;
	/**
	 * Written as the 15 bytes that AuthenticatorSpec.toBytes returns.
	 */
	private AuthenticatorSpec metadata;
	/**
	 * Optional: when it is null the builder leaves the tag out, and the same holds for the PNG
	 * characteristics and the extension IDs.
	 */
	private String tcDisplayContentType;
	private List<DictRecord> tcDisplayPngCharacteristics;
	/**
	 * Required by the builder, like the index, AAID, metadata and attestation types; a null in any
	 * of them throws NullPointerException there.
	 */
	private String assertionScheme;
	/**
	 * Each entry becomes its own TAG_ATTESTATION_TYPE record, in list order.
	 */
	private List<Integer> attestationTypes;
	private List<String> supportedExtensionIDs;

	public Short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public String getAaid() {
		return aaid;
	}

	public AuthenticatorSpec getMetadata() {
		return metadata;
	}

	public String getTcDisplayContentType() {
		return tcDisplayContentType;
	}

	public List<DictRecord> getTcDisplayPngCharacteristics() {
		return tcDisplayPngCharacteristics;
	}

	public String getAssertionScheme() {
		return assertionScheme;
	}

	public List<Integer> getAttestationTypes() {
		return attestationTypes;
	}

	public List<String> getSupportedExtensionIDs() {
		return supportedExtensionIDs;
	}

	public void setAuthenticatorIndex(Short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public void setMetadata(AuthenticatorSpec metadata) {
		this.metadata = metadata;
	}

	public void setTcDisplayContentType(String tcDisplayContentType) {
		this.tcDisplayContentType = tcDisplayContentType;
	}

	public void setTcDisplayPngCharacteristics(List<DictRecord> tcDisplayPngCharacteristics) {
		this.tcDisplayPngCharacteristics = tcDisplayPngCharacteristics;
	}

	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}

	public void setAttestationTypes(List<Integer> attestationTypes) {
		this.attestationTypes = attestationTypes;
	}

	public void setSupportedExtensionIDs(List<String> supportedExtensionIDs) {
		this.supportedExtensionIDs = supportedExtensionIDs;
	}
}
