/*
 * Builds a GET request that polls by commandId. The response holds a list of S2sData entries, each
 * with a code, the commandId and a message; the list is created empty in the constructor.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceS2sPolling extends ReqBase {
	public String commandId;
	
	public ReqDeviceS2sPolling() {
		this.resClass = ResDeviceS2sPolling.class;
		this.reqUri = "/v1/device/s2sPolling";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class S2sData {
		public String code;			// 'OK'
		public String commandId;
		public String message;
	}
	
	public static class ResDeviceS2sPolling extends ResBase {
		public ArrayList<S2sData> pollingList;

		public ResDeviceS2sPolling() {
			this.pollingList = new ArrayList<S2sData>();
		}
	}
}
