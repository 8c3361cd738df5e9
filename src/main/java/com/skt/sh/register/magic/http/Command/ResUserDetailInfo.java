/*
 * Maps the user profile reply into nested read-only objects: the header from ResponseData, then a
 * Body with the stored profile and the option lists for a new one. Gson fills the private fields
 * by reflection, so the classes have getters only, and each field name must match its JSON key
 * exactly.
 */
package com.skt.sh.register.magic.http.Command;

import com.skt.sh.register.magic.http.UserInfo;

import java.util.ArrayList;

/**
 * Gson target for the user profile reply. With existingInfoYn "Y" the stored rangeUserInfo is
 * reused; otherwise the lists feed the profile input form.
 */
public class ResUserDetailInfo extends ResponseData {
	/**
	 * Left null by Gson when the reply has no "body" key, so it must be checked before any list is
	 * read.
	 */
	private Body body;

	public Body getBody() {
		return body;
	}

	public static class Body {
		private String existingInfoYn;
		private UserInfo rangeUserInfo;
		private ArrayList<City> cityList;
		private ArrayList<CodeValue> purchOfficeList;
		private ArrayList<CodeValue> existingGoodList;
		private ArrayList<CodeValue> purchReasonList;

		public String getExistingInfoYn() {
			return existingInfoYn;
		}

		public UserInfo getRangeUserInfo() {
			return rangeUserInfo;
		}

		public ArrayList<City> getCityList() {
			return cityList;
		}

		public ArrayList<CodeValue> getPurchOfficeList() {
			return purchOfficeList;
		}

		public ArrayList<CodeValue> getExistingGoodList() {
			return existingGoodList;
		}

		public ArrayList<CodeValue> getPurchReasonList() {
			return purchReasonList;
		}
	}

	/**
	 * A city as id and display name. It is kept apart from CodeValue because its JSON keys are
	 * cityId and cityName, not code and value.
	 */
	public static class City {
		private String cityId;
		private String cityName;

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}
	}

	/**
	 * One choice: code is sent back in the registration request, value is shown.
	 */
	public static class CodeValue {
		private String code;
		private String value;

		public String getCode() {
			return code;
		}

		public String getValue() {
			return value;
		}
	}
}
