/*
 * Describes the GET request to /v1/common/notice. The constructor points the base request at
 * ResCommonNotice, whose list holds NoticeData entries.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqCommonNotice extends ReqBase {

	public ReqCommonNotice() {
		super.resClass = ResCommonNotice.class;
		super.reqUri = "/v1/common/notice";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	/**
	 * Declares Serializable with a fixed serialVersionUID, so the serialized form stays stable
	 * while the fields are unchanged.
	 */
	public static class NoticeData implements Serializable {
		private static final long serialVersionUID		= 1L;
		public String	noticeId;
		public String	title;
		public String	content;
		public String	fileUrl;
	}
	public static class ResCommonNotice extends ResBase {
		/**
		 * The Gson annotation binds the JSON key resultList to this field, which starts as an
		 * empty list.
		 */
		@SerializedName("resultList") public ArrayList<NoticeData> resultList = new ArrayList<>();
	}

}
