/*
 * Runs PersistentService for one residence. init stores the residence; it must come before
 * startService. startService checks the OS version, the location permission and the numeric
 * residence fields, then posts a start message to a handler. On delivery the handler builds the
 * service intent from residentialInfo, starts the service and registers the event receiver.
 * stopService clears queued starts, broadcasts a logout action and unregisters the receiver.
 * restartService chains the two with a delayed start that retries until the running check reports
 * stopped. The handler binds to the creating thread's Looper, so the module must be created on a
 * thread that has one.
 */
package com.skt.sh.thirdparty.onepass

import android.Manifest
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import com.pritavio.smapsdk.services.PersistentService
import com.skt.sh.R
import com.skt.sh.data.ResidentialInfo
import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.startServiceCompat

class LutechModule(
    private val context: Context
) : OnePass.Module {
    companion object {
        private const val TAG = "OnePass.LUTECH"
        const val MODULE_NAME = "LUTECH"
        /**
         * The handler's only message: arg1 1 marks the start posted by a restart, and arg1 0 marks
         * a plain start.
         */
        private const val MSG_START_SERVICE = 1
    }

    override val moduleName = MODULE_NAME
    /**
     * Set by init and read by startService and buildServiceIntent, so calling startService before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var residentialInfo: ResidentialInfo
    /**
     * Built with the constructor that binds to the current thread's Looper, so queued starts run
     * on the thread that created this module.
     */
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            MSG_START_SERVICE -> {
                // Checked again at delivery, because the service may already be running when a
                // queued start arrives. A restart's start (arg1 1) waits instead until its stop
                // has taken effect.
                if (!isServiceRunning()) {
                    context.startServiceCompat(buildServiceIntent(context))
                    // Paired with the unregisterReceiver call in stopService.
                    EventLogger.registerReceiver(context)
                    AppLogger.d(TAG, "! service started")
                } else if (it.arg1 == 1) {
                    // Re-posted on the same handler every 500 ms while the service still reports
                    // running. The loop ends when a check sees the service stopped, or when
                    // stopService removes the message.
                    it.target.sendMessageDelayed(it.target.obtainMessage(MSG_START_SERVICE, 1, 0), 500)
                }
                true
            }
            else -> {
                false
            }
        }
    })

    /**
     * Builds the PersistentService start intent: a notification PendingIntent that opens
     * PushNotificationActivity, fixed setting extras, and an auth code made from the residence
     * fields.
     */
    private fun buildServiceIntent(context: Context): Intent {
        val intent = Intent(context, PersistentService::class.java)
        val intentToOpen = Intent(context, PushNotificationActivity::class.java)
        intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent instead of
        // keeping the old ones.
        val contentIntent = PendingIntent.getActivity(
            context,
            intentToOpen.hashCode(),
            intentToOpen,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val persistentSetting = PersistentService.PersistentSetting(
            contentIntent,
            R.drawable.ic_stat_notify, null
        )
        intent.putExtra("INTENT_SETTING_PERSISTENT", persistentSetting)
        intent.putExtra("INTENT_SETTING_THRESHOLD", -82)
        intent.putExtra("INTENT_SETTING_DISCOVERRANGE", -90)
        intent.putExtra("INTENT_SETTING_RATIOVALUE", 0.125)
        intent.putExtra("INTENT_SETTING_VIBRATE", false)
        intent.putExtra(
            "INTENT_SETTING_NOTI_TITLE",
            context.getString(R.string.noti_title_common_door_service)
        )
        // The string fields must parse into these narrow types or this throws
        // NumberFormatException. The check in startService rejects values outside these ranges.
        val authCodeMaker = PersistentService.AuthCodeMaker(
            residentialInfo.aptNo.toShort(),
            residentialInfo.dong.toShort(),
            residentialInfo.dong2.toByte(),
            residentialInfo.ho.toShort(),
            0x00
        )
        intent.putExtra("INTENT_SETTING_AUTHCODE", authCodeMaker)
        return intent
    }

    // Stops the running service and starts it again after a short delay
    private fun restartService() {
        // Calling stopService first also clears any start still queued, so exactly one delayed
        // restart start remains afterwards.
        stopService()
        // When the message fires while the service still reports running, the start waits again.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_START_SERVICE, 1, 0), 500)
    }

    override fun init(residentialInfo: ResidentialInfo) {
        this.residentialInfo = residentialInfo
    }

    override fun isServiceRunning(): Boolean {
        return CommonUtils.isRunningService(context, PersistentService::class.java)
    }

    override fun isSupported(): Int {
        // Checked in order: OS first, then a disabled adapter gives UNKNOWN before the advertising
        // check, so a device with Bluetooth off is never reported as NOT_SUPPORTED_DEVICE.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ModuleStatus.NOT_SUPPORTED_OS
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            ModuleStatus.UNKNOWN
        } else if (!BluetoothAdapter.getDefaultAdapter().isMultipleAdvertisementSupported) {
            ModuleStatus.NOT_SUPPORTED_DEVICE
        } else {
            ModuleStatus.SUPPORTED
        }
    }

    override fun release() {
        stopService()
    }

    override fun requestDoorOpen(onSuccess: () -> Unit) {
        // Only reports the exception; onSuccess is not invoked.
        val exception = IllegalStateException("requestDoorOpen is not supported on Lutech Module")
        AppLogger.report(exception)
    }

    override fun startService() {
        // Below Lollipop it returns silently, matching the NOT_SUPPORTED_OS result of isSupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        if (!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppLogger.d(TAG, "!! failed: location permission is not grated")
            return
        }
        // Non-numeric or out-of-range fields become -1, so the check below rejects them together
        // with zero and negative values.
        val aptNo = residentialInfo.aptNo.toShortOrNull()?.toInt() ?: -1
        val dong = residentialInfo.dong.toShortOrNull()?.toInt() ?: -1
        val dong2 = residentialInfo.dong2.toByteOrNull()?.toInt() ?: -1
        val ho = residentialInfo.ho.toShortOrNull()?.toInt() ?: -1
        // Example: dong "0" gives 0 and is rejected; dong2 "200" does not fit in a Byte, becomes
        // -1 and is rejected as well.
        if (aptNo <= 0 || dong <= 0 || dong2 <= 0 || ho <= 0) {
            AppLogger.report(IllegalArgumentException("Invalid resident info: $residentialInfo"))
            return
        }
        // A running service is restarted, so the service gets an intent built from the current
        // residentialInfo.
        if (isServiceRunning()) {
            restartService()
        } else {
            // Skips posting while any start is already queued, so repeated calls before delivery
            // do not stack starts.
            if (!handler.hasMessages(MSG_START_SERVICE)) {
                handler.sendEmptyMessage(MSG_START_SERVICE)
            }
        }
    }

    override fun stopService() {
        // Removed first so that a queued start, including a restart retry, cannot run after this
        // stop.
        handler.removeMessages(MSG_START_SERVICE)
        if (isServiceRunning()) {
            // Stopping is requested through this broadcast action rather than through
            // Context.stopService.
            context.sendBroadcast(Intent("INTENT_LOGOUT"))
            EventLogger.unregisterReceiver(context)
            AppLogger.d(TAG, "! service stopped")
        }
    }
}
