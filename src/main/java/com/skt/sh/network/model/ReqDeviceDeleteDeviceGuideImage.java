/*
 * Sends a GET to /v1/device/delGuideImg for the selected device's rtnDvcId. The response names ten
 * image slots, numbered 1 to 5 and 11 to 15.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceDeleteDeviceGuideImage extends ReqBase {

	public String rtnDvcId; //요청 선택한 장치 rtnDvcId

	public ReqDeviceDeleteDeviceGuideImage() {
		super.resClass = ResDeviceDeleteDeviceGuideImage.class;
		super.reqUri = "/v1/device/delGuideImg";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ResDeviceDeleteDeviceGuideImage extends ResBase {
		// 빈값("")일경우 삭제대상이 아님.
		public String deleteImg  = ""; //장치 thumbnail 이미지 address
		/**
		 * Every slot starts as an empty string rather than null, so a slot never assigned reads as
		 * empty.
		 */
		public String deleteImg2  = "";
		public String deleteImg3  = "";
		public String deleteImg4  = "";
		public String deleteImg5  = "";
		public String deleteImg11  = "";
		public String deleteImg12  = "";
		public String deleteImg13  = "";
		public String deleteImg14  = "";
		public String deleteImg15  = "";
	}
}
