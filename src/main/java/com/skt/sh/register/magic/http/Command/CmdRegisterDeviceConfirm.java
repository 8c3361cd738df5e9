/*
 * Confirmation request for CMD_REGISTER_DEVICE_CONFIRM, which sends the device sequence
 * hdeviceSeq, the flag conYn and the mall ID as body fields.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdRegisterDeviceConfirm extends JsonCommand {

	private String hdeviceSeq;
	private String conYn;
	private String magicmallId;

	public CmdRegisterDeviceConfirm(Context context) {
		super(CommandDefinition.COMMAND_ID.CMD_REGISTER_DEVICE_CONFIRM, context, true);
	}

	public String getConYn() {
		return conYn;
	}
	public String getHdeviceSeq() {
		return hdeviceSeq;
	}
	@Override
	protected String getJsonString() {
		JsonGenerator generator = new JsonGenerator();
		generator.addBody("hdeviceSeq", hdeviceSeq);
		generator.addBody("conYn", conYn);
		generator.addBody("magicmallId", magicmallId);
		return generator.getJsonData();
	}
	public String getMagicmallId() {
		return magicmallId;
	}
	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		// Unlike the other commands, it parses into the plain ResponseData base type, so only the
		// fields declared there are read from the reply; any extra data the server returns is
		// dropped.
		return gson.fromJson(jsonData, ResponseData.class);
	}
	public void setConYn(String conYn) {
		this.conYn = conYn;
	}

	public void setHdeviceSeq(String hdeviceSeq) {
		this.hdeviceSeq = hdeviceSeq;
	}
	public void setMagicmallId(String magicmallId) {
		this.magicmallId = magicmallId;
	}
}
