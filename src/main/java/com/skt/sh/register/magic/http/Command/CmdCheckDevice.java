/*
 * Builds the request for the CMD_CHECK_DEVICE command: the caller sets a model name and MAC
 * address, getJsonString writes both as body fields, and parseJsonData turns the reply text into a
 * ResCheckDevice through Gson.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdCheckDevice extends JsonCommand {
	private String modelNm;
	private String macAddr;

	public CmdCheckDevice(Context context) {
		super(CommandDefinition.COMMAND_ID.CMD_CHECK_DEVICE, context, true);
	}

	public String getMacAddr() {
		return macAddr;
	}

	public String getModelNm() {
		return modelNm;
	}

	@Override
	protected String getJsonString() {
		JsonGenerator generator = new JsonGenerator();
		generator.addBody("modelNm", modelNm);
		generator.addBody("macAddr", macAddr);

		return generator.getJsonData();
	}

	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		// Gson leaves reply fields that have no matching key at their defaults, and malformed text
		// throws JsonSyntaxException instead of returning a result.
		return gson.fromJson(jsonData, ResCheckDevice.class);
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setModelNm(String modelNm) {
		this.modelNm = modelNm;
	}
}
