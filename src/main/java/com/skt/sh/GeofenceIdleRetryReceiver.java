/*
 * Reports a geofence event to the server through a home-range request, triggered by two custom
 * broadcasts. The idle-mode broadcast resends the event saved in Preferences, while the request
 * broadcast sends the event and bemeYn value carried as intent extras. When bemeYn is "N", a
 * failed request schedules a retry message on the shared AppInitializer handler ten minutes later.
 * A success with result code 1 clears the saved event, the retry counter and any pending retry
 * message. The receiver's fields carry state from onReceive to the asynchronous listener
 * callbacks.
 */
package com.skt.sh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberUserHomeRange;
import com.skt.sh.util.AppInitializer;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.Preferences;

public class GeofenceIdleRetryReceiver extends BroadcastReceiver {

    //region Member Variables
    private final String TAG = GeofenceIdleRetryReceiver.class.getSimpleName();
    private Context mContext = null;
    private String geofence = "";
    private boolean mRetrySaveFlag = false;
    private String mBemeYn = "N";
    //endregion

    public static final String INOUT_DISTANCE_KEY = "1500";

    /**
     * Set by the idle-mode broadcast when a saved event exists, and cleared again after a
     * successful "N" request.
     */
    private boolean mDozeWakeCheckGeofence = false;

    /**
     * Sends only when the flag is set, always with bemeYn "N" and the 1500 distance, so a failure
     * can schedule the timed retry.
     */
    private void dozeWakeAction() {
        if(mDozeWakeCheckGeofence) {

            geofence = Preferences.getGeofenceEvent();
            AppLogger.d(TAG, "ACTION_ACTION_IDLE_MODE_CHANGED geofence : " + geofence);
            mRetrySaveFlag = true;
            mBemeYn = "N";
            reqMemberUserHomeRange(geofence, INOUT_DISTANCE_KEY, mBemeYn);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.e(TAG, "mContext : " + mContext + " , " + "geofence : " + geofence);
        if(intent != null) {
            mContext = context;
            if(intent.getAction().equals("com.skt.sh.ACTION_IDLE_MODE_CHANGED")) {
                AppLogger.d(TAG, "onReceive getAction=" + intent.getAction() + " , " + AppInitializer.mHandler);
                // A null or empty saved event leaves the flag unchanged, so on a fresh flag
                // nothing is sent.
                if (Preferences.getGeofenceEvent() != null && !Preferences.getGeofenceEvent().isEmpty()) {
                    mDozeWakeCheckGeofence = true;
                }
                dozeWakeAction();
            } else if (intent.getAction().equals("com.skt.sh.ACTION_IDLE_GEOFENCE_API_REQUEST")) {
                mRetrySaveFlag = true;
                // Either extra may be null; a null bemeYn never equals "N", so neither the retry
                // nor the success cleanup runs for it.
                geofence = intent.getStringExtra("event");
                mBemeYn = intent.getStringExtra("bemeYn");
                reqMemberUserHomeRange(geofence, INOUT_DISTANCE_KEY, mBemeYn);
            }
        }
    }

    //region Network
    public void reqMemberUserHomeRange(String event, String distance, String beMe){
        // Without a stored user token no request is made and neither callback fires.
        if(TextUtils.isEmpty(Preferences.getUserToken())) {
            AppLogger.e(TAG, "getUserToken is empty");
            return;
        }
        final ReqMemberUserHomeRange req = new ReqMemberUserHomeRange();
        req.geoFence = event;
        req.beMeYn = beMe;
        req.distance = distance;
        req.setShowLoading(false);
        req.request(mOnNetworkResponseListener);
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase resbase, int errCode) {
            // The delay is 10 × 60 × 1000 = 600000 ms, and it is scheduled only for bemeYn "N".
            if(mRetrySaveFlag){
                if ("N".equals(mBemeYn)) {
                    // retry geofence request after 10 minutes
                    AppInitializer.mHandler.sendEmptyMessageDelayed(AppInitializer.MESSAGE_RETRY_GEOFENCE, 10*60*1000);
                }
            } else if (resbase instanceof ReqMemberUserHomeRange.ResMemberUserHomeRange) {
                ToastHelper.showToast(((ReqMemberUserHomeRange.ResMemberUserHomeRange) resbase).resultMsg);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase result) {
            // The cast assumes this listener only receives home-range responses.
            ReqMemberUserHomeRange.ResMemberUserHomeRange res = (ReqMemberUserHomeRange.ResMemberUserHomeRange) result;
            // Any result code other than 1 leaves the saved event and the pending retry in place.
            if (res.resultCd == 1) {
                if ("N".equals(mBemeYn)) {
                    AppInitializer.retry_cnt_geofence = 0;
                    // Clearing the saved event stops the next idle-mode broadcast from sending it
                    // again.
                    Preferences.setGeofenceEvent(null);
                    AppInitializer.mHandler.removeMessages(AppInitializer.MESSAGE_RETRY_GEOFENCE);
                    if (mDozeWakeCheckGeofence) {
                        mDozeWakeCheckGeofence = false;
                        dozeWakeAction();
                    }
                }
            }
        }
    };
    //endregion
}
