/*
 * Builds the device registration request for CMD_REGISTER_DEVICE from sixteen string fields that
 * are filled in through setters before the command runs. getJsonString always writes ten of them,
 * whether or not they are set. It adds the six profile fields (birth, gender, cityCode,
 * purchReason, existingGood, purchOffice) only when they hold text. parseJsonData reads the server
 * reply into a ResRegisterDevice.
 */
package com.skt.sh.register.magic.http.Command;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.skt.sh.register.magic.http.JsonCommand;
import com.skt.sh.register.magic.http.JsonGenerator;

public class CmdRegisterDevice  extends JsonCommand {
	private String magicmallId;
	private String modelKind;
	private String modelNm;
	private String nickNm;
	private String apSsid;
	private String apMacAddr;
	private String macAddr;
	private String firmwareVer;
	private String contractNo;
	private String masterYn;
	/**
	 * The fields from here on are optional profile data; getJsonString omits each one that is null
	 * or empty.
	 */
	private String birth;
	private String gender;
	private String cityCode;
	private String purchReason;
	private String existingGood;
	private String purchOffice;

	/**
	 * Passes true as the third superclass argument, as the other device commands do.
	 */
	public CmdRegisterDevice(Context context) {
		super(CommandDefinition.COMMAND_ID.CMD_REGISTER_DEVICE, context, true);
	}

	public String getApMacAddr() {
		return apMacAddr;
	}
	public String getApSsid() {
		return apSsid;
	}
	public String getBirth() {
		return birth;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getContractNo() {
		return contractNo;
	}

	public String getExistingGood() {
		return existingGood;
	}
	public String getFirmwareVer() {
		return firmwareVer;
	}
	public String getGender() {
		return gender;
	}

	@Override
	protected String getJsonString() {
		JsonGenerator generator = new JsonGenerator();

		// These ten keys are added with no check, so an unset field still reaches addBody as null.
		generator.addBody("magicmallId", magicmallId);
		generator.addBody("modelKind", modelKind);
		generator.addBody("modelNm", modelNm);
		generator.addBody("nickNm", nickNm);
		generator.addBody("apMacAddr", apMacAddr);
		generator.addBody("apSsid", apSsid);
		generator.addBody("macAddr", macAddr);
		generator.addBody("firmwareVer", firmwareVer);
		generator.addBody("masterYn", masterYn);
		generator.addBody("contractNo", contractNo);

		// TextUtils.isEmpty is true for both null and "", so a profile field that is unset or set
		// to an empty string is left out of the body instead of being sent blank. For example,
		// birth = "" with gender = "M" yields a body that has a gender key but no birth key.
		if(!TextUtils.isEmpty(birth))
			generator.addBody("birth", birth);

		if(!TextUtils.isEmpty(gender))
			generator.addBody("gender", gender);

		if(!TextUtils.isEmpty(cityCode))
			generator.addBody("cityCode", cityCode);

		if(!TextUtils.isEmpty(purchReason))
			generator.addBody("purchReason", purchReason);

		if(!TextUtils.isEmpty(existingGood))
			generator.addBody("existingGood", existingGood);

		if(!TextUtils.isEmpty(purchOffice))
			generator.addBody("purchOffice", purchOffice);

		return generator.getJsonData();
	}
	public String getMacAddr() {
		return macAddr;
	}
	public String getMagicmallId() {
		return magicmallId;
	}
	public String getMasterYn() {
		return masterYn;
	}
	public String getModelKind() {
		return modelKind;
	}
	public String getModelNm() {
		return modelNm;
	}
	public String getNickNm() {
		return nickNm;
	}
	public String getPurchOffice() {
		return purchOffice;
	}
	public String getPurchReason() {
		return purchReason;
	}

	@Override
	protected ResponseData parseJsonData(String jsonData){
		Gson gson = new Gson();
		// Gson maps the reply by field name, so keys that ResRegisterDevice lacks are ignored, and
		// fields with no matching key stay at their defaults.
		return gson.fromJson(jsonData, ResRegisterDevice.class);
	}

	public void setApMacAddr(String apMacAddr) {
		this.apMacAddr = apMacAddr;
	}
	public void setApSsid(String apSsid) {
		this.apSsid = apSsid;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public void setExistingGood(String existingGood) {
		this.existingGood = existingGood;
	}
	public void setFirmwareVer(String firmwareVer) {
		this.firmwareVer = firmwareVer;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
	public void setMagicmallId(String magicmallId) {
		this.magicmallId = magicmallId;
	}
	public void setMasterYn(String masterYn) {
		this.masterYn = masterYn;
	}
	public void setModelKind(String modelKind) {
		this.modelKind = modelKind;
	}
	public void setModelNm(String modelNm) {
		this.modelNm = modelNm;
	}
	public void setNickNm(String nickNm) {
		this.nickNm = nickNm;
	}
	public void setPurchOffice(String purchOffice) {
		this.purchOffice = purchOffice;
	}
	public void setPurchReason(String purchReason) {
		this.purchReason = purchReason;
	}
}
