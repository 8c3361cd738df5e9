/*
 * Builds a GET request for offer information, keyed by a service request serial and a returned
 * device id. The response holds a list of OfferInfo entries, and each entry carries a device id,
 * an HTML message, a trigger code and its own list of DeviceData. Both lists are created empty in
 * their constructors, so an object built that way has no null list.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.v2.DeviceData;

import java.util.ArrayList;

public class ReqDeviceOfferInfo extends ReqBase {

	public String svcReqSer;
	public String rtnDvcId;

	public ReqDeviceOfferInfo(){
		this.resClass = ResDeviceOfferInfo.class;
		this.reqUri = "/v1/device/offerInfo";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class OfferInfo {
		public String dvcId;
		public String htmlMsg;
		public ArrayList<DeviceData> dvcList;
		public String trgCd;

		public OfferInfo() {
			dvcList = new ArrayList<DeviceData>();
		}
	}

	public static class ResDeviceOfferInfo extends ResBase {
		public ArrayList<OfferInfo> resultList;

		public ResDeviceOfferInfo() {
			resultList = new ArrayList<OfferInfo>();
		}
	}

}
