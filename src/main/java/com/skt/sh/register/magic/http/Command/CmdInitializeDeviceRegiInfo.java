/*
 * Request for the CMD_INITIALIZE_DEVICE_REGI_INFO command, shaped like the device check: the model
 * name and MAC address set through the setters go out as two body fields, and the reply is read
 * into a ResInitializeDeviceRegiInfo.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdInitializeDeviceRegiInfo extends JsonCommand {
	private String modelNm;
	private String macAddr;

	public CmdInitializeDeviceRegiInfo(Context context) {
		super(CommandDefinition.COMMAND_ID.CMD_INITIALIZE_DEVICE_REGI_INFO, context, true);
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
		// Both keys are added without a check, so a setter left uncalled still hands null to
		// addBody.
		generator.addBody("macAddr", macAddr);

		return generator.getJsonData();
	}

	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		return gson.fromJson(jsonData, ResInitializeDeviceRegiInfo.class);
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setModelNm(String modelNm) {
		this.modelNm = modelNm;
	}
}
