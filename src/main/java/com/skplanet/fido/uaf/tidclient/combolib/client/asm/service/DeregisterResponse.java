/*
 * Turns the ASM's reply to a deregistration request into an ASMResponse by parsing the JSON
 * message held by the shared UAFProtocol.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.model.UAFProtocol;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.ASMResponse;

public class DeregisterResponse extends ASMReceiver {

	private UAFProtocol uafProtocol;

	public DeregisterResponse(UAFProtocol uafProtocol) {
		this.uafProtocol = uafProtocol;
	}

	@Override
	public String responseMessage() {
		return null;
	}

	@Override
	public ASMResponse getASMResponse() {
		String message = uafProtocol.getMessage();
		// The wildcard TypeToken binds the data to no model class, so Gson reads any responseData
		// as plain maps, lists and primitives.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		ASMResponse<?> asmResponse = gson.fromJson(message,
				new TypeToken<ASMResponse<?>>() {
				}.getType());
		return asmResponse;
	}

	@Override
	public void isValidResponse(ASMResponse asmResponse) {
	}

	@Override
	public Object getResponseData(ASMResponse asmResponse) {
		return null;
	}
}
