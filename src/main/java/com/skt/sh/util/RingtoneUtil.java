/*
 * Turns a two-digit mode code into an AudioManager ringer mode and applies it: "01" is normal,
 * "02" is vibrate and "03" is silent. On Android N and newer, the change is made only if
 * notification policy access has been granted. modeName produces the label that is logged.
 */
package com.skt.sh.util;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 링톤을 변경하는 유틸리티. Android API level 24+ 에서는 Notification access 권한이 필요함
 */
public class RingtoneUtil {

    private static final String TAG = "RingtoneUtil";

    /**
     * Any other code, including null, falls back to RINGER_MODE_NORMAL. For example, "04" gives a
     * normal ringer.
     */
    private static int modeToRingerMode(String mode) {
        int result = AudioManager.RINGER_MODE_NORMAL;

        if ("01".equals(mode)) {
            result = AudioManager.RINGER_MODE_NORMAL;
        } else if ("02".equals(mode)) {
            result = AudioManager.RINGER_MODE_VIBRATE;
        } else if ("03".equals(mode)) {
            result = AudioManager.RINGER_MODE_SILENT;
        }

        return result;
    }

    /**
     * 링톤 모드 변경
     * 
     * @param context Context 객체
     * @param mode 링톤 모드 타입 "01" = 보통, "02" = 진동, "03" = 무음
     */
    public static void setRingtoneMode(Context context, String mode) {
        AppLogger.d(TAG, ">> setRingtoneMode: " + modeName(mode));

        // System services are taken from the application context, so the caller's context is not
        // the one they are bound to.
        Context appContext = context.getApplicationContext();
        // From API 24, changing the ringer mode needs notification policy access. Without it the
        // method returns after logging a warning and leaves the ringer unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager nm = (NotificationManager) appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            boolean hasAccess = nm.isNotificationPolicyAccessGranted();
            if (!hasAccess) {
                AppLogger.w(TAG, " ! Notification policy access is not grated");
                return;
            }
        }

        AudioManager myAudioManager = (AudioManager) appContext
                .getSystemService(Context.AUDIO_SERVICE);
        myAudioManager.setRingerMode(modeToRingerMode(mode));
    }

    /**
     * This is only a log label. For example, null becomes "Unknown(null)".
     */
    private static String modeName(String mode) {
        String result = "Unknown(" + mode + ")";
        if ("01".equals(mode))
            result = "Normal";
        else if ("02".equals(mode))
            result = "Vibrate";
        else if ("03".equals(mode))
            result = "Silent";
        return result;
    }
}
