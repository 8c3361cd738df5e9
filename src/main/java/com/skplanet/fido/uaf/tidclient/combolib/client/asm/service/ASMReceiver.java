/*
 * An abstract base that a subclass fills in for each ASM operation, sharing the operation header
 * and the fcParams field.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMResponse;

/**
 * One ASM response as a FIDO client reads it: getASMResponse parses the JSON, isValidResponse
 * throws AsmStatusException for an unusable one, getResponseData takes out the data and
 * doHouseKeeping stores what the client keeps of it. responseMessage builds the client's own
 * answer, when there is one.
 */
public abstract class ASMReceiver {

	/**
	 * Not set here; it stays null until a subclass assigns it.
	 */
	protected OperationHeader header;
	protected String fcParams;

	public abstract ASMResponse getASMResponse();

	/**
	 * It returns nothing, so the only way to reject a response is to throw.
	 */
	public abstract void isValidResponse(ASMResponse asmResponse);

	public abstract Object getResponseData(ASMResponse asmResponse);

	public abstract String responseMessage();

	/**
	 * Responses the client keeps nothing of leave this as is.
	 */
	public void doHouseKeeping(Object objASMResponse) {
	}
}
