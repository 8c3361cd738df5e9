/*
 * Shows overlay popups for incoming alerts that arrive as start intents. Each accepted start reads
 * the "code" extra from the intent bundle and closes any open popup. It then dispatches to a show
 * method that builds the popup, may start sound or vibration, and wires the buttons to network
 * requests or activity launches. The alarm, inout, offer and detailMode codes first fetch details
 * over the network and build the popup only in the success callback. The one tracked popup lives
 * in currentPopup, and most popups stop the service for their own startId when dismissed.
 */
package com.skt.sh.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDetailModePopup
import com.skt.sh.network.model.ReqDetailModeRun
import com.skt.sh.network.model.ReqDeviceAutoControl
import com.skt.sh.network.model.ReqDeviceControlDevice
import com.skt.sh.network.model.ReqDeviceOfferInfo
import com.skt.sh.network.model.ReqDeviceUserDvcTrgRun
import com.skt.sh.network.model.ReqScheduleScheduleCancel
import com.skt.sh.network.model.ReqUserRuleAction
import com.skt.sh.network.model.uei.ReqCreateUser
import com.skt.sh.network.model.uei.ReqGetPicks
import com.skt.sh.network.model.v2.DeviceData
import com.skt.sh.network.model.v2.ReqModeAlarmInfo
import com.skt.sh.network.model.v2.ReqModeInOutInfo
import com.skt.sh.network.model.v2.ReqModeRun
import com.skt.sh.register.magic.util.ByteUtil
import com.skt.sh.tracker.utils.TrackerUtils
import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.ui.data.PopupListeners.OverPopupCommonListener
import com.skt.sh.ui.data.PopupListeners.SecurityEmergencyListener
import com.skt.sh.ui.popup.OverSimplePopup
import com.skt.sh.ui.popup.over.DetailModePopup
import com.skt.sh.ui.popup.over.DeviceEmergencyPopup
import com.skt.sh.ui.popup.over.ModePopup
import com.skt.sh.ui.popup.over.OverBasePopup
import com.skt.sh.ui.popup.over.RecipePopup
import com.skt.sh.ui.popup.over.SecurityEmergencyPopup
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.SoundUtils
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.UeiSdkManager
import com.skt.sh.util.VibratorHelper
import com.skt.sh.util.buildNotification
import com.skt.sh.util.ensureChannel

class EmergencyPopupService: Service() {
    companion object {
        private const val TAG = "EmergencyPopupService"
        /**
         * The same id is passed to ensureChannel in onCreate and to buildNotification in
         * createNotification, so changing it changes both.
         */
        private const val NOTIFICATION_CHANNEL_ID = "foreground_service"

        /**
         * Kept in the companion, so it is shared by every instance and reachable across the
         * module. It holds only the last popup passed to show(). Every show path assigns it just
         * before show(), and closeCurrentPopup resets it to null.
         */
        @SuppressLint("StaticFieldLeak")
        internal var currentPopup: OverBasePopup<*>? = null
    }

