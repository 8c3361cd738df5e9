/*
 * Pairs an authenticator AAID with its display name in a mutable bean; toString renders both on
 * one line.
 */
package com.skplanet.fido.uaf.tidclient.data;

public class FidoForm {
	private String displayFido;
	private String fidoAaid;
	
	public String getDisplayFido() {
		return displayFido;
	}

	public String getFidoAaid() {
		return fidoAaid;
	}

	public void setDisplayFido(String displayFido) {
		this.displayFido = displayFido;
	}

	public void setFidoAaid(String fidoAaid) {
		this.fidoAaid = fidoAaid;
	}

	@Override
	public String toString() {
		return "adid : "+fidoAaid+" (Display Name :"+displayFido+")";
	}
	
}
