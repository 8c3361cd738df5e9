/*
 * An abstract base, one subclass per request type, that holds the UAF protocol object and leaves
 * building and sending the request to its subclasses.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMRequest;

/**
 * One request from a FIDO client to an ASM: the request and its in-args, the intent that carries
 * the request JSON to the ASM, and starting that intent from the client's activity.
 */
public abstract class ASMRequester {

	/**
	 * Not set here; it stays null until a subclass assigns it.
	 */
	protected UAFProtocol uafProtocol;

	public abstract ASMRequest makeASMRequest(Version asmVersion);

	/**
	 * The args of the request, or null when the request takes none.
	 */
	public abstract Object makeInArgs();

	/**
	 * message is the request JSON.
	 */
	public abstract Intent getIntent(String message);

	/**
	 * Returns the request code the result will come back with.
	 */
	public abstract int startIntent(Intent intent);
}
