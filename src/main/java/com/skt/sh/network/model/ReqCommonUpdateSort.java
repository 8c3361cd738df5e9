/*
 * POSTs a list of SortData entries to /v1/common/updateSort; the response adds no fields to the
 * base response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonUpdateSort extends ReqBase {

	/**
	 * Starts as an empty list that the caller fills, one entry per device, before sending.
	 */
	public ArrayList<SortData> sortList = new ArrayList<SortData>();

	public ReqCommonUpdateSort() {
		super.resClass = ResCommonUpdateSort.class;
		super.reqUri = "/v1/common/updateSort";
		super.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class SortData {
		/**
		 * The order is carried as a String, matching sortIndex in UserDeviceNewData, so callers
		 * convert it themselves.
		 */
		public String	sortIndex;				      /* 순서					 */
		public String		grpYn;					      /* 그룹장치 여부                  */
		public String	rtnDvcId;				      /* 장치 id 관리서버에서 생성한 유니크 한값이다 */
		public String		dvcCd;					      /* 장치 코드		 */
	}

	public static class ResCommonUpdateSort extends ResBase {
	}
}
