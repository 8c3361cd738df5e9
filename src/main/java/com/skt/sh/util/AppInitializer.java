/*
 * Keeps one app-wide geofencing instance that registers two never-expiring geofences around the
 * user's saved coordinates, one for entering and one for leaving, and removes them on request.
 * init either starts or stops. Starting checks fine-location permission and the location-agreement
 * preference, builds a Google API client lazily, and adds the geofences once the client is
 * connected, either directly or from onConnected. Stopping removes the geofences, disconnects, and
 * drops the client, pending intent and request, so the next start rebuilds them. Transitions go to
 * GeofenceIntentService through one cached PendingIntent, and a static handler rebroadcasts the
 * saved geofence event a bounded number of times.
 */
package com.skt.sh.util;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.service.GeofenceIntentService;

import java.util.ArrayList;

/**
 * 사용자 위치 기반 Geofence 등록/해제를 관리하는 클래스.
 */
public class AppInitializer implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {
    private static final String TAG = "GeofenceManager";
    public static final int MESSAGE_RETRY_GEOFENCE = 999;
    /**
     * Counts the rebroadcasts done by mHandler; the handler itself resets it only once the limit
     * has been reached.
     */
    public static int retry_cnt_geofence = 0;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * initializes this class.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mContext is set only by startGeofencing, so a retry that arrives before any start
            // falls back to the application context; with neither context, the message is dropped.
            if (AppInitializer.mContext == null)
                AppInitializer.mContext = SmartHomeApplication.getAppContext();
            if (AppInitializer.mContext == null)
                return;

