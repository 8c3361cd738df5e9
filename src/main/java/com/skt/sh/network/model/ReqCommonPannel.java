/*
 * Requests device panel data from /v1/common/pannel by dvcKindCd and rtnDvcId. It reads back four
 * device lists that reuse the main screen's UserDeviceNewData type.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonPannel extends ReqBase {
	public String dvcKindCd;
	public String rtnDvcId;

	public ReqCommonPannel() {
		super.resClass = ResCommonPannel.class;
		super.reqUri = "/v1/common/pannel";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	/**
	 * The list names and element type match those in ReqCommonNewMain.ResCommonNewMain, so one
	 * device model serves both responses; each list starts empty.
	 */
	public static class ResCommonPannel extends ResBase {
		public ArrayList<ReqCommonNewMain.UserDeviceNewData> userDeviceList  = new ArrayList<ReqCommonNewMain.UserDeviceNewData>();
		public ArrayList<ReqCommonNewMain.UserDeviceNewData> userB2BDeviceList  = new ArrayList<ReqCommonNewMain.UserDeviceNewData>();
		public ArrayList<ReqCommonNewMain.UserDeviceNewData> userSafetyDeviceList  = new ArrayList<ReqCommonNewMain.UserDeviceNewData>();
		public ArrayList<ReqCommonNewMain.UserDeviceNewData> userMagicDeviceList  = new ArrayList<ReqCommonNewMain.UserDeviceNewData>();

	}
}
