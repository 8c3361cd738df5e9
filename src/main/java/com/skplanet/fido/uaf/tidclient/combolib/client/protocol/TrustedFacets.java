/*
 * Pairs a protocol version with a list of facet ID strings. Both are stored and returned by
 * reference, without checks.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import java.util.List;

/**
 * Client Facet Metadata
 */
public class TrustedFacets {
	
	private Version version;
	
	private List<String> ids;
	
	public List<String> getIds() {
		return ids;
	}

	public Version getVersion() {
		return version;
	}
		
	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public void setVersion(Version version) {
		this.version = version;
	}	
	
}
