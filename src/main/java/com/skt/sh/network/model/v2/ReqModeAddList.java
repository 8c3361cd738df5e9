/*
 * Defines the GET /v2/mode/add/list call, sent without parameters. Its response lays out one mode
 * as flat fields, matching ModeData except that it has no dvcCnt or modeRun. It adds the three
 * navigation strings also found on DeviceData and on the ReqModeList response. dvcList starts as
 * an empty list rather than null.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeAddList extends ReqBase
{
	public ReqModeAddList()
	{
		super();
		this.resClass = ResModeAddList.class;
		this.reqUri = "/v2/mode/add/list";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class ResModeAddList extends ResBase
	{
		
		/** 모드 일련번호 */
		public String modeSer;
		/** 모드번호 */
		public String modeNo;
		/** 모드명 */
		public String modeNm;
		/** 모드예약일련번호 */
		public String schdSer;
		/** 반복등록 */
		public String schdKindCd;
		/** 예약시간 */
		public String schdStartTime;
		/** 반복요일 */
		public String reptDowCd;
		/** 모드예약설정상태 */
		public String schdSetStatCd;
		/** 조건서브코드 */
		public String modeTrgSubCd;
		/** 조건서브명 */
		public String modeTrgSubCdNm;
		/** 조건기준값 */
		public String stndVal;
		/** 조건값상태 */
		public String trgSetStatCd;
		/** 모드설정상태 */
		public String modeTrgChgYn;
		/** 예약설정상태 */
		public String schdChgYn;
		/** 모드별장치 목록 */
		public ArrayList<DeviceData> dvcList = new ArrayList<DeviceData>();
		
		public String dvcRegiNavi;
		public String dvcMainNavi;
		public String dvcModeNavi;
		
		public String content;
	}
}
