package com.evtavik.nps.android.sdk.listener;

import com.evtavik.nps.android.sdk.model.NPSEvent;

/**
 * @file NPSQRCodeListener.java
 * @brief NPS QRCode Listener
 */
public interface NPSQRCodeListener {
	/**
	 * @brief NPS QRCode 콜백함수
	 */
	void onQRCodeReceived(String qrcode);
	
	/**
	 * @brief NPS QRCode 실패할 경우 콜백함수
	 */
	void onQRCodeFailed(NPSEvent npsEvent);
}
