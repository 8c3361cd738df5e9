/*
 * Defines the POST /v2/mode/manage/update call. It sends everything ReqModeManage sends plus
 * modeSer, schdSer, modeTrgChgYn and trgSetStatCd, so its fields mirror those of ModeData. Its
 * DeviceData elements carry the chgYn marks that ModeData.equalsDeviceList writes. The response
 * declares no fields.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeManageUpdate extends ReqBase
{
	public String modeSer;
	public String schdSer;
	public String schdKindCd;
	public String schdStartTime;
	public String reptDowCd;
	public String schdChgYn;
	public String schdSetStatCd;
	public String modeNm;
	public String modeTrgChgYn;
	public String trgSetStatCd;
	public ArrayList<DeviceData> dvcList = new ArrayList<DeviceData>();

	public ReqModeManageUpdate()
	{
		super();
		this.resClass = ResModeManageUpdate.class;
		this.reqUri = "/v2/mode/manage/update";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResModeManageUpdate extends ResBase
	{
	}
}
