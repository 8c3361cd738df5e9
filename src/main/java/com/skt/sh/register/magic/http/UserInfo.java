/*
 * Serializable holder for six optional user profile strings, with the same names as the fields
 * CmdRegisterDevice sends only when they are non-empty; it has no logic beyond getters and
 * setters.
 */
package com.skt.sh.register.magic.http;

import java.io.Serializable;

public class UserInfo implements Serializable{
	/**
	 * A fixed value keeps serialized copies readable after compatible changes to the class;
	 * changing it makes previously written objects unreadable.
	 */
	private static final long serialVersionUID = -5941521930528759592L;

	private String birth;
	private String gender;
	private String cityCode;
	private String purchReason;
	private String existingGood;
	private String purchOffice;

	public String getBirth() {
		return birth;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getExistingGood() {
		return existingGood;
	}
	public String getGender() {
		return gender;
	}
	public String getPurchOffice() {
		return purchOffice;
	}
	public String getPurchReason() {
		return purchReason;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setExistingGood(String existingGood) {
		this.existingGood = existingGood;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setPurchOffice(String purchOffice) {
		this.purchOffice = purchOffice;
	}
	public void setPurchReason(String purchReason) {
		this.purchReason = purchReason;
	}


}
