package com.evtavik.nps.android.sdk.listener;

import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSMessage;

/**
 * @file NPSMessageListener.java
 * @brief NPS Message Listener
 */
public interface NPSMessageListener {
	/**
	 * @brief NPS Message 완료될 경우 콜백함수
	 */
	void onMessageCompleted(NPSMessage message);
	
	/**
	 * @brief NPS Message 실패할 경우 콜백함수
	 */
	void onMessageFailed(NPSEvent npsEvent);
}
