/*
 * Handles geofence transition intents in a foreground IntentService and reports the first
 * triggering geofence to the server as a home-range request. onCreate ensures the notification
 * channel and goes foreground before any intent is handled. onHandleIntent parses the request id,
 * arms retry state for the retried distance and sends the request. The shared listener then reads
 * mGeofence, mDistance and mRetrySaveFlag to decide whether to clear the saved event, save it and
 * schedule a delayed retry, or show the server message. The retry counter and handler are static
 * state on AppInitializer, shared beyond this service.
 */
package com.skt.sh.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberUserHomeRange;
import com.skt.sh.util.AppInitializer;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.NotificationUtilsKt;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.Preferences;

import java.util.ArrayList;

/**
 * Each triggering geofence request id is expected as "<distance> <geofence>". Only distance "1500"
 * is retried, every ten minutes, through MESSAGE_RETRY_GEOFENCE on AppInitializer.mHandler.
 */
public class GeofenceIntentService extends IntentService {
    private static final String NOTIFICATION_CHANNEL_ID = "foreground_service";
    private String mGeofence = "";
    private String mDistance = "";

    public static final String GEOFENCE_INOUT_DISTANCE_KEY = "1500";
    private boolean mRetrySaveFlag = false;

    public GeofenceIntentService() {
        super("GeofenceIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before startForeground posts the notification from
        // createNotification.
        NotificationUtilsKt.ensureChannel(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        startForeground(SmartHomeConstants.NOTIFICATION_ID_EMPTY, createNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Notification createNotification() {
        return NotificationUtilsKt.buildNotification(this, NOTIFICATION_CHANNEL_ID);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event with an error is dropped without logging or retry.
        if(!geofencingEvent.hasError()) {
            ArrayList<Geofence> geofences = (ArrayList<Geofence>) geofencingEvent.getTriggeringGeofences();
            for(Geofence geofence : geofences) {
                AppLogger.e("LocationInOut", "GeofenceReceiver onReceive : " + geofence.getRequestId());
            }

            if(!geofences.isEmpty()) {
                //첫번째 아이템만 서버로 전송한다.
                String rawGeofence = geofences.get(0).getRequestId();
                // A request id such as "1500 home" yields ["1500", "home"]; any id without exactly
                // one space is ignored.
                String[] parts = rawGeofence.split("[ ]");
                if(parts.length == 2) {
                    AppLogger.e("LocationInOut", "reqMemberUserHomeRange " + parts[0] + " " + parts[1]);
                    // A new event for the retried distance replaces any pending retry: the count
                    // is reset and the queued retry message is dropped before the retry is armed.
                    if (parts[0].equals(GEOFENCE_INOUT_DISTANCE_KEY)) {
                        mGeofence = parts[1];
                        mDistance = parts[0];
                        AppInitializer.retry_cnt_geofence = 0;
                        AppInitializer.mHandler.removeMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE);
                        mRetrySaveFlag = true;
                    }
                    // Sent for every well-formed id, but only distance 1500 gets retry handling on
                    // failure.
                    reqMemberUserHomeRange(parts[1], parts[0]);
                }
            }
        }
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            ReqMemberUserHomeRange.ResMemberUserHomeRange data = (ReqMemberUserHomeRange.ResMemberUserHomeRange)resBase;

            // A success with any other resultCd leaves the saved event and any pending retry in
            // place.
            if(data.resultCd == 1 && GEOFENCE_INOUT_DISTANCE_KEY.equals(mDistance)) {
                initRetryFlag();
                // Null clears the event saved by an earlier failure.
                Preferences.setGeofenceEvent(null);
                AppInitializer.mHandler.removeMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE);
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int nResultCode) {
            // mRetrySaveFlag limits saving to events armed in onHandleIntent. Once initRetryFlag
            // clears it, failures fall through to the toast branch.
            if(GEOFENCE_INOUT_DISTANCE_KEY.equals(mDistance) && mRetrySaveFlag) {
                // 실패시에만 지오펜스 이벤트를 저장
                Preferences.setGeofenceEvent(mGeofence);
                // 10분 후 재시도
                AppInitializer.mHandler.sendEmptyMessageDelayed(AppInitializer.MESSAGE_RETRY_GEOFENCE, 10 * 60 * 1000);
            } else {
                initRetryFlag();
                // instanceof is also false for a null resBase, so no toast is shown in that case.
                if (resBase instanceof ReqMemberUserHomeRange.ResMemberUserHomeRange) {
                    // 홈영역 내위치 변경에 에서만 사용자에게 Toast 표시
                    ToastHelper.showToast(((ReqMemberUserHomeRange.ResMemberUserHomeRange) resBase).resultMsg);
                }
            }
        }
    };

    private void reqMemberUserHomeRange(String geoFence, String distance) {
        // Without a token no request is made and neither callback runs, so any retry state armed
        // in onHandleIntent stays set.
        if(TextUtils.isEmpty(Preferences.getUserToken())) {
            //로그인이 되어있지 않으면
            AppLogger.e("GeofenceIntentService", "getUserToken is empty");
        } else {
            ReqMemberUserHomeRange request = new ReqMemberUserHomeRange();
            request.geoFence = geoFence;
            request.beMeYn = "N";
            request.distance = distance;
            request.setShowLoading(false);
            request.request(mOnNetworkResponseListener);
        }
    }

    /**
     * Resets the shared static retry count as well as this service's fields.
     */
    private void initRetryFlag() {
        AppInitializer.retry_cnt_geofence = 0;
        mGeofence = "";
        mDistance = "";
        mRetrySaveFlag = false;
    }
}
