/*
 * Typed form of the contract-list reply that CmdContractMagic parses with Gson. The response
 * carries a body, the body carries a list of Contract entries, and each Contract carries string
 * fields filled by matching each JSON key to a field name. Body and Contract are inner classes of
 * their enclosing types. Every value is a String, so a JSON number in any of these keys arrives as
 * text.
 */
package com.skt.sh.register.magic.http.Command;

import java.util.ArrayList;

public class ResContractMagic extends ResponseData{
	/**
	 * Stays null when the reply has no body key, so callers must check it before calling getList.
	 */
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public class Body{
		/**
		 * Null if the body has no list key; an empty JSON array gives an empty list instead.
		 */
		private ArrayList<Contract> list;

		public ArrayList<Contract> getList() {
			return list;
		}

		public void setList(ArrayList<Contract> list) {
			this.list = list;
		}

		public class Contract{
			/**
			 * Field names double as the JSON keys; renaming one without a SerializedName
			 * annotation leaves it null after parsing.
			 */
			private String ctNo;
			private String ctPmCode;
			private String ctPmGroup;
			private String ctJoinDate;
			private String omShipGoodCd;
			private String umAddress;
			private String umBunji;
			private String umDetail;
			private String umHpArea;
			private String umHpGuk;
			private String umHpNum;
			private String umTelArea;
			private String umTelGuk;
			private String umTelNum;
			private String umUseName;
			/**
			 * The accessors return the parsed strings as stored; nothing here trims or validates
			 * them.
			 */
			public String getCtJoinDate() {
				return ctJoinDate;
			}
			public String getCtNo() {
				return ctNo;
			}
			public String getCtPmCode() {
				return ctPmCode;
			}
			public String getCtPmGroup() {
				return ctPmGroup;
			}
			public String getOmShipGoodCd() {
				return omShipGoodCd;
			}
			public String getUmAddress() {
				return umAddress;
			}
			public String getUmBunji() {
				return umBunji;
			}
			public String getUmDetail() {
				return umDetail;
			}
			public String getUmHpArea() {
				return umHpArea;
			}
			public String getUmHpGuk() {
				return umHpGuk;
			}
			public String getUmHpNum() {
				return umHpNum;
			}
			public String getUmTelArea() {
				return umTelArea;
			}
			public String getUmTelGuk() {
				return umTelGuk;
			}
			public String getUmTelNum() {
				return umTelNum;
			}
			public String getUmUseName() {
				return umUseName;
			}
			public void setCtJoinDate(String ctJoinDate) {
				this.ctJoinDate = ctJoinDate;
			}
			public void setCtNo(String ctNo) {
				this.ctNo = ctNo;
			}
			public void setCtPmCode(String ctPmCode) {
				this.ctPmCode = ctPmCode;
			}
			public void setCtPmGroup(String ctPmGroup) {
				this.ctPmGroup = ctPmGroup;
			}
			public void setOmShipGoodCd(String omShipGoodCd) {
				this.omShipGoodCd = omShipGoodCd;
			}
			public void setUmAddress(String umAddress) {
				this.umAddress = umAddress;
			}
			public void setUmBunji(String umBunji) {
				this.umBunji = umBunji;
			}
			public void setUmDetail(String umDetail) {
				this.umDetail = umDetail;
			}
			public void setUmHpArea(String umHpArea) {
				this.umHpArea = umHpArea;
			}
			public void setUmHpGuk(String umHpGuk) {
				this.umHpGuk = umHpGuk;
			}
			public void setUmHpNum(String umHpNum) {
				this.umHpNum = umHpNum;
			}
			public void setUmTelArea(String umTelArea) {
				this.umTelArea = umTelArea;
			}
			public void setUmTelGuk(String umTelGuk) {
				this.umTelGuk = umTelGuk;
			}
			public void setUmTelNum(String umTelNum) {
				this.umTelNum = umTelNum;
			}
			public void setUmUseName(String umUseName) {
				this.umUseName = umUseName;
			}


		}
	}
}
