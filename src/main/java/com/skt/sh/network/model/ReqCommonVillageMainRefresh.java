/*
 * Sends a GET to /api/v1/common/villageMainRefresh. It is built on ReqVillageBase rather than
 * ReqBase, and its response wraps a list of ReqCommonVillageMain.MainItem.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.List;

public class ReqCommonVillageMainRefresh extends ReqVillageBase {
	public String	dvcOsNm	= "android";
	public String	type;

	public ReqCommonVillageMainRefresh() {
		super.resClass = ResCommonVillageMainRefresh.class;
		super.reqUri = "/api/v1/common/villageMainRefresh";
		super.method = HttpClient.HttpMethod.HTTP_GET;

		// Hands the base request the MainItem deserializer from ReqCommonVillageMain, the element
		// type of the response list.
		addDeserializer( ReqCommonVillageMain.MainItem.class, new ReqCommonVillageMain.MainItemDeserializer());
	}

	public static class ResCommonVillageMainRefresh extends CommonResponse<List<ReqCommonVillageMain.MainItem>> {}
}
