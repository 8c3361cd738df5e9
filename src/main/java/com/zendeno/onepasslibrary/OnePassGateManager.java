/*
 * Keeps one process-wide gate manager that turns apartment, dong and ho strings into numeric user
 * info and runs OnePassService through a bound connection. getInstance builds or updates the
 * OnePassUserInfo held in a static field. startOnePassService passes that object to the service in
 * its bind Intent, and the connection callback stores the service and broadcasts a state change
 * with extra 0. stopOnePassService broadcasts extra 1 and unbinds, while openOnePass and the
 * setters act on the bound service or the static user info. getInstance must run first, since the
 * constructor stores the Context that every later call uses.
 */
package com.zendeno.onepasslibrary;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class OnePassGateManager {
    /**
     * Set true only in onServiceConnected and cleared on disconnect or stop; openOnePass and
     * startOnePassService read it to know whether a binding is live.
     */
    public static boolean isService = false;
    public static OnePassUserInfo mUserInfo;
    private static String OnePassUserInfo = "OnePassUserInfo";
    private static OnePassGateManager onePassInstance = null;
    private static OnePassService opservice;
    /**
     * Set to 1 by getInstance when dong is exactly "9999" before the first instance is built, so
     * the constructor turns on master mode; nothing resets it afterwards.
     */
    private static int magicNumber = 0;
    private Context _context;
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OnePassService.OnPassServiceBinder loder = (OnePassService.OnPassServiceBinder) service;
            opservice = loder.getService();
            isService = true;

            opservice.getRSSIThreashold();
            Intent intent = new Intent();
            intent.setAction("com.pritavio.smapsdk.services.action.SERVICE_STATE_CHANGED");
            intent.putExtra("com.pritavio.smapsdk.services.extra.EXTRA_STATE", 0);
            // The running-state broadcast also carries the vibrate setting as a boolean, true only
            // when the stored mode is 1.
            intent.putExtra("INTENT_SETTING_VIBRATE", mUserInfo.getVibrateMode());
            sendstateLogger(intent);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            opservice = null;
            isService = false;
        }
    };

    /**
     * Only reached from getInstance's first call. On API levels below Lollipop it leaves mUserInfo
     * null and never stores the Context, so startOnePassService later returns 1.
     */
    private OnePassGateManager(Context mcontext, short apartment, short dong, short line, int noti_icon, boolean vibrateMode, PendingIntent intent, String channel_id, String smapsUserInfo) {
        Log.d("OnePassGateManager", "OnePassGateManager");
        if (!checkOsVersion()) {
            Log.e("OnePassGateManager", "android version is low");
            mUserInfo = null;
            return;
        }
        mUserInfo = new OnePassUserInfo(apartment, dong, line, intent, smapsUserInfo);
        if (vibrateMode) {
            mUserInfo.setVibrateMode(1);
        } else {
            mUserInfo.setVibrateMode(0);
        }
        // fixed dong/ho pair that turns on master mode
        if (dong == 19795 && line == 21586) {
            mUserInfo.setMasterMode(true);
        }
        // getInstance sets magicNumber just before calling this constructor, so a dong string of
        // "9999" turns master mode on here.
        if (magicNumber == 1) {
            Log.d("OnePassGateManager", "master mode");
            mUserInfo.setMasterMode(true);
        }

        mUserInfo.setNoti_icon(noti_icon);
        mUserInfo.mcontext = mcontext;
        mUserInfo.setChannel_Id(channel_id);

        this._context = mcontext;
    }

    private boolean checkOsVersion() {
        boolean ret = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Parses the three strings as shorts, so non-numeric or out-of-range input throws
     * NumberFormatException. For line, only the part before the first '-' is parsed: "1203-2"
     * gives 1203, which is then reduced to 3, while the raw strings are kept joined by commas.
     * Later calls update the existing user info in place and return the same instance; master mode
     * is only ever turned on here, never off.
     */
    public static synchronized OnePassGateManager getInstance(Context mcontext, String apartment, String dong, String line, int noti_icon, boolean vibrateMode, PendingIntent intent, String channel_id) {
        short aptartmentNo = Short.parseShort(apartment);
        short dongNo = Short.parseShort(dong);
        short lineNo = Short.parseShort(line.split("-")[0]);
        String smapsUserInfo = apartment + "," + dong + "," + line;
        if (onePassInstance == null) {
            Log.d("OnePassGateManager", "onePassInstance is null");
            // only the last two digits of the ho number are used
            if (lineNo >= 100) {
                // For example 1203 % 100 gives 3 and 905 gives 5; values below 100 are kept as
                // they are.
                lineNo = new Integer(lineNo % 100).shortValue();
                Log.d("OnePassGateManager", "ho value change: " + lineNo);
            }
            if ("9999".equals(dong)) {
                Log.d("OnePassGateManager", "Master Mode on");
                magicNumber = 1;
            }
            onePassInstance = new OnePassGateManager(mcontext, aptartmentNo, dongNo, lineNo, noti_icon, vibrateMode, intent, channel_id, smapsUserInfo);
        } else {
            Log.d("OnePassGateManager", "onePassInstance is not null");
            if (lineNo >= 100) {
                lineNo = new Integer(lineNo % 100).shortValue();
                Log.d("OnePassGateManager", "ho value change: " + lineNo);
            }

            mUserInfo.setUserInfo(aptartmentNo, dongNo, lineNo, smapsUserInfo);
            Log.d("OnePassGateManager", "setNoti_icon" + noti_icon);
            mUserInfo.setNoti_icon(noti_icon);
            if (vibrateMode) {
                mUserInfo.setVibrateMode(1);
            } else {
                mUserInfo.setVibrateMode(0);
            }
            mUserInfo.setChannel_Id(channel_id);

            if ("9999".equals(dong)) {
                Log.d("OnePassGateManager", "Master Mode on");
                mUserInfo.setMasterMode(true);
            }
        }

        return onePassInstance;
    }

    /**
     * Broadcasts through the Context stored by the constructor.
     */
    private void sendstateLogger(Intent intent) {
        Log.d("OnePassGateManager", "sendstateLogger" + intent.getAction());
        this._context.sendBroadcast(intent);
    }

    /**
     * Returns 1 when no service is bound, otherwise whatever the service's openOnePass returns.
     */
    public int openOnePass() {
        if (!isService) {
            Log.d("OnePassGateManager", "service is null");
            return 1;
        }
        if (opservice != null) {
            return opservice.openOnePass();
        }
        return 1;
    }

    public int setRSSIThreashold(int threashold) {
        // Accepts only -100 through -1. For example, -70 is stored and returns 0, while 0 or -101
        // returns 1 and changes nothing.
        if (threashold >= 0 || threashold <= -101) {
            Log.d("OnePassGateManager", "setRSSIThreashold fail");
            return 1;
        } else if (mUserInfo != null) {
            mUserInfo.setRSSIThreashold(threashold);
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same parsing and ho reduction as getInstance, but returns false instead of creating
     * user info when none exists. It does not restart a service that is already running.
     */
    public boolean setUserInfo(String aptartment, String dong, String line) {
        if (mUserInfo == null) {
            return false;
        }
        short aptartmentNo = Short.parseShort(aptartment);
        short dongNo = Short.parseShort(dong);
        short lineNo = Short.parseShort(line.split("-")[0]);
        String smapsUserInfo = aptartment + "," + dong + "," + line;
        if (lineNo >= 100) {
            lineNo = new Integer(lineNo % 100).shortValue();
            Log.d("OnePassGateManager", "ho value change: " + lineNo);
        }
        mUserInfo.setUserInfo(aptartmentNo, dongNo, lineNo, smapsUserInfo);
        return true;
    }


    /**
     * Unbinds any live binding first, so the new bind carries the current user info. All three
     * numbers must be non-negative, which rejects the -1 defaults and negative parsed strings. The
     * 0 result only means the bind was requested; isService stays false until onServiceConnected
     * runs.
     */
    public int startOnePassService() {

        if (isService) {
            stopOnePassService();
        }

        if (mUserInfo != null && mUserInfo.getApartmentNo() >= 0 && mUserInfo.getDongNo() >= 0 && mUserInfo.getLineNo() >= 0) {
            Intent intent = new Intent(this._context, OnePassService.class);
            intent.putExtra(OnePassUserInfo, mUserInfo);
            Log.d("OnePassGateManager", "startOnePassService success");
            // BIND_AUTO_CREATE creates the service if it is not running; the user info travels as
            // a Parcelable extra under the key "OnePassUserInfo".
            this._context.bindService(intent, this.conn, Context.BIND_AUTO_CREATE);
            return 0;
        }
        Log.d("OnePassGateManager", "mUserInfo is null. service running failed");
        return 1;
    }

    /**
     * Returns 1 and does nothing unless user info exists and a binding is live. isService is
     * cleared here directly because Android does not call onServiceDisconnected for an explicit
     * unbind.
     */
    public int stopOnePassService() {
        Log.d("OnePassGateManager", "stopOnePassService");
        if (mUserInfo != null && isService) {
            Intent intent = new Intent();
            intent.setAction("com.pritavio.smapsdk.services.action.SERVICE_STATE_CHANGED");
            intent.putExtra("com.pritavio.smapsdk.services.extra.EXTRA_STATE", 1);
            sendstateLogger(intent);
            this._context.unbindService(this.conn);
            isService = false;
            return 0;
        }
        return 1;
    }
}
