/*
 * Wraps the system Vibrator, taken from the application context, behind a lazily created shared
 * instance. Each start method first stops a vibration that this helper started, then begins the
 * new one and records it in a flag. stopVibrator cancels only while that flag is set, and it is
 * the only place the flag is cleared.
 */
package com.skt.sh.util;

import android.content.Context;
import android.os.Vibrator;

import com.skt.sh.SmartHomeApplication;

/**
 * Vibrator 동작 Helper 클래스
 */
public class VibratorHelper {
    private static final String TAG = "VibrateUtils";

    /**
     * Created on the first getInstance call. The constructor is public, so separate instances with
     * their own flags can also exist.
     */
    private static VibratorHelper mInstance = null;

    private Vibrator                    mVibrator = null;
    /**
     * Set by every start method and cleared only by stopVibrator. It is not cleared when a
     * non-repeating vibration ends on its own.
     */
    private boolean                     mIsVibrating = false;

    public VibratorHelper() {
        mVibrator = (Vibrator) SmartHomeApplication.getAppContext().
                    getSystemService(Context.VIBRATOR_SERVICE);
    }
    
    static public VibratorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new VibratorHelper();
        }
        return mInstance;
    }

    /**
     * 진동시작여부 반환
     * 
     * @return 진동시작여부
     */
    public boolean isVibrating() {
        return mIsVibrating;
    };
    
    /**
     * 기본 진동 시작(10ms 대기, 100ms 진동 패턴 반복)
     */
    public void startVibrator() {
        // The pattern alternates off and on times in milliseconds: wait 10, vibrate 100, wait 10,
        // vibrate 100. A repeat index of 0 loops the whole pattern until it is cancelled.
        long[] pattern = {10, 100, 10, 100};

        if (isVibrating()) {
            stopVibrator();
        }
        
        if (mVibrator != null) {
            mVibrator.vibrate(pattern, 0);
            mIsVibrating = true;
            AppLogger.d(TAG, "startVibrator");
        }
    }

    /**
     * 지정 시간 진동 시작
     * 
     * @param milliseconds 진동 시간
     */
    public void startVibrator(long milliseconds) {
        if (isVibrating()) {
            stopVibrator();
        }
        
        if (mVibrator != null) {
            mVibrator.vibrate(milliseconds);
            mIsVibrating = true;
            AppLogger.d(TAG, "startVibrator");
        }
    }
    
    /**
     * 지정 진동 시작
     * 
     * @param pattern 진동 패턴
     * @param repeat 패턴 반복 여부
     */
    public void startVibrator(long[] pattern, boolean repeat) {
        if (isVibrating()) {
            stopVibrator();
        }
        
        if (mVibrator != null) {
            // A repeat index of 0 restarts the pattern from its first element indefinitely, while
            // -1 plays it once.
            if (repeat == true) {
                mVibrator.vibrate(pattern, 0);
            } else {
                mVibrator.vibrate(pattern, -1);
            }
            mIsVibrating = true;
            AppLogger.d(TAG, "startVibrator");
        }
    }

    /**
     * 진동 중지
     */
    public void stopVibrator() {
        // Without the flag check, cancel is not called, so the flag must reflect this helper's own
        // starts.
        if (mVibrator != null && mIsVibrating) {
            mVibrator.cancel();
            mIsVibrating = false;
            AppLogger.d(TAG, "stopVibrator");
        }
    }
}
