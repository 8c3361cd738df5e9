/*
 * Defines the GET /v2/mode/inOutInfo call, keyed by svcReqSer and modeSer. The reply lists
 * ModeInOutInfo entries, which match ModeAlarmInfo without the scheduled time and the remaining
 * minutes. Both lists start as empty lists.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeInOutInfo extends ReqBase
{
	public String svcReqSer;
	public String modeSer;

	public ReqModeInOutInfo()
	{
		super();
		this.resClass = ResModeInOutInfo.class;
		this.reqUri = "/v2/mode/inOutInfo";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}	
	
	public static class ModeInOutInfo
	{
		/** 모드일련번호 */
		public String modeSer;
		/** 모드번호 */
		public String modeNo;
		/** 장치 데이터 정보 */
		public ArrayList<DeviceData> dvcList = new ArrayList<DeviceData>();
		/** HTML메시지 */
		public String htmlMsg;
	}

	public static class ResModeInOutInfo extends ResBase
	{
		public ArrayList<ModeInOutInfo> resultList = new ArrayList<ModeInOutInfo>();
	}
}
