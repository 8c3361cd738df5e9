/*
 * Sends the OS kind code and current app version to /v1/common/version. The response carries
 * current and new version titles, their description lines, download URLs and update flags.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonVersion extends ReqBase {

	public String osKindCd;
	public String appVer; //앱버전

	public ReqCommonVersion() {
		super.resClass = ResCommonVersion.class;
		super.reqUri = "/v1/common/version";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ResCommonVersion extends ResBase {
		public String newMndtUpdYn;
		public String 				verTitle;
		/**
		 * Each description line is a separate string; this list and newVerDesc both start empty.
		 */
		public ArrayList<String>	verDesc = new ArrayList<>();
		public String				newVerTitle;
		public ArrayList<String> 	newVerDesc = new ArrayList<>();
		public String 				appVer;
		public String 				updateYn;
		public String 				dlUrl;
		public String 				lastVerYn;
		public String 				osKindCd;
		public String 				newAppVer;
		public String 				newVerDownUrl;
	}

}
