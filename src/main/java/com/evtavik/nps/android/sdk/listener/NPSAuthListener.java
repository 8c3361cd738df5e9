package com.evtavik.nps.android.sdk.listener;

import com.evtavik.nps.android.sdk.model.NPSEvent;

/**
 * @file NPSAuthListener.java
 * @brief NPS Authentication Listener
 */
public interface NPSAuthListener {
	/**
	 * @brief NPS Authentication 완료될 경우 콜백함수
	 */
	void onAuthCompleted();
	
	/**
	 * @brief NPS Authentication 실패할 경우 콜백함수
	 */
	void onAuthFailed(NPSEvent npsEvent);
}
