/*
 * Builds the POST request that registers a device at /v1/device/registDevice. It holds the
 * registration fields of one device (maker, model, serial, type and the request key and id) and
 * also a list of per-device entries in stsRequestRegi. The response returns the dvcId produced by
 * the registration, the connection method code and the requester group id.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceRegistDevice extends ReqBase {
	/**
	 * The element type is the nested ReqDeviceRegistDevice.DeviceData declared below, not the v2
	 * DeviceData used by the offer-info request.
	 */
	public ArrayList<DeviceData> stsRequestRegi;
	public String dvcCd;
	public String brdgDvcId;

	public String reqDevKey;
	public String reqDevId;
	public String regSsid;

	public String regMakerId;
	public String regModelId;
	public String regSerialNo;
	public String regModelType;

	public String soneRegDtm;

	public ReqDeviceRegistDevice() {
		// This list is created before the endpoint fields are set, so callers can add entries
		// straight away without a null check.
		stsRequestRegi = new ArrayList<DeviceData>();

		this.resClass = ResDeviceRegistDevice.class;
		this.reqUri = "/v1/device/registDevice";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class DeviceData {
		public String dvcCd;
		public String regMakerId;
		public String regModelId;
		public String regSerialNo;
		public String reqDevKey;
		public String reqDevId;
		public String oldRtnDvcId; //lg 토큰계정 연결용
		public String dvcNickNm;
	}
	
	public static class ResDeviceRegistDevice extends ResBase {
		public String resultDvcId;	//단말에서 등록시 리턴된 dvcId값
		public String dvcId;
		public String connMthdCd;
		public String reqrGrpId;	// 전달해준 요청자 그룹 아이디
	}
}
