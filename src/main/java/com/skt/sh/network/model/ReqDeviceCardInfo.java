/*
 * Sends a GET to /v1/device/cardInfo that reads card entries for the device given by rtnDvcId.
 * Each entry holds a user name, card nickname and card number.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceCardInfo extends ReqBase {

	public String rtnDvcId;


	public ReqDeviceCardInfo() {
		super.resClass = ResDeviceCardInfo.class;
		super.reqUri = "/v1/device/cardInfo";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class CardData {
		public String rtnDvcId; //카드를 제어한 rtnDvcId를 응답한다.
		public String cardUserNm; //카드 사용자명
		public String cardNm; //카드별명
		public String cardNo; //카드 번호
	}

	public static class ResDeviceCardInfo extends ResBase {
		/**
		 * Unlike the other lists in these models, this field has no initializer and stays null
		 * until assigned.
		 */
		public ArrayList<CardData> cardInfo;
	}
}
