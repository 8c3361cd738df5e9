/*
 * Sends a GET to /v1/detailMode/detailModePopup for one detail mode, chosen by svcReqSer and
 * detailModeSer. The response nests popup entries, each with a name, a message, and condition and
 * action description lists.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDetailModePopup extends ReqBase {
	public String svcReqSer;
	public String detailModeSer;


	public ReqDetailModePopup() {
		super.resClass = ResDetailModePopup.class;
		super.reqUri = "/v1/detailMode/detailModePopup";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ConditionList {
		public String conditionDesc;
	}

	public static class ActionList {
		public String actionDesc;
		public String actionSubDesc;
	}

	public static class DetailModePopupInfo {
		public String modeNm;
		public String msgInfo;
		public String detailModeSer;
		/**
		 * Both lists start empty. Each condition gives one description, and each action gives a
		 * description and a sub-description.
		 */
		public ArrayList<ConditionList> conditionList  = new ArrayList<ConditionList>();
		public ArrayList<ActionList> actionList  = new ArrayList<ActionList>();

	}

	public static class ResDetailModePopup extends ResBase {
		public ArrayList<DetailModePopupInfo> resultList  = new ArrayList<DetailModePopupInfo>();
	}
}
