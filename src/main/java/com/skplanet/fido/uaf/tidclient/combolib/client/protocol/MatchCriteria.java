package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.skplanet.fido.uaf.tidclient.util.RpUtils;

import java.util.List;

/**
 * All criteria fields are boxed or list types, so an unset criterion stays null and can be told
 * apart from an explicit zero or an empty list. Setters keep list references as given.
 */
public class MatchCriteria {
	
	/**
	 * A list of AAIDs that are to be matched.
	 */
	private List<String> aaid;	
	
	/**
	 * A list of keyIDs that are to be matched.
	 */
	private List<String> keyIDs;
	
	/**
	 * A list of UAF Authenticator Assertion schemes that are to be matched.
	 */
	private List<String> assertionSchemes;
	
	/**
	 * A list of attestation methods.
	 */
	private List<Short> attestationTypes; 
	
	/**
	 * A list of vendor IDs that are to be matched.
	 */
	private List<String> vendorID;	
	
	/**
	 * Allows to specify a specific authenticator by AAID(s), i.e. by listing exactly one AAID in the aaid member. If set otherwise, it has no meaning. 	
	 */
	private Long attachmentHint;
		
	/**
	 * These remain null until set. Callers comparing them must check for null before unboxing, or
	 * a NullPointerException follows.
	 */
	private Short authenticatorVersion;
	private Short tcDisplay;	
	private Short keyProtection;
	private Short matcherProtection;
	/**
	 * userVerification and attachmentHint are Long while the other scalar criteria are Short, so
	 * values above the short range fit only in these two.
	 */
	private Long userVerification;
	
	private List<Short> authenticationAlgorithms;
	
	private List<Extension> exts;
	
	
	public List<String> getAaid() {
		return aaid;
	}
	
	public List<String> getAssertionSchemes() {
		return assertionSchemes;
	}
	
	public Long getAttachmentHint() {
		return attachmentHint;
	}
	
	public List<Short> getAttestationTypes() {
		return attestationTypes;
	}
	
	public List<Short> getAuthenticationAlgorithms() {
		return authenticationAlgorithms;
	}
	
	public Short getAuthenticatorVersion() {
		return authenticatorVersion;
	}
	
	public List<Extension> getExts() {
		return exts;
	}
	
	public List<String> getKeyIDs() {
		return keyIDs;
	}
	
	public Short getKeyProtection() {
		return keyProtection;
	}
	
	public Short getMatcherProtection() {
		return matcherProtection;
	}

	public Short getTcDisplay() {
		return tcDisplay;
	}
	
	public Long getUserVerification() {
		return userVerification;
	}
	
	public List<String> getVendorID() {
		return vendorID;
	}
	
	public void setAaid(List<String> aaid) {
		this.aaid = aaid;
	}
	
	public void setAssertionSchemes(List<String> assertionSchemes) {
		this.assertionSchemes = assertionSchemes;
	}
	
	public void setAttachmentHint(Long attachmentHint) {
		this.attachmentHint = attachmentHint;
	}
	
	public void setAttestationTypes(List<Short> attestationTypes) {
		this.attestationTypes = attestationTypes;
	}
	
	public void setAuthenticationAlgorithms(List<Short> authenticationAlgorithms) {
		this.authenticationAlgorithms = authenticationAlgorithms;
	}
	
	public void setAuthenticatorVersion(Short authenticatorVersion) {
		this.authenticatorVersion = authenticatorVersion;
	}
	
	public void setExts(List<Extension> exts) {
		this.exts = exts;
	}
	
	public void setKeyIDs(List<String> keyIDs) {
		this.keyIDs = keyIDs;
	}
	
	public void setKeyProtection(Short keyProtection) {
		this.keyProtection = keyProtection;
	}
	
	public void setMatcherProtection(Short matcherProtection) {
		this.matcherProtection = matcherProtection;
	}
	
	public void setTcDisplay(Short tcDisplay) {
		this.tcDisplay = tcDisplay;
	}
	
	public void setUserVerification(Long userVerification) {
		this.userVerification = userVerification;
	}
	
	public void setVendorID(List<String> vendorID) {
		this.vendorID = vendorID;
	}
	
	/**
	 * The text comes entirely from RpUtils.getClassMethod; this class adds no formatting of its
	 * own.
	 */
	@Override
	public String toString() {
		return RpUtils.getClassMethod(this);
	}
}
