/*
 * Holds the discovery answer: supported versions, client vendor and version, and the available
 * authenticators. It has no accessors, so its private fields can only be read or set reflectively,
 * as Gson does.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;

import java.util.List;

/**
 * What a FIDO client reports in answer to DISCOVER: its UAF versions, vendor and version, and the
 * authenticators it found.
 */
public class DiscoveryData {

	private List<Version> supportedUAFVersions;
	private String clientVendor;
	private Version clientVersion;
	private List<Authenticator> availableAuthenticators;
}
