/*
 * Reads the rent records of one device with a GET request. The response holds manager name, phone
 * and install time, plus records in two shapes: a flat per-day RentInfoList and the grouped
 * RentInfoListArr, in which each group keeps its text entries in a ContTxtArr list.
 * getRentInfoString flattens such a list into one string. All of these constructors set String
 * fields to "" and lists to empty lists.
 */
package com.skt.sh.network.model;

import android.text.TextUtils;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqDeviceRentInfo extends ReqBase {
	public String dvcId;
	
	public ReqDeviceRentInfo() {
		this.resClass = ResDeviceRentInfo.class;
		this.reqUri = "/v1/device/rentInfo";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class	ResDeviceRentInfo	extends ResBase {
		public String	managerNm;
		public String	phoneNum;
		public String	dvcId;
		public String	installDtm;
		public ArrayList<RentInfoList>			rentInfoList;	// 신규 하루단위 조회
		public ArrayList<RentInfoListArr>		rentInfoListArr;// 기존 전체 조회
		
		/**
		 * The empty-string defaults mean that a response built this way holds "" instead of null
		 * for fields it does not fill.
		 */
		public ResDeviceRentInfo() {
			this.managerNm = "";
			this.phoneNum = "";
			this.dvcId = "";
			this.installDtm = "";
			this.rentInfoList		= new ArrayList<RentInfoList>();
			this.rentInfoListArr = new ArrayList<RentInfoListArr>();
		}
	}
	
	public static class RentInfoListArr {
		public String	dvcId;
		public String	regDtm;
		public ArrayList<ContTxtArr> contTxtArr;
		
		public RentInfoListArr() {
			this.dvcId = "";
			this.regDtm = "";
			this.contTxtArr	= new ArrayList<ContTxtArr>();
		}
		
		// Joins the entries' contTxt with "::"
		public static String getRentInfoString(ArrayList<ContTxtArr> contTxtArr) {
			// Example: contTxt "a", "b" gives "a::b", and an empty list gives "". A separator is
			// added only once joined holds text, so empty leading entries add nothing.
			String joined	= "";
			// An empty list skips the loop, so the method returns "". A null list would throw when
			// the loop starts.
			for (ContTxtArr data : contTxtArr) {
				if (!TextUtils.isEmpty(joined)) {
					joined += "::";
				}
				// String concatenation turns a null contTxt into the text "null". The ContTxtArr
				// constructor sets contTxt to "", which keeps this from happening.
				joined += data.contTxt;
			}
			return joined;
		}
		
		/**
		 * This class is declared without static, so each instance is bound to an enclosing
		 * RentInfoListArr and must be created from one, for example outer.new ContTxtArr().
		 */
		public class ContTxtArr {
			public String	contTxt;
			
			public ContTxtArr() {
				this.contTxt = "";
			}
		}
	}
	
	public static class RentInfoList {
		public String	rentSeq;
		public String	dvcId;
		public String	regDtm;
		public String	contTxt;
		public String	visitYn;
		
		public RentInfoList() {
			this.rentSeq = "";
			this.dvcId = "";
			this.regDtm = "";
			this.contTxt = "";
			this.visitYn = "";
		}
	}
}
