package com.evtavik.nps.android.sdk.listener;

import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;

import java.util.Collection;

/**
 * @file NPSStbInfoListener.java
 * @brief NPS Stb Info Listener
 */
public abstract class NPSStbInfoListener {
	/**
	 * @brief NPS Stb Info 콜백함수
	 */
	public void onStbInfoReceived(NPSStbInfo stbInfo){}
	/**
	 * Overload for a collection of set-top boxes. Like the single overload, it does nothing unless
	 * overridden.
	 */
	public void onStbInfoReceived(Collection<NPSStbInfo> stbInfo){}
	
	/**
	 * @brief NPS Stb Info 실패할 경우 콜백함수
	 */
	public void onStbInfoFailed(NPSEvent npsEvent){}
}
