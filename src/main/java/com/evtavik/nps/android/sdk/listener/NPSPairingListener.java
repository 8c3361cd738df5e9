package com.evtavik.nps.android.sdk.listener;

import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;

/**
 * @file NPSPairingListener.java
 * @brief NPS Pairing Listener
 */
public abstract class NPSPairingListener {
	/**
	 * @brief NPS Unpairing 완료될 경우 콜백함수
	 */
	public abstract void onUnpairingCompleted(NPSStbInfo stbInfo);
	
	/**
	 * @brief NPS Pairing 실패할 경우 콜백함수
	 */
	public abstract void onPairedFailed(NPSEvent npsEvent);
	
	/**
	 * @brief 페어링 여부 콜백함수
	 */
	public void onPaired(boolean isPaired){}
}
