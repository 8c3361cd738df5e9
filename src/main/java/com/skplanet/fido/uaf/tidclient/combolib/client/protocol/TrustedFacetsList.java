/*
 * Wraps a list of TrustedFacets entries as a single property, which is stored and returned by
 * reference.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import java.util.List;

public class TrustedFacetsList {
	
	private List<TrustedFacets> trustedFacets;

	public List<TrustedFacets> getTrustedFacets() {
		return trustedFacets;
	}

	public void setTrustedFacets(List<TrustedFacets> trustedFacets) {
		this.trustedFacets = trustedFacets;
	}		
	
}
