/*
 * Defines the GET /v2/mode/alramInfo call, keyed by svcReqSer and modeSer. The reply is a list of
 * ModeAlarmInfo entries. Each entry gives a mode's identifiers, its devices, a scheduled time, the
 * remaining minutes as a string and an HTML message. Both lists start as empty lists rather than
 * null.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeAlarmInfo extends ReqBase
{
	public String svcReqSer;
	public String modeSer;

	public ReqModeAlarmInfo()
	{
		super();
		this.resClass = ResModeAlarmInfo.class;
		this.reqUri = "/v2/mode/alramInfo";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}	
	
	public static class ModeAlarmInfo
	{
		/** 모드일련번호 */
		public String modeSer;
		/** 모드번호 */
		public String modeNo;
		/** 장치 데이터 정보 */
		public ArrayList<DeviceData> dvcList = new ArrayList<DeviceData>();
		/** 예약일시 */
		public String schDtm;
		/** 잔여시간 (분단위) */
		public String remainMin;
		/** HTML메시지 */
		public String htmlMsg;
	}

	public static class ResModeAlarmInfo extends ResBase
	{
		public ArrayList<ModeAlarmInfo> resultList = new ArrayList<ModeAlarmInfo>();
	}
}
