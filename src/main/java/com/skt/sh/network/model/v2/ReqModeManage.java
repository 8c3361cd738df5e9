/*
 * Defines the POST /v2/mode/manage call. It carries schedule fields, a mode name and a DeviceData
 * list that starts empty. Unlike ReqModeManageUpdate it sends no modeSer or schdSer, and its
 * response declares no fields.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeManage extends ReqBase
{
	public String schdKindCd;
	public String schdStartTime;
	public String reptDowCd;
	public String schdChgYn;
	public String schdSetStatCd;
	public String modeNm;
	public ArrayList<DeviceData> dvcList = new ArrayList<DeviceData>();

	public ReqModeManage()
	{
		super();
		this.resClass = ResModeManage.class;
		this.reqUri = "/v2/mode/manage";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResModeManage extends ResBase
	{
	}
}
