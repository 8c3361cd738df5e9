/*
 * Builds the POST request for the LG queue list at /v1/device/lg20/stsQueList. Each result entry
 * pairs one old device record (lgOldDvcInfo) with a list of new device candidates (lgNewDvcList).
 * Both are created in the DeviceStsQueList constructor.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceStsQueListForLG extends ReqBase {

	public String commandId;
	
	public ReqDeviceStsQueListForLG() {
		// This is the ResDeviceStsQueList nested in this class. It has the same simple name as the
		// one in ReqDeviceStsQueList, so code outside this class has to qualify which one it
		// means.
		this.resClass = ResDeviceStsQueList.class;
		this.reqUri = "/v1/device/lg20/stsQueList";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
		
	public static class DeviceQueOldData{
		public String rtnDvcId;
		public String dvcNm;
		public String dvcCd;
		public String dvcNickNm;
	}
	
	/**
	 * Besides the fields of the plain queue entry, this type holds old device code, connection
	 * method, oauth flag and an int selection state.
	 */
	public static class DeviceQueNewData {		
		public String dvcCd;
		public String device_mf_id;
		public String device_model_id;
		public String device_name;
		public String device_sn;
		public String content_cycle;	
		public String soneRegDtm;
		
		public String oldDvcCd;
		public String connMthdCd;
		public String oauthYn;
		public int isChecked; // 0:미선택 1:선택
		

	}
	
	public static class DeviceStsQueList{

		public DeviceStsQueList() {
			lgOldDvcInfo = new DeviceQueOldData();
			lgNewDvcList = new ArrayList<DeviceQueNewData>();
	
		}
		public DeviceQueOldData lgOldDvcInfo;
		public ArrayList<DeviceQueNewData> lgNewDvcList;
				
	}

	public static class ResDeviceStsQueList extends ResBase {
		public ArrayList<DeviceStsQueList> resultList;

		/**
		 * The list starts empty, so iterating a response built through this constructor needs no
		 * null check.
		 */
		public ResDeviceStsQueList() {
			resultList = new ArrayList<DeviceStsQueList>();
			
		}
	}	
}
