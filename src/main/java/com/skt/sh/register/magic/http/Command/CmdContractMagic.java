/*
 * Request for the CMD_CONTRACT_LIST command keyed by one mall ID: getJsonString sends magicmallId
 * as the only body field, and parseJsonData turns the reply into a ResContractMagic whose body
 * holds the contract list.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdContractMagic extends JsonCommand {
	private String magicmallId;

	public CmdContractMagic(Context context) {
		super(CommandDefinition.COMMAND_ID.CMD_CONTRACT_LIST, context, true);
	}
	public String getMagicmallId() {
		return magicmallId;
	}

	@Override
	protected String getJsonString() {
		JsonGenerator generator = new JsonGenerator();
		generator.addBody("magicmallId", magicmallId);

		return generator.getJsonData();
	}

	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		// A null reply string gives a null result from Gson rather than an exception.
		return gson.fromJson(jsonData, ResContractMagic.class);
	}

	public void setMagicmallId(String magicmallId) {
		this.magicmallId = magicmallId;
	}
}
