/*
 * Initialises app-wide services once per process and holds static state that other code reads
 * through static getters and setters. That state covers the application context, the current
 * activity, two magic values and whether the intro screen has started. onCreate sets up crash
 * reporting, toasts, idle-mode listening, widget storage and icons, preferences, font loading and
 * logging in a fixed order.
 */
package com.skt.sh;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.skt.sh.analytics.ShNog;
import com.skt.sh.ui.control.widget.AppWidgetIconLoader;
import com.skt.sh.ui.control.widget.AppWidgetStorage;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.PrefMigrator;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.Preferences;

import io.fabric.sdk.android.Fabric;

/**
 * Android Application 코드의 초입점에 해당하는 클래스 입니다.
 * Application 전역에서 호출되는 코드를 작성하거나, App 초기화에 필요한 코드를 작성합니다.
 */
public class SmartHomeApplication extends MultiDexApplication {

    //region Static Variables
    private static String mMagicAuthorizationtoken;
    private static String mMagicmallid;
    private static Context mApplicationContext;
    private static Activity mCurrentActivity = null;
    private static boolean sIntroStarted = false;
    //endregion

    //region Override Methods
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getAppContext returns a context to everything initialised below.
        mApplicationContext = getApplicationContext();

        Fabric.with(this, new Crashlytics());

        ToastHelper.initialize(this);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        // Registered on the application rather than on an activity, so the receiver stays active
        // for the life of the process.
        registerReceiver(new IdleModeReceiver(), mFilter);

        AppWidgetStorage.init(mApplicationContext);

        AppWidgetIconLoader.INSTANCE.init(mApplicationContext);

        Preferences.setApplicationContext(mApplicationContext);

        new PrefMigrator(this).start();

        FontUtil.loadFonts(mApplicationContext);

        // simple logging
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // min api level = 19
            ShNog.init(this);
        }

    }
    //endregion

    //region Public Methods
    public static Context getAppContext() {
        return mApplicationContext;
    }

    public static boolean isProcessRestored() {
        // Static fields start over when the system recreates the process, so this stays true until
        // setIntroStarted is called again in that process.
        return !sIntroStarted;
    }

    public static void setIntroStarted() {
        // Intro activity 기동 여부 체크
        sIntroStarted = true;
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public static String getMagicAuthorizationtoken() {
        return mMagicAuthorizationtoken;
    }

    public static void setMagicAuthorizationtoken(String magicAuthorizationtoken) {
        mMagicAuthorizationtoken = magicAuthorizationtoken;
    }

    public static String getMagicmallid() {
        return mMagicmallid;
    }

    public static void setMagicmallid(String magicmallid) {
        mMagicmallid = magicmallid;
    }
    //endregion
}
