package com.skt.sh.util;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.v2.ReqUpdatePushTknVal;

/** 
 * FCM등록번호 갱신시 호출되는 이벤트 처리 서비스
 * FCM 등록번호 변경여부 체크 후 서버로 전송한다.
 */
public class FirebaseIdService extends FirebaseInstanceIdService {
	private final String TAG = "FirebaseIdService";

	/**
	 * 새로운 등록 ID가 생성되었을 때 호출
	 * FCM 토큰이 변경되었으면 서버에 전송한다.
	 */
	@Override
	public void onTokenRefresh() {
		String token = FirebaseInstanceId.getInstance().getToken();
		AppLogger.d("FirebaseIdService", " onTokenRefresh : "+token); 

		setToken(token);
	}
	/** Set when the last send failed, so the next call sends the token again. */
	private static boolean sSendFailed;

	/**
	 * Skips everything when the token matches the stored endpoint id, compared case-insensitively,
	 * and the last send did not fail. pushTknVal must be non-null. A new value is stored locally,
	 * but it is sent to the server only when a user token exists.
	 */
	public static void setToken(String pushTknVal){
		if( sSendFailed || !pushTknVal.equalsIgnoreCase(Preferences.getPushEndpointId()) ){
			Preferences.setPushEndpointId(pushTknVal);
			if(!Preferences.getUserToken().isEmpty()){
				ReqUpdatePushTknVal req = new ReqUpdatePushTknVal();
				req.pushTknVal = pushTknVal;
				req.setShowLoading(false);
				req.request(mOnNetworkResponseListener);
			}
		}
	}

	/**
	 * Both outcomes are logged. The endpoint id has already been stored before the request (log-in
	 * sends it too), so a failed send keeps it and only marks that the next call sends it again.
	 */
	private static HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkSuccess(ReqBase.ResBase msg) {
			AppLogger.d("ResUpdateMsgArea", "ResUpdatePushTknVal onNetworkSuccess");
			sSendFailed = false;
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase msg, int errorCode) {
			AppLogger.d("ResUpdateMsgArea", "ResUpdatePushTknVal onNetworkFail");
			sSendFailed = true;
		}
	};


}
