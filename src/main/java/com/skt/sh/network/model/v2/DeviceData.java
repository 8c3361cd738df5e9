/*
 * Carries the state of one device as flat public strings. It extends ReqBase and is also the
 * element type of the device lists in ModeData and in the mode request and response models.
 * Per-function details are kept as AutoDvcInfo entries in autoDvcInfo. ModeData compares instances
 * with equals and writes the outcome into chgYn, which is why equals skips that field.
 * ModeData.clone calls clone once for every device it copies.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.model.ReqBase;
import com.skt.sh.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceData extends ReqBase implements Serializable,Cloneable
{
	/**
	 * Fixed serial id; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6980240512525871190L;

	public String autoDvcYn;
	public String dvcType;
	public String mode;
	public String power;
	public String oprAuthYn;
	public String modeRelYn;
	public String s1RelYn;
	public String s1Nm;
	public String s1_power;
	public String s2RelYn;
	public String s2Nm;
	public String s2_power;
	public String s3RelYn;
	public String s3Nm;
	public String s3_power;
	public String s4RelYn;
	public String s4Nm;
	public String s5RelYn;
	public String s5Nm;
	public String s6RelYn;
	public String s6Nm;
	public String payUseCd;
	public String conMthdCd;
	public String makerNm;
	public String dvcRegiNavi;
	public String dvcMainNavi;
	public String dvcModeNavi;
	public String connStatYn;
	public String rtnDvcId;
	public String chgYn;
	public String tempFlag;
	public String curTemp;
	public String dvcFuncCd;
	public String dvcNm;
	public String dvcId;
	public String dvcCd;
	public String dvcKindCd;
	public String dvcKindNm;
	public String dvcModelNo;
	public String cleaning;
	public String cleaning_course;
	public String floor_heating_temperature_hope;
	public String room_interior_temperature_hope1;

	public String operation_mode;
	public String air_freshener;
	public String airflow;
	public String gas_level;
	public String heating_century;
	public String ion;
	public String plasma;
	public String hot_water_level;
	public String wind_speed;
	public String wind_direction_horizontal;
	public String wind_direction_vertical;
	public String interior_temperature;
	
	public String power_light1;
	public String power_light2;
	public String power_light3;
	public String power_light4;
	public String power_light5;
	public String power_light6;
	public String light_cnt;
	public String amount_of_electricity_used;
	public String electric_power;
	public String switch_num;
	public String valve_lock_time_remaining;
	public String valve_lockout_time;
	public String firmware_version;
	public String water_control_type;
	public String filter_changed;
	public String filter_change_required;
	public String check_the_battery_power_level;
	public String front_cover_open;
	public String valve_lock;
	public String full_water_bucket;
	public String hot_water_preheat_use;
	public String water_temperature;
	public String water_charges;
	public String water_temperature_hope;
	public String cold_water_level;
	public String fine_dust;
	public String outing_use;
	public String airwasher_zone;
	public String malfunction;
	/**
	 * Most fields here start as null. wind_level, auto_wind, pmv_hope and both wind_level_code
	 * fields (here and in AutoDvcInfo) start as empty strings instead.
	 */
	public String wind_level = "";
	public String block_mode;
	public String dust_sensor_sensitivity;
	public String mode_3d_dehumidification;
	public String auto_wind = "";
	public String pmv_hope = "";
	public String info1;
	public String wash;
	public String clean_level;
	public String hot_water_use;
	public String room_mode1;
	public String water_temperature_working;
	public String water_temperature_use;
	public String interior_temperature_hope; //온도조절 요청
	public String interior_temperature_use; //온도조절 결과 
	public String humidity_hope; //가습량 설정 요청
	public String humidity_use; 	//가습량 설정 결과
	public String cold_water_use;
	public String mood_light;		//무드조명 설정
	public String humity;			//습도
	public String humidity; 		//습도
	public String interior_termperature; //실내온도	
	public String access_notification_set; //출입관리 알림 설정
	public String event_notification_set; //이벤트 알림 설정여부
	public String door_lock;  //도어락 문열림/닫힘 
	public String door_status;
	public String child_lock; //도어락 차일드락
	public String button_active; //도어락 버튼 사용/중지
	public String button_lock;
	public String heating_water_temperature_also; //온수 재가동 설정 온도
	public String heating_water_temperature_also_hope; //온수 재가동 설정 요청 온도
	public String floor_heating_temperature; //중앙난방온도
	public String work_time; //콘센트 누적 가동시간
	public String humidifyingAmt; //가습량 설정 요구 조건값.
	/**
	 * Starts as an empty list rather than null.
	 */
	public ArrayList<AutoDvcInfo> autoDvcInfo=new ArrayList<AutoDvcInfo>();

	/**
	 * Delegates to the superclass clone and does no copying of its own, so autoDvcInfo is not
	 * replaced with a fresh list here.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// Compares all String members except chgYn
	public boolean equals(DeviceData cmp) {
		// chgYn is left out because ModeData.equalsDeviceList stores the comparison outcome in it.
		// If it were compared, a mark left from an earlier pass could make two otherwise identical
		// devices unequal. The parameter type is DeviceData, so this method overloads
		// Object.equals; a call made through an Object reference does not reach it.
		ArrayList<String> excludeList = new ArrayList<String>(Arrays.asList("chgYn"));
		return CommonUtils.stringMemberEquals(this, cmp, excludeList);
	}

	public String wind_level_code = "";

	/**
	 * One function entry of a device. It implements Serializable because DeviceData is
	 * Serializable and holds a list of these, so serializing a DeviceData with entries in
	 * autoDvcInfo does not fail on them.
	 */
	public static class AutoDvcInfo implements Serializable
	{
		public String fncCdMo;
		public String fncDescMo;
		public String fncVal;
		public String fncInfo;
		public String controlYn;
		public String statusSign1;
		public String fncNm;
		public String dvcId;
		
		public String wind_level_code = "";
	}
	
}