            if (msg.what == MESSAGE_RETRY_GEOFENCE) {
                // Worked count: starting from 0, three messages each broadcast and raise the count
                // to 3; the fourth sends nothing and resets it to 0, so a later message begins a
                // new run of three.
                if (retry_cnt_geofence < 3) {
                    retry_cnt_geofence++;
                    String event = Preferences.getGeofenceEvent();
                    // Without a saved event nothing is sent, but the attempt still counts toward
                    // the limit.
                    if (event != null) {
                        Intent intent = new Intent("com.skt.sh.ACTION_IDLE_GEOFENCE_API_REQUEST");
                        intent.putExtra("event", event);
                        intent.putExtra("bemeYn", "N");
                        mContext.sendBroadcast(intent);
                    }
                } else {
                    retry_cnt_geofence = 0;
                }
            }
        }
    };
    private static final int GEOFENCE_RADIUS = 1500;

    private static AppInitializer mGeofenceManager;
    private static Context mContext;

    private GoogleApiClient mGoogleApiClient;
    private GeofencingRequest mGeofencingRequest;
    /**
     * Cached by getGeofencePendingIntent and cleared only by removeGeofences; it is also the
     * handle used to remove earlier geofences before new ones are added.
     */
    private PendingIntent mPendingIntent = null;

    private void removeGeofences(Context context) {
        try {
            // Removal needs a connected client; when the client isn't connected, nothing is torn
            // down and every field keeps its value.
            if (mGoogleApiClient == null || !mGoogleApiClient.isConnected())
                return;

            if (mPendingIntent != null || mGeofencingRequest != null)
                LocationServices.GeofencingApi.removeGeofences(
                        mGoogleApiClient, mPendingIntent).setResultCallback(this);

            // Disconnect runs right after the asynchronous remove is issued, and nulling the
            // client makes startGeofencing build a new one next time.
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
            mPendingIntent = null;
            mGeofencingRequest = null;

        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    private void addGeofences() {
        // Clears any geofences from an earlier add before the new set is registered under the same
        // PendingIntent.
        if (mPendingIntent != null || mGeofencingRequest != null)
            LocationServices.GeofencingApi.removeGeofences(
                    mGoogleApiClient,
                    mPendingIntent).setResultCallback(this);

        Double lat = 0.0;
        Double lng = 0.0;

        try {
            lat = Double.valueOf(Preferences.getUserLatitude());
            lng = Double.valueOf(Preferences.getUserLongitude());
        } catch (NumberFormatException e) {
            // An unparsable coordinate leaves 0.0, which skips geofencing below
        }

        // If either coordinate is exactly 0.0, whether unset or unparsable, registration is
        // skipped; the old geofences were already removed above, so none remain.
        if (!(lat == 0.0 || lng == 0.0)) {

            ArrayList<Geofence> list_geofence = new ArrayList<>();

            // Worked example: i/2 is 0 for both i = 0 and i = 1, so both radii are 1 × 1500 = 1500
            // m. i = 0 gives id "1500 in" with an enter transition, and i = 1 gives "1500 out"
            // with an exit transition.
            for (int i = 0; i < 2; i++) {

                int dist = (((i / 2) + 1) * GEOFENCE_RADIUS);
                AppLogger.d(TAG, "setGeofence radius : " + dist);
                list_geofence
                        .add(new Geofence.Builder()
                                .setRequestId(dist + (i % 2 == 0 ? " in" : " out"))
                                .setCircularRegion(lat, lng, dist)
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                .setNotificationResponsiveness(60000)
                                .setTransitionTypes(i % 2 == 0 ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)
                                .build());

            }

            GeofencingRequest.Builder request_builder = new GeofencingRequest.Builder();
            request_builder.addGeofences(list_geofence);
            request_builder.setInitialTrigger(0);

            mGeofencingRequest = request_builder.build();

            // Reuses the cached PendingIntent when there is one, so removal and addition refer to
            // the same intent.
            mPendingIntent = getGeofencePendingIntent();

            try {
                PendingResult<Status> addResult = LocationServices.GeofencingApi.addGeofences(
                        mGoogleApiClient,
                        mGeofencingRequest,
                        mPendingIntent);
                addResult.setResultCallback(this);
            } catch (SecurityException se) {
                se.printStackTrace();
            }
        }
    }

    public static GoogleApiClient getGoogleApiClient() {
        // init must have run at least once, because the static instance is dereferenced without a
        // check.
        return mGeofenceManager.mGoogleApiClient;
    }

    private PendingIntent getGeofencePendingIntent() {
        if (mPendingIntent == null) {
            Intent intent = new Intent(mContext, GeofenceIntentService.class);
            // From Android O on, the service is started as a foreground service; request code 0
            // with FLAG_UPDATE_CURRENT keeps the same PendingIntent identity on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPendingIntent = PendingIntent.getForegroundService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                mPendingIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return mPendingIntent;
    }

    private void startGeofencing(Context context) {
        mContext = context;
        // Without the location-agreement preference nothing is connected or registered, but
        // mContext has already been replaced.
        if (!Preferences.getLocAgrYn()) {
            return;
        }

        if (mGoogleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mContext);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            mGoogleApiClient = builder.build();
        }

        if (mGoogleApiClient.isConnected()) {
            addGeofences();
        } else {
            // Once the connection completes, onConnected performs the add.
            mGoogleApiClient.connect();
        }
    }

    /**
     * GeofenceMgr를 생성하고, 서비스동의를 한 경우, 위치정보를 받을 수 있도록 Geofencing을 구동시킨다.
     *
     * @param context Application Context
     * @param start   Geofencing 시작 여부
     */
    public static void init(Context context, boolean start) {
        // Permission is checked only when starting, so stopping still works after permission has
        // been revoked.
        if (start) {
            if (!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AppLogger.d(TAG, "GeofenceManager.init LOCATION PERMISSION DENIED");
                return;
            }
        }

        if (mGeofenceManager == null) {
            mGeofenceManager = new AppInitializer();
        }

        if (start) {
            mGeofenceManager.startGeofencing(context);
        } else {
            mGeofenceManager.removeGeofences(context);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        addGeofences();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Unused

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Unused

    }

    @Override
    public void onResult(Status status) {
        // Receives the outcome of both the remove and the add calls made above.
        if (status.isSuccess()) {

        } else if (status.hasResolution()) {
            // Do nothing

        } else if (status.isCanceled()) {
            // Do nothing

        } else if (status.isInterrupted()) {
            // Do nothing

        }
    }
}
