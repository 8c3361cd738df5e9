/*
 * A plain record that the registration store saves and filters. Every field is set once in the
 * constructor and only read afterwards. Gson writes the fields directly when the store reads
 * records back from JSON.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

/**
 * One registration as the ASM records it: which caller registered which key of which
 * authenticator for which application. keyID is the base64url key ID that the server knows.
 */
public class KeyInformation {

	/**
	 * The store's lookup and all its deletes filter on this value before any other field, so a
	 * record saved under the wrong version is never found.
	 */
	private int fidoVersion;
	private String rpCertificateHash;
	private String callerID;
	private String authenticatorAaid;
	/**
	 * Kept as a string, the same type in which the presenter receives authenticatorIndex with a
	 * command response.
	 */
	private String authenticatorIndex;
	/**
	 * The store compares this with equals, so the base64url text must match exactly, including any
	 * padding, for a delete by keyID to find the record.
	 */
	private String keyID;
	private String deregisterAuthenticator;

	/**
	 * rpCertificateHash identifies the relying party; the ASM stores the request's appID there.
	 * deregisterAuthenticator "Y" means deregistering this key also removes the authenticator's
	 * key.
	 */
	public KeyInformation(int fidoVersion, String rpCertificateHash, String callerID, String authenticatorAaid,
						  String authenticatorIndex, String keyID, String deregisterAuthenticator) {
		this.fidoVersion = fidoVersion;
		this.rpCertificateHash = rpCertificateHash;
		this.callerID = callerID;
		this.authenticatorAaid = authenticatorAaid;
		this.authenticatorIndex = authenticatorIndex;
		this.keyID = keyID;
		this.deregisterAuthenticator = deregisterAuthenticator;
	}

	public int getFidoVersion() {
		return fidoVersion;
	}

	public String getRpCertificateHash() {
		return rpCertificateHash;
	}

	public String getCallerID() {
		return callerID;
	}

	public String getAuthenticatorAaid() {
		return authenticatorAaid;
	}

	public String getKeyID() {
		return keyID;
	}

	public String getDeregisterAuthenticator() {
		return deregisterAuthenticator;
	}
}
