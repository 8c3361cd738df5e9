/*
 * Request for CMD_USER_DETAIL_INFO that sends a model name and a mall ID; the reply is read into a
 * ResUserDetailInfo.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdUserDetailInfo extends JsonCommand {
	/**
	 * modelNm has a setter but, unlike magicmallId, no getter; it is read only when the body is
	 * built.
	 */
	private String modelNm;
	private String magicmallId;

	public CmdUserDetailInfo(Context context) {
		super(CommandDefinition.COMMAND_ID.CMD_USER_DETAIL_INFO, context, true);
	}

	public String getMagicmallId() {
		return magicmallId;
	}

	@Override
	protected String getJsonString() {
		JsonGenerator generator = new JsonGenerator();
		generator.addBody("modelNm", modelNm);
		generator.addBody("magicmallId", magicmallId);

		return generator.getJsonData();
	}

	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		// Gson throws JsonSyntaxException on malformed reply text rather than returning a partial
		// result.
		return gson.fromJson(jsonData, ResUserDetailInfo.class);
	}

	public void setMagicmallId(String magicmallId) {
		this.magicmallId = magicmallId;
	}

	public void setModelNm(String modelNm) {
		this.modelNm = modelNm;
	}
}
