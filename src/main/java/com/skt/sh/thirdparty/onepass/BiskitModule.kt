/*
 * Wraps a gate-manager library behind the OnePass.Module interface: init builds the manager once
 * from the residential info, and startService and stopService switch its background service on and
 * off together with the EventLogger broadcast receiver. The started flag records whether the last
 * start succeeded. init must run before requestDoorOpen, startService or stopService reaches the
 * lateinit manager.
 */
package com.skt.sh.thirdparty.onepass

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zendeno.onepasslibrary.OnePassGateManager
import com.skt.sh.R
import com.skt.sh.data.ResidentialInfo
import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.util.AppLogger
import com.skt.sh.util.PermissionHelper

class BiskitModule(private val context: Context) : OnePass.Module {
    companion object {
        const val MODULE_NAME = "BISKIT"
        private const val TAG: String = "OnePass.$MODULE_NAME"
    }

    override val moduleName: String = MODULE_NAME

    /**
     * Returns -1 below API 21 and 0 from API 21 up; startService repeats the same version check on
     * its own.
     */
    override fun isSupported(): Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // API 21 미만
        -1
    } else {
        0
    }

    private var started = false
    private lateinit var manager: OnePassGateManager

    override fun init(residentialInfo: ResidentialInfo) {
        // 최초 호출 시 매니저 생성, 이후에는 사용자 정보만 갱신
        if (!::manager.isInitialized) {
            val intent = Intent(context, PushNotificationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The intent's hash code is used as the request code, and FLAG_UPDATE_CURRENT replaces
            // the extras of any matching PendingIntent that already exists.
            val pIntent = PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val instance = OnePassGateManager.getInstance(
                context.applicationContext,
                residentialInfo.aptNo,    // 아파트 코드
                residentialInfo.dong,     // 동
                residentialInfo.ho,       // 호수
                R.drawable.ic_stat_notify, // 알림 아이콘
                false,
                pIntent,                  // 알림 클릭 시 실행할 액티비티
                "foreground_service"
            )
            // RSSI 임계값
            instance.setRSSIThreashold(-82)
            manager = instance
        } else {
            // Later calls keep the same manager and only hand it the new apartment, dong and ho.
            manager.setUserInfo(residentialInfo.aptNo, residentialInfo.dong, residentialInfo.ho)
        }
    }

    override fun requestDoorOpen(onSuccess: () -> Unit) {
        // onSuccess runs only when openOnePass returns 0; any other result ends without a
        // callback.
        if (manager.openOnePass() == 0) {
            onSuccess()
        }
    }

    override fun isServiceRunning() = started

    override fun startService() {
        // 서비스 시작
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // API 21 미만
            return
        }

        if (!PermissionHelper.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppLogger.d(TAG, "!! failed: location permission is not grated")
            return
        }

        if (started) {
            AppLogger.d(TAG, "! already started")
            return
        }

        // started is set and the receiver registered only on a 0 result, so after a failure the
        // flag stays false and a later call tries again.
        if (manager.startOnePassService() == 0) {
            started = true
            EventLogger.registerReceiver(context)
        } else {
            AppLogger.report(IllegalStateException("Failed to start OnePass"))
        }
    }

    override fun stopService() {
        // 서비스 종료
        if (!started) {
            return
        }

        // On a non-zero result the receiver stays registered and started remains true.
        if (manager.stopOnePassService() == 0) {
            EventLogger.unregisterReceiver(context)
            started = false
        } else {
            AppLogger.report(IllegalStateException("Failed to stop OnePass"))
        }
    }

    override fun release() {
        // Stops the service but leaves the manager in place, so a later init only updates the user
        // info.
        stopService()
    }
}
