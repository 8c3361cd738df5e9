/*
 * Login request for CMD_AUTH that carries a user ID and password as the body fields user_id and
 * password; the reply is read into a ResLoginAuth.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdLoginAuth extends JsonCommand {
	private String user_id = null;
	private String password = null;

	public CmdLoginAuth(Context context) {
		// Unlike the other Cmd classes here, it calls the two-argument superclass constructor and
		// does not pass the trailing true flag.
		super(CommandDefinition.COMMAND_ID.CMD_AUTH, context);
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return user_id;
	}

	@Override
	protected String getJsonString() {
		JsonGenerator generator = new JsonGenerator();
		generator.addBody("user_id", user_id);
		generator.addBody("password", password);

		return generator.getJsonData();
	}

	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		return gson.fromJson(jsonData, ResLoginAuth.class);
	}

	public void setPassword(String password){
		this.password = password;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}
}
