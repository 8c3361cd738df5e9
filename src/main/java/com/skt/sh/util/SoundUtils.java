/*
 * Plays an alert sound from a resource through one shared MediaPlayer, optionally replaying it at
 * an interval until stopped. All state is static. playSound raises a low music volume, replaces
 * any current player, and on completion either schedules a replay on a Timer while holding a
 * partial wake lock, or releases the lock. stopSound ends a repeat cycle by cancelling the timer,
 * stopping the player, dropping the lock and resetting the interval.
 */
package com.skt.sh.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.skt.sh.SmartHomeApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 음향 재생 유틸
 */
public class SoundUtils {

    private final static String TAG = SoundUtils.class.getSimpleName();

    /**
     * Created on the first repeat and set to null after cancel, because a cancelled Timer cannot
     * accept new tasks.
     */
    private static Timer mTimer;
    private static MediaPlayer mPlayer = null;
    private static PowerManager.WakeLock mWakeLock = null;
    private static boolean mIsRepeat;
    /**
     * Holds the last played resource. It stays 0 until the first play, and the no-argument replay
     * checks it to decide whether to play.
     */
    private static int mSoundResId;
    private static int mUserVolume = -1;

    /**
     * This is public and mutable. The three-argument playSound overwrites it, and the new value
     * also applies to later two-argument calls until stopSound resets it to 60000 ms.
     */
    public static int REPEAT_INTERVAL = 60 * 1000;//default 1Minute

    public static boolean isBluetoothConnected() {
        return BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }
    public static boolean isEarphoneConnected() {
        AudioManager audioManager = (AudioManager) SmartHomeApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }

    private static void playSound(){
        // Runs on the Timer thread for each replay and always keeps repeat on.
        if( mSoundResId != 0 ){
            playSound(mSoundResId,true);
        }
    }

    /**
     * 음성을 재생한다.
     * @param soundResId 재생할 사운드 리소스 ID
     * @param repeat 반복 여부
     */
    public static void playSound(int soundResId, boolean repeat) {

        AppLogger.d(TAG, "playSound()... resId=" + soundResId + ", repeat=" + repeat);
        // Runs before the old player is stopped, so each replay checks the current music volume
        // again.
        setEmergencyVolume();

        mSoundResId = soundResId;
        mIsRepeat = repeat;
        // Only one player exists at a time, so starting a sound ends the previous one.
        stopMediaPlayer();
        mPlayer = MediaPlayer.create(SmartHomeApplication.getAppContext(), soundResId);
        // MediaPlayer.create returns null when the resource cannot be prepared. In that case
        // nothing plays, and no completion, and therefore no repeat, follows.
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(player -> {
                AppLogger.d(TAG, "playSound()... onCompletion");
                stopMediaPlayer();

                // The flag is read at completion rather than captured in advance, so a stopSound
                // during playback ends the cycle.
                if (mIsRepeat) {
                    // The partial lock keeps the CPU running through the wait so the timer can
                    // fire. It is acquired once and held across all repeats until a non-repeating
                    // completion or stopSound.
                    wakeLock();
                    if (mTimer == null) mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            playSound();
                        }
                    }, REPEAT_INTERVAL);
                } else {
                    releaseLock();
                    restoreVolume();
                }
            });
            mPlayer.start();
        }
    }

    /**
     * 음성을 재생한다.
     * @param soundResId 재생할 사운드 리소스 ID
     * @param repeat 반복 여부
     * @param repeatInterval 반복 간격(ms)
     */
    public static void playSound(int soundResId, boolean repeat, int repeatInterval) {
        REPEAT_INTERVAL = repeatInterval;
        playSound(soundResId,repeat);
    }

    /**
     * Sleep Mode 해제
     */
    private static void releaseLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    private static void restoreVolume() {
    }

    /**
     * 사용자의 Volume 환경 설정에 따른 볼륨을 설정한다.
     */
    private static void setEmergencyVolume() {
        AudioManager audioManager = (AudioManager)SmartHomeApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );

        int userVolume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

        AppLogger.d(TAG, "setEmergencyVolume()... max=" + max + ", music=" + userVolume);

        // Example with max 15: the threshold is 15/3 = 5. A volume of 4 is set to 15*30/100 = 4
        // with a wired or Bluetooth headset, or to 15*50/100 = 7 on the speaker. A volume of 6 is
        // left unchanged.
        if( userVolume <= ( max/3 ) ){
            int newVolume;
            if( isEarphoneConnected() || isBluetoothConnected() ){
                newVolume = (max*30)/100;
                AppLogger.d(TAG, "[EarPhone mode] setVolume : " + newVolume + " (30%)");
            } else {
                newVolume = (max*50)/100;    // 1/2 volume to max
                AppLogger.d(TAG, "[Normal mode] setVolume : " + newVolume + " (50%)");
            }

            audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, newVolume,0 );
            mUserVolume = userVolume; // Store user's volume

        } else {
            AppLogger.d(TAG, "[User mode]");
            mUserVolume = -1;
        }
    }

    private static void stopMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 실행중인 Sound 재생을 중단한다.
     */
    public static void stopSound(){
        mIsRepeat = false;
        if( mTimer != null ){
            mTimer.cancel();
            // Setting this to null lets the next repeat create a fresh Timer.
            mTimer = null;
        }
        stopMediaPlayer();
        releaseLock();
        restoreVolume();

        REPEAT_INTERVAL = 60 * 1000;//default 1Minute
    }
    private static void wakeLock() {
        // This guard stops repeated completions from acquiring the lock more than once.
        if( mWakeLock == null ){
            PowerManager pm = (PowerManager)SmartHomeApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "SmartHome:sound" );
            mWakeLock.acquire();
        }
    }
}
