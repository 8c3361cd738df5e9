package com.evtavik.nps.android.sdk.listener;

import com.evtavik.nps.android.sdk.model.NPSAgreement;
import com.evtavik.nps.android.sdk.model.NPSEvent;

/**
 * @file NPSAgreementListener.java
 * @brief NPS Agreement Listener
 */
public abstract class NPSAgreementListener {
	/**
	 * @brief 약관동의 완료될 경우 콜백함수
	 */
	public abstract void onRequestAgreementCompleted(NPSAgreement agreement);
	
	/**
	 * @brief 약관동의 갱신 완료될 경우 콜백함수
	 */
	public abstract void onUpdateAgreementCompleted();
	/**
	 * @brief 약관동의 실패할 경우 콜백함수
	 */
	public abstract void onAgreementFailed(NPSEvent npsEvent);

}
