/*
 * Builds a GET request for recipe tips by tip code. The response holds a list of RecpTipInfo
 * entries, and each entry can nest RecpSubTipInfo entries that hold a subtitle and a detail URL.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceRecpTip extends ReqBase {
	public String recpTipCd;
	
	public ReqDeviceRecpTip() {
		this.resClass = ResDeviceRecpTip.class;
		this.reqUri = "/v1/device/recpTip";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class RecpTipInfo {
		public String recpTipCd;
		public String title;
		public String content;
		public String recpDetailUrl;	// 레시피 설명서 URL
		public String recpImgUrl;
		public String recpId;
		public String foodTypCd;
		/**
		 * This list is not created in this class, unlike recpTipInfoList, so it stays null until
		 * it is assigned or parsed.
		 */
		public ArrayList<RecpSubTipInfo> foodSubTypList;
		public String rcmdRecpYn;
		public String rcmdMth;
	}

	public static class RecpSubTipInfo {
		public String subTitle;
		public String tipDetailUrl;		// 세부 설명자 URL
	}
	
	public static class ResDeviceRecpTip extends ResBase {
		public ArrayList<RecpTipInfo> recpTipInfoList;

		public ResDeviceRecpTip() {
			recpTipInfoList = new ArrayList<RecpTipInfo>();
		}
	}
}
