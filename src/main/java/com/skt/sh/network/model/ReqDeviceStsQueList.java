/*
 * Builds the POST request that fetches queued device entries for a commandId. The response holds a
 * list of DeviceQueData, in which each entry has a device code, maker and model ids, a name, a
 * serial, a content cycle and a registration time.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceStsQueList extends ReqBase {
	@SerializedName("commandId")
	public String commandId;

	public ReqDeviceStsQueList() {
		this.resClass = ResDeviceStsQueList.class;
		this.reqUri = "/v1/device/stsQueList";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class DeviceQueData {		
		@SerializedName("dvcCd")
		public String dvcCd;
		/**
		 * These snake_case keys must match the JSON exactly, and the field names are kept equal to
		 * them.
		 */
		@SerializedName("device_mf_id")
		public String device_mf_id;
		@SerializedName("device_model_id")
		public String device_model_id;
		@SerializedName("device_name")
		public String device_name;
		@SerializedName("device_sn")
		public String device_sn;
		@SerializedName("content_cycle")
		public String content_cycle;	
		
		@SerializedName("soneRegDtm")
		public String soneRegDtm;
	}

	public static class ResDeviceStsQueList extends ResBase {
		@SerializedName("resultList")
		public ArrayList<DeviceQueData> resultList;

		public ResDeviceStsQueList() {
			resultList = new ArrayList<DeviceQueData>();
		}
	}
}