    /**
     * Binding is not offered, so all work arrives through onStartCommand.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        AppLogger.i(TAG, ">> onCreate")

        val context = applicationContext
        // The channel is ensured before startForeground because the notification built next is
        // posted on that channel id. Entering the foreground here, before any command is handled,
        // satisfies the platform rule that a service started with startForegroundService must call
        // startForeground promptly.
        ensureChannel(context, NOTIFICATION_CHANNEL_ID)
        startForeground(SmartHomeConstants.NOTIFICATION_ID_EMPTY, createNotification())
    }

    override fun onDestroy() {
        super.onDestroy()

        AppLogger.i(TAG, ">> onDestroy")

        // Dismissing here keeps an overlay popup from outliving the service and clears the shared
        // currentPopup field.
        closeCurrentPopup()
    }

    //**********************************************************************************************
    // start of service
    //**********************************************************************************************
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only this one action is handled. A null intent, which the system can deliver when it
        // restarts the service, skips both branches and reaches the final return without showing
        // anything. Any other action is reported and stopped.
        if (intent != null && intent.action == "com.skt.sh.ACTION_EMERGENCY_POPUP") {

            AppLogger.i(TAG, ">> onStartCommand: ${CommonUtils.getJsonStringForIntent(intent)}")

            val context = applicationContext
            // Overlay popups cannot be drawn without this permission, so the start is ended at
            // once. stopSelf(startId) stops the service only if startId is the most recent start
            // id.
            if (!CommonUtils.isSystemAlertPermissionGranted(context)) {
                AppLogger.w(TAG, " !! SystemAlertPermission is not granted!!")
                stopSelf(startId)
                return super.onStartCommand(intent, flags, startId)
            }

            // Every show method reads its data from this bundle, so a start without extras is
            // reported and ended.
            val bundle = intent.extras
            if (bundle == null) {
                AppLogger.report(IllegalArgumentException("bundle is null"))
                stopSelf(startId)
                return super.onStartCommand(intent, flags, startId)
            }

            // Called again on every accepted start with the same id as in onCreate, so the
            // one foreground notification is replaced rather than duplicated.
            startForeground(SmartHomeConstants.NOTIFICATION_ID_EMPTY, createNotification())

            // The old popup is closed before the new one is built. Its dismiss listener, if any,
            // calls stopSelf with its own older startId. That call does not stop the service,
            // because a newer start id now exists.
            closeCurrentPopup()

            // alarm, inout, detailMode and offer all go to showModePopup, which switches again on
            // the same code. "device_emergency" and "emergency" share showDevicePopup. Any other
            // code shows nothing.
            when (bundle.getString("code")) {
                "alarm" -> { // 알람
                    showModePopup(bundle, startId)
                }
                "inout" -> {
                    showModePopup(bundle, startId)
                }
                "detailMode" -> {
                    showModePopup(bundle, startId)
                }
                "offer" -> {
                    showModePopup(bundle, startId)
                }
                "security" -> {
                    showSecurityPopup(context, bundle, startId)
                }
                "cctv" -> {
                    showCCTVPopup(context, bundle, startId)
                }
                "device_emergency" -> {
                    showDevicePopup(context, bundle, startId)
                }
                "device_control" -> {
                    showDeviceControlPopup(context, bundle, startId)
                }
                "irnoti" -> {
                    showIrDeviceControlPopup(context, bundle, startId)
                }
                "recipe_action" -> {
                    showRecipePopup(context, bundle, startId)
                }
                "auto" -> {
                    showAutoControlPopup(context, bundle, startId)
                }
                "pwd" -> {
                    showWebPasswordPopup(context, bundle, startId)
                }
                "tracker" -> {
                    showTrackerPopUp(context, bundle, startId)
                }
                "monthReport" -> {
                    showAirMonthReportPopUp(context, bundle, startId)
                }
                "emergency" -> {
                    showDevicePopup(context, bundle, startId)
                }
                else -> {

                }
            }

        } else if (intent != null) {
            // An intent with an unsupported action is reported and its start id stopped. Only a
            // null intent reaches the final return below without one of these checks.
            AppLogger.report(IllegalArgumentException("Not supported: ${intent.action}"))
            stopSelf(startId)
            return super.onStartCommand(intent, flags, startId)
        }

        // Service is killed when a system is low on memory and have enough memory, the system will recreate the service
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Shows a no/yes popup with no sound. Only the yes button sends requestAutoControl with the
     * "autoCd" extra, and any dismissal stops this startId.
     */
    private fun showAutoControlPopup(context: Context, bundle: Bundle, startId: Int) {
        val dialog = DeviceEmergencyPopup(context, bundle.getString("message"))
        dialog.setOkButtonVisible(true)
        // The first text labels the cancel-side button and the second labels the ok-side button.
        // Where the ok button is hidden elsewhere, the second text is passed as "" (see
        // showDevicePopup and showTrackerPopUp).
        dialog.setButtonText(context.getString(R.string.no), context.getString(R.string.yes))
        dialog.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {
                requestAutoControl(bundle)
            }

            override fun onCancel() {
            }
        })

        dialog.setOnDismissListener { stopSelf(startId) }
        currentPopup = dialog
        dialog.show()
    }

    private fun showCCTVPopup(context: Context, bundle: Bundle, startId: Int) {
        val message = bundle.getString("message")
        val packageUrl = bundle.getString("packageUrl")
        val sound = bundle.getString("sound")
        // "awayalert" is tested first, so a value containing both words plays only the away alert,
        // which also starts the phone vibrator. An "alarm" match plays the alarm tone without
        // vibration. A null or unmatched value is silent.
        if (sound != null && sound.contains("awayalert")) {
            SoundUtils.playSound(R.raw.awayalert, true, 100)
            VibratorHelper.getInstance().startVibrator()
        } else if (sound != null && sound.contains("alarm")) {
            SoundUtils.playSound(R.raw.alarm, true, 0)
        }

        val dialog = DeviceEmergencyPopup(context, message, true)
        dialog.setButtonText(
                context.getString(R.string.no),
                context.getString(R.string.yes))
        dialog.setOkButtonVisible(true)
        // Unlike the other show methods, no stopSound, stopVibrator or stopSelf call is made
        // inline here. The only objects that receive startId and packageUrl are the
        // CctvPopupListener instance, and the dismiss listener is a shared object that captures
        // neither.
        dialog.setDialogEventListener(CctvPopupListener(this, context, startId, packageUrl))
        dialog.setOnDismissListener(CctvStopDismissListener)
        currentPopup = dialog
        dialog.show()
    }

    /**
     * The ok button, labelled release_alarm, sends the "fncCd" and "fncVal" extras to the device
     * in "rtnDvcId" through requestDeviceControl. The close button does nothing beyond dismissing.
     */
    private fun showDeviceControlPopup(context: Context, bundle: Bundle, startId: Int) {
        val message = bundle.getString("message")

        val sound = bundle.getString("sound")
        if (sound != null) {
            if (sound.contains("awayalert")) {
                SoundUtils.playSound(R.raw.awayalert, true, 100)
                VibratorHelper.getInstance().startVibrator()
            } else if (sound.contains("alarm")) {
                SoundUtils.playSound(R.raw.alarm, true, 0)
            }
        }

        val dialog = DeviceEmergencyPopup(context, message, true)
        dialog.setButtonText(
                context.getString(R.string.close),
                context.getString(R.string.release_alarm)
        )
        dialog.setOkButtonVisible(true)
        dialog.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {
                requestDeviceControl(bundle)
            }

            override fun onCancel() {

            }
        })
        // The dismiss listener is the single place where sound and vibration are stopped, so they
        // end however the popup is closed.
        dialog.setOnDismissListener {
            SoundUtils.stopSound()
            VibratorHelper.getInstance().stopVibrator()
            stopSelf(startId)
        }
        currentPopup = dialog
        dialog.show()
    }

    /**
     * Used for both "device_emergency" and "emergency". With a null or empty "dvcId" the popup
     * keeps only a confirm button; for example dvcId "" hides the ok button and labels the other
     * one confirm. With a dvcId, the ok button is shown with the popup's default labels. Button
     * handling is in DevicePopupListener, which gets dvcId, the bundle and startId.
     */
    private fun showDevicePopup(context: Context, bundle: Bundle, startId: Int) {
        val message = bundle.getString("message")

        val dvcId = bundle.getString("dvcId")

        val sound = bundle.getString("sound")
        if (sound != null) {
            if (sound.contains("awayalert")) {
                SoundUtils.playSound(R.raw.awayalert, true, 100)
                VibratorHelper.getInstance().startVibrator()
            } else if (sound.contains("alarm")) {
                SoundUtils.playSound(R.raw.alarm, true, 0)
            }
        }

        val dialog = DeviceEmergencyPopup(context, message)
        if (dvcId == null || dvcId.isEmpty()) {
            dialog.setOkButtonVisible(false)
            dialog.setButtonText(context.getString(R.string.confirm), "")
        } else {
            dialog.setOkButtonVisible(true)
        }
        dialog.setDialogEventListener(DevicePopupListener(this, dvcId, context, bundle, startId))
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            SoundUtils.stopSound()
            VibratorHelper.getInstance().stopVibrator()
            stopSelf(startId)
        })
        currentPopup = dialog
        dialog.show()
    }

    /**
     * On ok, a chain of calls runs through one listener. createUser comes first. A ResCreateUser
     * with result 0 leads to requestPicks, and a ResGetPicks with result 0 starts the SDK engine
     * for the "fncCd" codeset. The power-function IR bytes it returns are sent as a complex
     * control command to "rtnDvcId". Any network failure or nonzero result ends the chain
     * silently.
     */
    private fun showIrDeviceControlPopup(context: Context, bundle: Bundle, startId: Int) {
        val message = bundle.getString("message")

        val sound = bundle.getString("sound")

        val irCodeset = bundle.getString("fncCd")
        val deviceId = bundle.getString("rtnDvcId")

        if (sound != null) {
            if (sound.contains("awayalert")) {
                SoundUtils.playSound(R.raw.awayalert, true, 100)
                VibratorHelper.getInstance().startVibrator()
            } else if (sound.contains("alarm")) {
                SoundUtils.playSound(R.raw.alarm, true, 0)
            }
        }

        val networkResponseListener = object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkSuccess(res: ReqBase.ResBase) {
                if (res is ReqCreateUser.ResCreateUser) {
                    val resCreateUser = res
                    if (resCreateUser.CreateUserResult == 0) {
                        // Here this is the listener object itself, so the picks response comes
                        // back into this same onNetworkSuccess and takes the ResGetPicks branch.
                        UeiSdkManager.requestPicks(this, resCreateUser.ueiRc, irCodeset)
                    }
                } else if (res is ReqGetPicks.ResGetPicks) {
                    val resGetPicks = res
                    if (resGetPicks.GetPicksResult == 0) {
                        UeiSdkManager.initSdk()
                        if (UeiSdkManager.startEngine(irCodeset, resGetPicks.picks) == 0) {
                            // irCodeset must be non-null at this point, or the !! throws a
                            // NullPointerException inside the network callback.
                            val codesetBytes = UeiSdkManager.getIrData(irCodeset!!, resGetPicks.picks, UeiSdkManager.AIRCONDITIONER_POWER_FUNCTION_CODE, "")
                            // The request value is the request_ir_complex_value format filled with
                            // the codeset first and the hex text of the IR bytes second.
                            val requestValue = getString(R.string.request_ir_complex_value).format(irCodeset, ByteUtil.byteArrayToHex(codesetBytes))

                            requestComplexDeviceControl(deviceId, requestValue)
                            UeiSdkManager.stopEngine()
                        }

                        // closeSdk runs after every successful picks result, while stopEngine runs
                        // only when startEngine returned 0.
                        UeiSdkManager.closeSdk()
                    }
                }
            }

            override fun onNetworkFail(resBase: ReqBase.ResBase?, errorCode: Int) {

            }
        }

        val dialog = DeviceEmergencyPopup(context, message, true)
        dialog.setButtonText(
                context.getString(R.string.close),
                context.getString(R.string.power_alarm))
        dialog.setOkButtonVisible(true)
        dialog.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {
                // createUser returns before the chain finishes, and the popup is closed right away
                // rather than waiting for the result.
                UeiSdkManager.createUser(networkResponseListener)
                closeCurrentPopup()
            }

            override fun onCancel() {
                closeCurrentPopup()
            }
        })
        dialog.setOnDismissListener {
            SoundUtils.stopSound()
            VibratorHelper.getInstance().stopVibrator()
            stopSelf(startId)
        }
        currentPopup = dialog
        dialog.show()
    }

    /**
     * Only the four codes routed here are matched. Each one requests data first and builds its
     * popup only on success. On failure or error the startId is stopped without any popup.
     */
    private fun showModePopup(bundle: Bundle, startId: Int) {
        when (bundle.getString("code")) {
            "alarm" -> { // 알람
                requestModeAlarmInfo(bundle, startId)
            }
            "inout" -> {
                requestModeInOutInfo(bundle, startId)
            }
            "offer" -> {
                requestDeviceOfferInfo(bundle, startId)
            }
            "detailMode" -> {
                requestDetailModePopup(bundle, startId)
            }
        }
    }

    /**
     * "userRuleSeq" is read only when ok is pressed and is passed on as is, even if null. Cancel
     * only dismisses.
     */
    private fun showRecipePopup(context: Context, bundle: Bundle, startId: Int) {
        val message = bundle.getString("message")

        val dialog = RecipePopup(context, message)
        dialog.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {
                val userRuleSeq = bundle.getString("userRuleSeq")
                requestRecipeRun(userRuleSeq)
            }

            override fun onCancel() {

            }
        })
        dialog.setOnDismissListener { stopSelf(startId) }
        currentPopup = dialog
        dialog.show()
    }

    private fun showSecurityPopup(context: Context, bundle: Bundle, startId: Int) {
        // 메시지
        // 전화번호
        val message = bundle.getString("message")
        val userNm = bundle.getString("userNm")
        val sound = bundle.getString("sound")
        // The hyphenated number is used only in the "name(number)" label. The dial string removes
        // the hyphens, so a formatted value like 123-4567 is dialed as 1234567.
        val phoneNumber = CommonUtils.getHypenMobileNumber(bundle.getString("userPhoneNum"))

        val callNumber = phoneNumber.replace("-", "")
        // Only the alarm tone is handled here, with no vibration, which is why the dismiss
        // listener stops sound alone.
        if (sound != null && sound.contains("alarm")) {
            SoundUtils.playSound(R.raw.alarm, true, 0)
        }

        val securityPopup = SecurityEmergencyPopup(context, message, "$userNm($phoneNumber)")

        securityPopup.setDialogEventListener(object : SecurityEmergencyListener {
            override fun onOk() {

            }

            override fun onCancel() {

            }

            override fun onSend() {
                // Dialing goes through the activity returned by
                // SmartHomeApplication.getCurrentActivity() rather than through this service. Ok
                // and cancel do nothing beyond dismissing.
                CommonUtils.showCalling(SmartHomeApplication.getCurrentActivity(), callNumber)
            }
        })

        securityPopup.setOnDismissListener {
            SoundUtils.stopSound()
            stopSelf(startId)
        }

        currentPopup = securityPopup
        securityPopup.show()
    }

    /**
     * "message" defaults to "" when missing. A null or unmatched "alarmType" starts no tracker or
     * phone alert. The popup's actions for each kind are handled by TrackerPopupListener, which
     * gets kind, the bundle and startId.
     */
    private fun showTrackerPopUp(context: Context, bundle: Bundle, startId: Int) {
        val message = bundle.getString("message", "")
        val sound = bundle.getString("sound")
        val alarmType = bundle.getString("alarmType")
        val kind = bundle.getString("kind")

        when (alarmType) {
            "vibration" -> {
                // tracker 진동 호출
                TrackerUtils.startTrackerVibration()
            }
            "sound" -> {
                // tracker 소리 호출
                TrackerUtils.startTrackerSound(sound)
            }
            "vibration_call" -> {
                // 스마트폰 진동 호출
                VibratorHelper.getInstance().startVibrator(300L)
            }
            "sound_vibration" -> {
                // 트래커 소리 및 진동 호출
                TrackerUtils.startTrackerSound(sound)
                TrackerUtils.startTrackerVibration()
            }
        }

        var text = message
        // For "ota_success" the sub-text resource is appended to the message. The same condition
        // is the third constructor argument, so that argument is true only for this kind.
        if (kind == "ota_success") {
            text += context.getString(R.string.popup_tracker_ota_complete_sub)
        }

        val dialog = DeviceEmergencyPopup(context, text, kind == "ota_success")

        // Button labels by kind: null, empty or "ota_success" gives a single confirm button; "buy"
        // gives close/device_buy; "connect" gives cancel/reconnect; "ota_fail" gives only retry,
        // with the close button hidden; any other non-empty kind gives no/yes.
        if (!TextUtils.isEmpty(kind) && kind != "ota_success") {
            if (kind == "buy") {
                dialog.setButtonText(
                        context.getString(R.string.close),
                        context.getString(R.string.device_buy))
                dialog.setOkButtonVisible(true)
            } else if (kind == "connect") {
                dialog.setOkButtonVisible(true)
                dialog.setButtonText(
                        context.getString(R.string.cancel),
                        context.getString(R.string.popup_tracker_reconnect_device_main))
            } else if (kind == "ota_fail") {
                dialog.setOkButtonVisible(true)
                dialog.setCloseButtonVisible(false)
                dialog.setButtonText("", context.getString(R.string.retry))
            } else {
                dialog.setButtonText(
                        context.getString(R.string.no),
                        context.getString(R.string.yes))
                dialog.setOkButtonVisible(true)
            }
        } else {
            dialog.setOkButtonVisible(false)
            dialog.setButtonText(context.getString(R.string.confirm), "")
        }

        dialog.setDialogEventListener(TrackerPopupListener(this, kind, context, bundle, startId))
        // This clears only SoundUtils and the phone vibrator, then stops this startId.
        dialog.setOnDismissListener {
            SoundUtils.stopSound()
            VibratorHelper.getInstance().stopVibrator()
            stopSelf(startId)
        }

        currentPopup = dialog
        dialog.show()
    }

    /**
     * The ok button hands the whole push bundle to PushNotificationActivity.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context.
     */
    private fun showWebPasswordPopup(context: Context, bundle: Bundle, startId: Int) {
        val popup = OverSimplePopup(context, bundle.getString("message"), null, null)
        popup.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {
                val intent = Intent(context, PushNotificationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(bundle)
                startActivity(intent)
            }

            override fun onCancel() {

            }
        })
        popup.setOnDismissListener { stopSelf(startId) }

        currentPopup = popup
        popup.show()
    }

    /**
     * The ok button is hidden, so the only visible button is the cancel-side slot labelled
     * confirm. That is why the activity launch sits in onCancel while onOk stays empty.
     */
    private fun showAirMonthReportPopUp(context: Context, bundle: Bundle, startId: Int) {
        val dialog = DeviceEmergencyPopup(context, bundle.getString("message"), true)
        dialog.setOkButtonVisible(false)
        dialog.setButtonText(context.getString(R.string.confirm), "")
        dialog.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {

            }

            override fun onCancel() {
                val intent = Intent(context, PushNotificationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })

        dialog.setOnDismissListener { stopSelf(startId) }
        currentPopup = dialog
        dialog.show()
    }

    //**********************************************************************************************
    // end of service
    //**********************************************************************************************

    private fun createNotification(): Notification {
        return buildNotification(this, NOTIFICATION_CHANNEL_ID)
    }

    /**
     * The popup is dismissed only if it is showing, and the field is cleared either way. An
     * exception from dismiss is reported rather than thrown, so onStartCommand and onDestroy carry
     * on. In that case currentPopup stays set, because the assignment comes after dismiss.
     */
    private fun closeCurrentPopup() {
        try {
            currentPopup?.let {
                if (it.isShowing) it.dismiss()
                currentPopup = null
            }
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }

    /**
     * svcReqSer is captured here because the later run request needs it. Inside success, this is
     * the response, which becomes the popup's data. A failure shows resultMsg and stops the start.
     * A transport error only stops it.
     */
    private fun requestDetailModePopup(bundle: Bundle, startId: Int) {
        val svcReqSer = bundle.getString("svcReqSer")
        val detailModeSer = bundle.getString("detailModeSer")
        ReqDetailModePopup().apply {
            showLoading = false
            this.detailModeSer = detailModeSer
            this.svcReqSer = svcReqSer
            request(Callback<ReqDetailModePopup.ResDetailModePopup>().apply {
                success {
                    showDetailModePopup(this, svcReqSer, startId);
                }
                failure {
                    ToastHelper.showToast(resultMsg)
                    stopSelf(startId)
                }
                errors { stopSelf(startId) }
            })
        }
    }

    private fun requestDeviceOfferInfo(bundle: Bundle, startId: Int) {
        // Fetches the offer for "rtnDvcId" and shows it on success. On failure, a toast appears
        // only when the result list has a first item with a non-null htmlMsg; an empty list stops
        // silently.
        ReqDeviceOfferInfo().apply {
            showLoading = false
            this.rtnDvcId = bundle.getString("rtnDvcId")
            this.svcReqSer = bundle.getString("svcReqSer")
            request(Callback<ReqDeviceOfferInfo.ResDeviceOfferInfo>().apply {
                success {
                    showOfferPopup(this, startId);
                }
                failure {
                    resultList.firstOrNull()?.htmlMsg?.let { it1 -> ToastHelper.showToast(it1) }
                    stopSelf(startId)
                }
                errors { stopSelf(startId) }
            })
        }
    }

    private fun requestModeAlarmInfo(bundle: Bundle, startId: Int) {
        // Same flow as the offer request, keyed by "modeSer" and "svcReqSer", and ending in
        // showAlarmPopup.
        ReqModeAlarmInfo().apply {
            showLoading = false
            this.modeSer = bundle.getString("modeSer")
            this.svcReqSer = bundle.getString("svcReqSer")
            request(Callback<ReqModeAlarmInfo.ResModeAlarmInfo>().apply {
                success {
                    showAlarmPopup(this, startId);
                }
                failure {
                    resultList.firstOrNull()?.htmlMsg?.let { it1 -> ToastHelper.showToast(it1) }
                    stopSelf(startId)
                }
                errors { stopSelf(startId) }
            })
        }
    }

    private fun requestModeInOutInfo(bundle: Bundle, startId: Int) {
        // Same flow keyed by "modeSer" and "svcReqSer", ending in showModeInOutPopup.
        ReqModeInOutInfo().apply {
            showLoading = false
            this.modeSer = bundle.getString("modeSer")
            this.svcReqSer = bundle.getString("svcReqSer")
            request(Callback<ReqModeInOutInfo.ResModeInOutInfo>().apply {
                success {
                    showModeInOutPopup(this, startId);
                }
                failure {
                    resultList.firstOrNull()?.htmlMsg?.let { it1 -> ToastHelper.showToast(it1) }
                    stopSelf(startId)
                }
                errors { stopSelf(startId) }
            })
        }
    }

    /**
     * Ok may hand over to the go-home popup or otherwise stop the start. Cancel first cancels the
     * schedule for the first result's modeSer, when present, then stops. The dismiss listener is
     * an AlarmPopupDismissListener built around this popup.
     */
    private fun showAlarmPopup(res: ReqModeAlarmInfo.ResModeAlarmInfo, startId: Int) {
        val modePopup = ModePopup(applicationContext, res)
        modePopup.setDialogEventListener(object : OverPopupCommonListener {

            override fun onOk() {

                val alarmInfo = res.resultList.firstOrNull()

                // with a black box registered, going home shows an extra notice
                if ("MODE0002" == alarmInfo?.modeNo) {
                    var blackBox: DeviceData? = null
                    // return@forEach ends only the current lambda call, so iteration continues.
                    // blackBox ends as the last matching device, which matters only for the null
                    // check.
                    alarmInfo.dvcList?.forEach {
                        if (DeviceUtils.DeviceKind.strToDeviceKind(it.dvcKindCd) == DeviceUtils.DeviceKind.BLACKBOX) {
                            blackBox = it
                            return@forEach
                        }
                    }

                    if (blackBox != null) {
                        // The return skips the stopSelf below, leaving the service alive for the
                        // go-home popup, whose dismissal stops this startId.
                        showGoHomeBlackBoxPopup(startId)
                        return
                    }
                }

                stopSelf(startId)
            }

            override fun onCancel() {

                res.resultList.firstOrNull()?.modeSer?.let {
                    requestScheduleCancel(it)
                }

                stopSelf(startId)
            }
        })
        modePopup.setOnDismissListener(AlarmPopupDismissListener(modePopup))

        currentPopup = modePopup
        modePopup.show()
    }

    /**
     * Ok first runs the first result's mode when its modeSer is present, then applies the same
     * black-box check as showAlarmPopup. Both buttons call stopSelf themselves, and this popup
     * gets no dismiss listener.
     */
    private fun showModeInOutPopup(res: ReqModeInOutInfo.ResModeInOutInfo, startId: Int) {

        val modePopup = ModePopup(applicationContext, res)
        modePopup.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {

                res.resultList.firstOrNull()?.modeSer?.let {
                    requestModeRun(it)
                }

                val modeInOutInfo = res.resultList.firstOrNull()

                // with a black box registered, going home shows an extra notice
                if ("MODE0002" == modeInOutInfo?.modeNo) {
                    var blackBox: DeviceData? = null
                    modeInOutInfo.dvcList?.forEach {
                        if (DeviceUtils.DeviceKind.strToDeviceKind(it.dvcKindCd) == DeviceUtils.DeviceKind.BLACKBOX) {
                            blackBox = it
                            return@forEach
                        }
                    }

                    if (blackBox != null) {
                        showGoHomeBlackBoxPopup(startId)
                        return
                    }
                }

                stopSelf(startId)
            }

            override fun onCancel() {

                stopSelf(startId)
            }
        })

        currentPopup = modePopup
        modePopup.show()
    }

    /**
     * Both answers are reported to the server. Ok sends "Y" and cancel sends "N", each with the
     * first result's detailModeSer (null when the list is empty) and the svcReqSer from the push.
     */
    private fun showDetailModePopup(info: ReqDetailModePopup.ResDetailModePopup, svcReqSer: String?, startId: Int) {

        val popup = DetailModePopup(applicationContext, info)
        popup.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {
                requestDetailModeRun(info.resultList.firstOrNull()?.detailModeSer, svcReqSer, "Y")
            }

            override fun onCancel() {
                requestDetailModeRun(info.resultList.firstOrNull()?.detailModeSer, svcReqSer, "N")
            }
        })
        popup.setOnDismissListener { stopSelf(startId) }

        currentPopup = popup
        popup.show()
    }

    /**
     * A popup with a fixed text and no button listener, shown in place of stopping the start. Its
     * dismissal stops startId.
     */
    private fun showGoHomeBlackBoxPopup(startId: Int) {
        val goHomePopop = OverSimplePopup(applicationContext, getString(R.string.go_home_blackbox), null, null)
        goHomePopop.setOnDismissListener { stopSelf(startId) }

        currentPopup = goHomePopop
        goHomePopop.show()
    }

    private fun showOfferPopup(info: ReqDeviceOfferInfo.ResDeviceOfferInfo, startId: Int) {

        val offerPopup = ModePopup(applicationContext, info)
        offerPopup.setDialogEventListener(object : OverPopupCommonListener {
            override fun onOk() {


                // The trigger runs only when the first result has both a first device id and a
                // trgCd. Otherwise ok just dismisses, and dismissal stops startId.
                val curInfo = info.resultList.firstOrNull()

                val dvcId = curInfo?.dvcList?.firstOrNull()?.dvcId
                val trgCd = info.resultList.firstOrNull()?.trgCd
                if (dvcId != null && trgCd != null) {
                    requestDeviceUserDvcTrgRun(dvcId, trgCd)
                }
            }

            override fun onCancel() {
            }

        })
        offerPopup.setOnDismissListener { stopSelf(startId) }

        currentPopup = offerPopup
        offerPopup.show()
    }

    fun requestAutoControl(bundle: Bundle) {
        ReqDeviceAutoControl().apply {
            showLoading = false
            this.autoCd = bundle.getString("autoCd")
            // An empty Callback is passed, so the outcome of this request is not acted on.
            request(Callback<ReqBase.ResBase>())
        }
    }

    fun requestDeviceControl(bundle: Bundle) {
        ReqDeviceControlDevice().apply {
            showLoading = false
            this.rtnDvcId = bundle.getString("rtnDvcId")
            this.commandType = bundle.getString("fncCd")
            this.requestValue = bundle.getString("fncVal")
            request(Callback<ReqBase.ResBase>().apply {
                failure {
                    ToastHelper.showToast(resultMsg)
                }
            })
        }
    }

    /**
     * commandType is fixed to "complex", and requestValue is the formatted IR string built in
     * showIrDeviceControlPopup. Only a failure is surfaced, as a toast of resultMsg.
     */
    fun requestComplexDeviceControl(rtnDvcId: String?, requestValue: String) {
        ReqDeviceControlDevice().apply {
            showLoading = false
            this.commandType = "complex"
            this.rtnDvcId = rtnDvcId
            this.requestValue = requestValue
            request(Callback<ReqBase.ResBase>().apply {
                failure {
                    ToastHelper.showToast(resultMsg)
                }
            })
        }
    }

    /**
     * run is "Y" or "N", as passed by the detail-mode popup buttons.
     */
    fun requestDetailModeRun(detailModeSer: String?, svcReqSer: String?, run: String) {
        ReqDetailModeRun().apply {
            showLoading = false
            this.detailModeSer = detailModeSer
            this.svcReqSer = svcReqSer
            detailModeRunYn = run
            request(Callback<ReqBase.ResBase>().apply {
                failure {
                    ToastHelper.showToast(resultMsg)
                }
            })
        }
    }

    fun requestDeviceUserDvcTrgRun(dvcId: String, trgCd: String) {
        ReqDeviceUserDvcTrgRun().apply {
            showLoading = false
            this.dvcId = dvcId
            this.trgCd = trgCd
            request(Callback<ReqBase.ResBase>())
        }
    }

    fun requestModeRun(modeSer: String) {
        ReqModeRun().apply {
            showLoading = false
            this.modeSer = modeSer
            // The mode is always switched to "ON", and the result is not acted on.
            setStatCd = "ON"
            request(Callback<ReqBase.ResBase>())
        }
    }

    private fun requestRecipeRun(userRuleSeq: String?) {
        ReqUserRuleAction(userRuleSeq).apply {
            showLoading = false
            request(Callback<ReqBase.ResBase>().apply {
                failure {
                    ToastHelper.showToast(resultMsg)
                }
            })
        }
    }

    fun requestScheduleCancel(modeSer: String) {
        ReqScheduleScheduleCancel().apply {
            showLoading = false
            this.modeSer = modeSer
            request(Callback<ReqBase.ResBase>().apply {
                // The default handler is empty, so the result of the cancel is ignored.
                default { }
            })
        }
    }
}
