/*
 * Holds one registration assertion as plain bean state: the assertion string, its scheme name, a
 * list of extensions and a list of PNG display characteristic descriptors. Setters store the given
 * lists and getters return them by reference without copying, so changes made by the caller show
 * through and any field may be null until set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.metadata.DisplayPNGCharacteristicsDescriptor;

import java.util.List;

public class AuthenticatorRegistrationAssertion {

	private String assertion;
	private String assertionScheme;
	private List<Extension> exts;
	private List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics;
	
	public String getAssertion() {
		return assertion;
	}
	public String getAssertionScheme() {
		return assertionScheme;
	}
	public List<Extension> getExts() {
		return exts;
	}
	public List<DisplayPNGCharacteristicsDescriptor> getTcDisplayPNGCharacteristics() {
		return tcDisplayPNGCharacteristics;
	}
	public void setAssertion(String assertion) {
		this.assertion = assertion;
	}
	public void setAssertionScheme(String assertionScheme) {
		this.assertionScheme = assertionScheme;
	}
	public void setExts(List<Extension> exts) {
		this.exts = exts;
	}
	public void setTcDisplayPNGCharacteristics(
			List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics) {
		this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
	}	
	
	
	
}
