package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

/**
 * Every member is a plain string that is stored as given. Nothing here encodes or checks the
 * base64url form described below, so callers must supply values already encoded. Members left
 * unset stay null.
 */
public class ChannelBinding {

	/**
	 * Channel Bindings
	 * 
	 *  1. serverEndPoint: a base64url string representing an FQDN of the application server as
	 *    observed from the client platform.
	 *    2. tlsServerCertificate: a base64url encoded string representing the entire TLS leaf
	 *    certificate as given by the peer.
	 *    3. tlsUnique: a base64url encoded string representing the tls-unique
	 *    as derived by the client.
	 *    4. cid_pubkey: channel ID key
	 */
	private String serverEndPoint;	
	private String tlsServerCertificate;
	private String tlsUnique;
	private String cid_pubkey;

	public String getCid_pubkey() {
		return cid_pubkey;
	}
	public String getServerEndPoint() {
		return serverEndPoint;
	}
	public String getTlsServerCertificate() {
		return tlsServerCertificate;
	}
	public String getTlsUnique() {
		return tlsUnique;
	}
	public void setCid_pubkey(String cid_pubkey) {
		this.cid_pubkey = cid_pubkey;
	}
	public void setServerEndPoint(String serverEndPoint) {
		this.serverEndPoint = serverEndPoint;
	}
	public void setTlsServerCertificate(String tlsServerCertificate) {
		this.tlsServerCertificate = tlsServerCertificate;
	}	
	public void setTlsUnique(String tlsUnique) {
		this.tlsUnique = tlsUnique;
	}	
	
}
