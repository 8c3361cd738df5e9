/*
 * Holds one mode: its identifiers, its schedule fields, its trigger fields and the DeviceData list
 * it controls. clone returns a copy whose device list is a new list filled with DeviceData.clone
 * results, so the copy does not share that list with the original. equals compares the mode fields
 * and, through equalsDeviceList, flags each changed device inside the compared object. schdEquals
 * checks only the schedule group, and trgEquals checks only the trigger state.
 */
package com.skt.sh.network.model.v2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ModeData implements Serializable,Cloneable
{
	private static final long serialVersionUID = 8706328096599568733L;

	public String modeSer;				/** 모드일련번호 */
	public String modeNo;				/** 모드번호 */
	public String modeNm;				/** 모드명 */
	public String schdSer;				/** 모드예약일련번호 */
	public String schdKindCd;			/** 반복여부 */
	public String schdStartTime;		/** 예약시간 */
	public String reptDowCd;			/** 반복요일 */
	public String schdSetStatCd;		/** 모드예약설정상태 */
	public String modeTrgSubCd;			/** 조건서브코드 */
	public String modeTrgSubCdNm;		/** 조건서브명 */
	public String stndVal;				/** 조건기준값 */
	public String trgSetStatCd;			/** 조건값상태 */
	public String content;				/** 모드상세 */
	public int dvcCnt;					/** 장치수 */
	public ArrayList<DeviceData> dvcList = new ArrayList<DeviceData>();	/** DeviceData */
	public String modeTrgChgYn;			/** 모드설정상태 변경 여부 */
	public String schdChgYn;			/** 모드예약설정상태 변경 여부 */
	public boolean modeRun;				/** 모드실행상태(true:실행) */

	public Object clone()  throws CloneNotSupportedException
	{	
		// super.clone copies fields shallowly, so dvcList would still point at the original list;
		// the loop below replaces it with clones of each device.
		ModeData result = (ModeData)super.clone();
		ArrayList<DeviceData> ddList = new ArrayList<DeviceData>();
		for(int i = 0 ; i < result.dvcList.size() ; i++)
		{
			DeviceData dd = result.dvcList.get(i);
			ddList.add((DeviceData)dd.clone());
		}
		result.dvcList = ddList;
		return result;
	}

	public boolean equals(ModeData cmp)
	{
		// The device list is compared first and has a side effect that the field checks below
		// lack: it writes chgYn into cmp's devices. No check stops early, so those marks are
		// written even when a later field differs, unless the list sizes differ. modeTrgSubCdNm,
		// modeTrgChgYn, schdChgYn and modeRun are not compared.
		boolean result = equalsDeviceList(cmp.dvcList);
		if (!TextUtils.equals(modeSer, cmp.modeSer))
		{
			result = false;
		}
		if (!TextUtils.equals(modeNo, cmp.modeNo))
		{
			result = false;
		}
		if (!TextUtils.equals(modeNm, cmp.modeNm))
		{
			result = false;
		}
		if (!TextUtils.equals(schdSer, cmp.schdSer))
		{
			result = false;
		}
		if (!TextUtils.equals(schdKindCd, cmp.schdKindCd))
		{
			result = false;
		}
		if (!TextUtils.equals(schdStartTime, cmp.schdStartTime))
		{
			result = false;
		}
		if (!TextUtils.equals(reptDowCd, cmp.reptDowCd))
		{
			result = false;
		}
		if (!TextUtils.equals(schdSetStatCd, cmp.schdSetStatCd))
		{
			result = false;
		}
		if (!TextUtils.equals(modeTrgSubCd, cmp.modeTrgSubCd))
		{
			result = false;
		}
		if (!TextUtils.equals(content, cmp.content))
		{
			result = false;
		}
		if (!TextUtils.equals(stndVal, cmp.stndVal))
		{
			result = false;
		}
		if (!TextUtils.equals(trgSetStatCd, cmp.trgSetStatCd))
		{
			result = false;
		}
		if (dvcCnt != cmp.dvcCnt)
		{
			result = false;
		}
		return result;
	}

	// Marks each device in cmp with chgYn "Y" when it differs from the local one
	public boolean equalsDeviceList(ArrayList<DeviceData> cmp)
	{
		// A size mismatch returns false at once, before any chgYn is written. Example: local and
		// cmp lists both hold 3 devices and only the second differs. cmp's devices end up marked
		// N, Y, N, and the method returns false.
		if (dvcList.size() != cmp.size()) {
			return false;
		}

		boolean result = true;
		for (int i = 0; i < dvcList.size(); i++)
		{
			DeviceData dd = dvcList.get(i);
			DeviceData cmpDd = cmp.get(i);
			boolean equals = dd.equals(cmpDd);
			cmpDd.chgYn = equals ? "N" : "Y";
			
			if(!equals)
			{
				result = false;
			}
		}
		return result;
	}
	
	public boolean schdEquals(ModeData cmp)
	{
		// Compares only the five schedule fields; the name, devices and trigger fields are
		// ignored.
		boolean result = true;
		
		if (!TextUtils.equals(schdSer, cmp.schdSer))
		{
			result = false;
		}
		if (!TextUtils.equals(schdKindCd, cmp.schdKindCd))
		{
			result = false;
		}
		if (!TextUtils.equals(schdStartTime, cmp.schdStartTime))
		{
			result = false;
		}
		if (!TextUtils.equals(reptDowCd, cmp.reptDowCd))
		{
			result = false;
		}
		if (!TextUtils.equals(schdSetStatCd, cmp.schdSetStatCd))
		{
			result = false;
		}
		
		return result;
	}
	
	public boolean trgEquals(ModeData cmp)
	{
		boolean result = true;
		
		if (!TextUtils.equals(trgSetStatCd, cmp.trgSetStatCd))
		{
			result = false;
		}
		
		return result;
	}
	

}
