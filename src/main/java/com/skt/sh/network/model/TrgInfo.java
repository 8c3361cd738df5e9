package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * A trigger setting posted to userDvcTrgSetUpdate. Limits and thresholds are carried as strings.
 */
public class TrgInfo extends ReqUserDvcTrgSetUpdate {
	/**
	 * Changing this breaks reading instances serialized under the current value.
	 */
	private static final long serialVersionUID = -1166250793366224658L;
	public String trgCd;	//	타겟코드
	public String minVal;	//	최소값
	public String maxVal;	//	최대값
	public String content;	//	알람 설정값
	public String commVal;	//	추가정보
	public String stndVal;		//임계값
	public String upDown;	//	상향, 하향
	public String setStatCd;    //상태코드    [사용여부 설정 (Y:사용, N:미사용)]
	public String nuguDvcYn;

	public TrgInfo() {
		resClass = ResUserDvcTrgSetUpdate.class;
		reqUri = "/v1/device/userDvcTrgSetUpdate";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
}
