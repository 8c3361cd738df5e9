/*
 * Holds one mode record from the v3 mode list, with schedule fields and standby-power fields side
 * by side. Two comparison methods split those fields into groups, so a caller holding two copies
 * of a record can tell which group changed.
 */
package com.skt.sh.network.model.v3;

import android.text.TextUtils;

import java.io.Serializable;

public class ModeDataV3 implements Serializable, Cloneable {
    private static final long serialVersionUID = 8654501882926828013L;

    public boolean modeRun;

    public String modeNm;
    public String modeNo;
    public String modeSer;
    public String modeTrgChgYn; //   모드 대기전력 초기 설정 여부 (Y: 사용, N: 미사용)
    public String modeTrgSubCd;	//   모드 대기전력 초기 설정 (PWOF: 대기전력 차단, KEEP: 현상 유지)
    public String modeTrgSubCdNm;
    public String oprAuthYn;

    public String schdChgYn;
    public String schdKindCd;
    public String schdSer;
    public String schdStartTime;
    public String schdSetStatCd;
    public String reptDowCd;

    public String trgSetStatCd;	//   대기 전력 설정 상태 (STBY: RUNNING, DMD: FREE_RUNNING)

    public String content;
    public String stndVal;
    public int dvcCnt = 0;
    public String dvcIdStr = null;
    public String dvcNickNm = null;

    // 스케줄 정보 변경 유무
    public boolean schdEquals(ModeDataV3 data){
        // Compares the five schedule fields with TextUtils.equals, which counts two nulls as
        // equal, so two records with no schedule match. Any single difference, such as reptDowCd
        // set on one side and null on the other, makes the result false. data must be non-null
        // because its fields are read directly.
        return TextUtils.equals(this.schdSer, data.schdSer)
                && TextUtils.equals(this.schdKindCd, data.schdKindCd)
                && TextUtils.equals(this.schdStartTime, data.schdStartTime)
                && TextUtils.equals(this.reptDowCd, data.reptDowCd)
                && TextUtils.equals(this.schdSetStatCd, data.schdSetStatCd)
                ;
    }

    // 대기 전력 설정 정보 변경 유무
    public boolean trgEquals(ModeDataV3 data){
        // Only trgSetStatCd is compared, so a change in modeTrgChgYn or modeTrgSubCd alone still
        // returns true.
        return TextUtils.equals(this.trgSetStatCd, data.trgSetStatCd);
    }
}
