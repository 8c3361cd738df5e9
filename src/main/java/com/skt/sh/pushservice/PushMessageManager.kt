/*
 * Turns incoming push payloads, given as JSON strings, into app reactions: broadcasts, popup
 * service intents, system notifications, phone setting changes and tracker popups. onMessage is
 * the only public entry; it queues each message on the main looper, and handlePushMessage then
 * parses it and branches on its "code" field. Most branches call showNotification. That method
 * picks the tap target through createPendingIntent, the icon through getNotiIconRes and the sound
 * and vibration defaults through applyNotiSound. When an image URL is present, posting waits for a
 * Glide bitmap load. The notiIndex counter is shared by all notifications and cycles their ids
 * through a fixed range.
 */
package com.skt.sh.pushservice

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.NotificationCompat
import android.text.Html
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.register.magic.util.WifiUtil
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.ui.activity.IntroActivity
import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.BluetoothUtil
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.LoginSession
import com.skt.sh.util.ensureChannel
import com.skt.sh.util.RingtoneUtil
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.toActivityPendingIntent
import com.skt.sh.util.toServicePendingIntent
import org.json.JSONException
import org.json.JSONObject

/**
 * Used as a single lazily created instance that holds the application context rather than an
 * activity context.
 */
class PushMessageManager {

    private val context: Context = SmartHomeApplication.getAppContext()
    /**
     * Bound to the main looper, so every posted message and every notiIndex update runs on one
     * thread, one message at a time.
     */
    private val handler = Handler(context.mainLooper)
    /**
     * Advanced once per showNotification call; the id used is 100 plus this count modulo 50, so
     * ids stay between 100 and 149.
     */
    private var notiIndex = 0

    companion object {
        private const val TAG = "PushMessageManager"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * manager.
         */
        @JvmStatic
        val instance by lazy { PushMessageManager() }

        /**
         * getNotiIconRes maps a payload type of "1" to "6" onto these entries, and event
         * notifications use index 5 directly.
         */
        private val NOTI_ICON_RES_ID = intArrayOf(
            R.drawable.noti_smartoption_03,
            R.drawable.noti_smartoption_05,
            R.drawable.noti_smartoption_01,
            R.drawable.noti_smartoption_04,
            R.drawable.noti_smartoption_02,
            R.drawable.noti_smartoption_06      // 이벤트
        )
    }

    /**
     * The callback runs only when the load succeeds; on failure nothing is called, so the caller's
     * notification is never posted. DiskCacheStrategy.SOURCE caches the downloaded source data
     * rather than resized results.
     */
    private fun loadBitmap(context: Context, url: String, callback: (Bitmap) -> Unit) {
        Glide.with(context)
            .load(url)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(object: SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    glideAnimation: GlideAnimation<in Bitmap>) {
                    callback(resource)
                }
            })
    }

    /**
     * The notification gets code "link" from the payload bundle, so createPendingIntent makes its
     * tap open the linkUrl field with ACTION_VIEW.
     */
    private fun handleLinkMessage(payload: JSONObject) {
        val message = payload.optString("message")
        showNotification(context, message, false, payload.toBundle())
    }

    private fun sendEmergencyPopup(payload: JSONObject) {
        // Broadcast before the popup intent is sent, so receivers see it first.
        context.sendBroadcast(Intent("com.skt.sh.ACTION_IGNORE_SSO_VALIDATE"))
        // A failure to send is reported and swallowed, so callers still go on to post their
        // notification.
        try {
            Intent("com.skt.sh.ACTION_EMERGENCY_POPUP")
                    .putJsonExtras(payload)
                    .toServicePendingIntent(context)
                    .send()
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }

    /**
     * Copies every field as a string, with non-string JSON values stored as text. If a
     * JSONException occurs, the fields copied before it stay in the bundle.
     */
    private fun JSONObject.toBundle() = Bundle().apply {
        try {
            keys().forEach {
                putString(it, this@toBundle.getString(it))
            }
        } catch (e: JSONException) {
            AppLogger.report(e)
        }
    }

    /**
     * Does the same copy as toBundle but writes into this intent's extras and returns the intent
     * for chaining.
     */
    private fun Intent.putJsonExtras(payload: JSONObject) = apply {
        try {
            payload.keys().forEach {
                putExtra(it, payload.getString(it))
            }
        } catch (e: JSONException) {
            AppLogger.report(e)
        }
    }

    /**
     * Branches are tested in order and the first match wins. For example, code "tracker" with kind
     * "ota_success" misses the code lists and reaches the kind branch, so it opens
     * PushNotificationActivity. Code "recipe_action" without a userRuleSeq falls through to the
     * kind test and then to the launcher intent.
     */
    private fun createPendingIntent(context: Context, code: String, kind: String, bundle: Bundle) = when {
        // 앱 실행
        code in listOf("device", "device_emergency", "location", "pay", "mode_offer", "inapp", "webView") -> {
            Intent(context, PushNotificationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(bundle)
            }.toActivityPendingIntent(context)
        }

        // 이머전시 팝업
        code in listOf("alarm", "offer", "inout", "auto", "detailMode", "pwd", "cctv") -> {
            Intent("com.skt.sh.ACTION_EMERGENCY_POPUP").apply {
                putExtras(bundle)
            }.toServicePendingIntent(context)
        }

        // userRuleSeq가 있는 레시피 푸시일때
        code == "recipe_action" && bundle.getString("userRuleSeq") != null -> {
            Intent("com.skt.sh.ACTION_EMERGENCY_POPUP").apply {
                putExtras(bundle)
            }.toServicePendingIntent(context)
        }

        // 링크 이동
        code == "notice" || code == "link" -> {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(bundle.getString("linkUrl", ""))
            }.toActivityPendingIntent(context)
        }

        // 디바이스 연결 및 Ota 업데이트 결과에 대한 메세지
        kind in listOf("connect", "ota_fail", "ota_success") -> {
            Intent(context, PushNotificationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(bundle)
            }.toActivityPendingIntent(context)
        }

        // 메인 화면으로 이동
        else -> {
            // The component uses the application context field, while the pending intent is built
            // with the context passed in.
            Intent(this.context, IntroActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                putExtras(bundle)
            }.toActivityPendingIntent(context)
        }
    }

    /**
     * Throws JSONException on malformed JSON or a missing "code"; onMessage catches it. Codes with
     * no branch below are ignored.
     */
    private fun handlePushMessage(json: String) {
        val payload = JSONObject(json)
        val code = payload.getString("code")
        val message = payload.optString("message")

        AppLogger.i(TAG, ">> handlePushMessage: $code")

        when (code) {
            // PUSH MESSAGE PROCESSOR
            in listOf("s2s", "command", "regist", "refresh", "stop", "toast") -> {
                val intent = when (code) {
                    "s2s" -> Intent("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED")
                    "command" -> Intent("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED")
                    "regist" -> Intent("com.skt.sh.ACTION_DEVICE_REGISTER_COMPLETED")
                    "refresh" -> Intent("com.skt.sh.AUTO_REFRESH")
                    "stop" -> Intent("com.skt.sh.STOP")
                    "toast" -> Intent("com.skt.sh.TOAST")
                    else -> null
                }
                if (intent != null) {
                    // The toast uses the message text and is shown before the broadcast carrying
                    // all payload fields goes out.
                    if (code == "toast") {
                        ToastHelper.showToast(message)
                    }
                    context.sendBroadcast(intent.putJsonExtras(payload))
                }
            }
            // SYSTEM MESSAGE PROCESSOR
            "security" -> {
                sendEmergencyPopup(payload)
                showNotification(context, message, true, payload.toBundle())
            }

            "login" -> {
                // Logout and the clearing of notifications happen before the logout notice is
                // posted, so the notice comes after the clear.
                LoginSession.onLogout(context)
                CommonUtils.clearNotification()

                val createMessage = context.getString(R.string.logout_other_device)
                showNotification(context, createMessage, false, payload.toBundle())

                // Sent last, after the notice is posted.
                context.sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
            }

            "emergency" -> {
                sendEmergencyPopup(payload)
                showNotification(context, message, true, payload.toBundle())
            }

            "normal" -> showNotification(context, message, false, payload.toBundle())

            "authchange" -> {
                context.sendBroadcast(Intent("com.skt.sh.ACTION_AUTH_CHANGED"))
                if (message.isNotEmpty()) {
                    showNotification(context, message, false, payload.toBundle())
                }
            }

            "home" -> {
                context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME"))
                context.sendBroadcast(Intent("com.skt.sh.ACTION_GO_HOME"))

                // The preference is a string flag, and only the exact value "Y" clears the stored
                // B2B info.
                if (Preferences.hasB2bInfoInApp() == "Y") {
                    Preferences.clearB2BInfo()
                }
                showNotification(context, message, false, payload.toBundle())
            }

            "device",
            "location",
            "pay",
            "mode_offer", // 모드추가제안
            "inapp" -> {
                showNotification(context, message, false, payload.toBundle())
            }

            "event" -> {
                // getString throws if either URL field is missing, which ends the message at
                // onMessage. An event is shown only when image, link and message are all
                // non-empty.
                val imgUrl = payload.getString("imgUrl")
                val linkUrl = payload.getString("linkUrl")
                if (imgUrl.isNotEmpty()) {
                    if (linkUrl.isNotEmpty()) {
                        if (message.isNotEmpty()) {
                            showEventWithImage(context, message, imgUrl, linkUrl)
                        }
                    }
                }
            }

            "device_emergency" -> {
                sendEmergencyPopup(payload)
                showNotification(context, message, false, payload.toBundle())
            }

            in listOf("alarm", "inout") -> sendEmergencyPopup(payload)

            in listOf("offer", "auto", "detailMode", "pwd") -> showNotification(context, message, false, payload.toBundle())

            "notice" -> showNotification(context, message, false, payload.toBundle())

            "cctv" -> {
                sendEmergencyPopup(payload)
                showNotification(context, message, true, payload.toBundle())
            }

            "tracker" -> {
                sendEmergencyPopup(payload)
                showNotification(context, message, false, payload.toBundle())
            }

            "tracker_event" -> {
                val trackerManager = TrackerManager.getInstance()
                // The serial number is read twice, once to find the tracker and once to fetch its
                // info for popup MSG1167.
                trackerManager.findTracker(true, payload.getString("serialNo"))
                trackerManager.showPopupMessage("MSG1167",
                        trackerManager.getTrackerInfo(payload.getString("serialNo")))
            }

            "monthReport" -> {
                sendEmergencyPopup(payload)
            }

            "device_control" -> {
                sendEmergencyPopup(payload)
                showNotification(context, message, true, payload.toBundle())
            }

            "irnoti" -> {
                sendEmergencyPopup(payload)
            }

            "webView" -> {
                showNotification(context, message, false, payload.toBundle())
            }

            "recipe_action" -> {
                handleRecipeAction(payload)
            }

            "link" -> {
                handleLinkMessage(payload)
            }
        }
    }

    /**
     * A non-null notiEffect decides on its own and returns early, ignoring isEmerg and the stored
     * preference. For example, "1" gives lights plus vibration, and an unknown value gives lights
     * only.
     */
    private fun applyNotiSound(notification: Notification, isEmerg: Boolean, notiEffect: String?) {
        notiEffect?.apply {
            notification.defaults = when(notiEffect) {
                "0" -> Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND
                "1" -> Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE
                "2" -> Notification.DEFAULT_ALL
                else -> Notification.DEFAULT_LIGHTS
            }
            return
        }

        // Strips every default except lights, and only when lights are already set; the sound flag
        // may then be added back.
        if (notification.defaults and Notification.DEFAULT_LIGHTS != 0) {
            notification.defaults = Notification.DEFAULT_LIGHTS
        }

        /* 소리 */
        val notiSound = if (isEmerg) {
            2
        }
        else {
            Preferences.getNotiSound()
        }
        if (notiSound != 3) { /* 사운드 */
            notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        }
    }

    /**
     * Both steps are independent: a payload may post a notification, which always uses sound, and
     * also run a phone action. pushYn is matched without regard to case, but actionType must be
     * exactly "PHONE".
     */
    private fun handleRecipeAction(payload: JSONObject) {
        val message = payload.optString("message")
        with(payload) {
            if ("Y".equals(optString("pushYn"), true)) {
                showNotification(context, message, true, toBundle())
            }
            if ("PHONE" == optString("actionType")) {
                handlePhoneAction(this)
            }
        }
    }

    /**
     * Any fncVal other than "ON", in any case, switches Bluetooth or Wi-Fi off. A missing fncCd or
     * fncVal is logged and no action is taken.
     */
    private fun handlePhoneAction(payload: JSONObject) {
        try {
            val fncCd = payload.getString("fncCd")
            val fncVal = payload.getString("fncVal")

            when (fncCd) {
                "bluetooth" -> BluetoothUtil.enableBluetooth(context, "ON".equals(fncVal, true))
                "wifi" -> WifiUtil.enableWifi(context, "ON".equals(fncVal, true))
                "bell_type" -> RingtoneUtil.setRingtoneMode(context, fncVal)
                else -> AppLogger.w(TAG, "Invalid fncCd: $fncCd")
            }

        } catch (e: JSONException) {
            AppLogger.exception(e)
        }
    }

    private fun postEventNotification(context: Context, message: String, linkUrl: String, bitmap: Bitmap) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // Built from the current time truncated to Int, so each event notification usually gets
        // its own id instead of replacing an earlier one.
        val requestID = System.currentTimeMillis().toInt()
        val contentIntent = Intent(Intent.ACTION_VIEW).apply {
            setData(Uri.parse(linkUrl))
        }.toActivityPendingIntent(context)

        // Custom layout whose image view shows the loaded bitmap in place of the standard title
        // and text.
        val contentView = RemoteViews(this.context.packageName, R.layout.notification_event)
        contentView.setImageViewBitmap(R.id.image, bitmap)

        val builder = ensureChannel(context, "default").run {
            NotificationCompat.Builder(context, "default").apply {
                setSmallIcon(R.drawable.ic_stat_notify)
                setContentIntent(contentIntent)
                // Overrides the earlier setSmallIcon call; the last call wins, so the event icon
                // is used.
                setSmallIcon(NOTI_ICON_RES_ID[5])
                setContent(contentView)
                setTicker(message)
                setAutoCancel(true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    color = 0xFFFF9F3E.toInt()
                }
            }
        }

        val notification = builder.build().apply {
            // With isEmerg false and no effect, sound follows the user preference.
            applyNotiSound(this, false, null)
        }

        notificationManager.notify(requestID, notification)
    }

    /**
     * Nothing is shown until the image arrives, and nothing is shown if the load fails.
     */
    private fun showEventWithImage(context: Context, message: String, imgUrl: String, linkUrl: String) {
        loadBitmap(context, imgUrl) { image ->
            postEventNotification(context, message, linkUrl, image)
        }
    }

    private fun showNotification(context: Context, message: String, allNotiSound: Boolean, bundle: Bundle) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

        val code = bundle.getString("code", "")
        val kind = bundle.getString("kind", "")
        val type = bundle.getString("type", "")
        // Falls back to the app name string when the payload has no title.
        val title = bundle.getString("title", context.getString(R.string.noti_app_name))
        val imgUrl = bundle.getString("imgUrl", "")
        // Example: counts 0, 49 and 50 give ids 100, 149 and 100. The 51st notification therefore
        // reuses the first slot and replaces it.
        val notiId = 100 + (notiIndex++ % 50)

        // These two cases have their message passed through Html.fromHtml before it becomes the
        // collapsed text and ticker.
        val contentText = if (code == "cctv" || (code == "tracker" && kind == "ota_success")) {
            Html.fromHtml(message).toString()
        } else message

        val builder = ensureChannel(context, "default").run {
            NotificationCompat.Builder(context, "default").apply {
                setContentTitle(title)
                setContentText(contentText)
                setContentIntent(createPendingIntent(context, code, kind, bundle))
                setSmallIcon(getNotiIconRes(type))
                setWhen(System.currentTimeMillis())
                setTicker(contentText)
                setAutoCancel(true)

                // Android 5.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Type "5" gets a red accent color; all other types get orange.
                    color = if ("5" == type) 0xFFED1C24.toInt() else 0xFFFF9F3E.toInt()
                }
            }
        }

        // The notiId is captured when this call starts, so a notification that waits for a slow
        // image load still uses the id reserved for it. Cancelling first makes the same id be
        // posted again as a new notification.
        val notify: (Notification) -> Unit = { notification ->
            val notiEffect = bundle.getString("notiEffect", null)
            applyNotiSound(notification, allNotiSound, notiEffect)
            nm.apply {
                cancel(notiId)
                notify(notiId, notification)
            }
        }

        // The image branch finishes asynchronously in the Glide callback; without an image the
        // expanded text is the raw message.
        if (imgUrl.isNotEmpty()) {
            loadBitmap(context, imgUrl) { bitmap ->
                NotificationCompat.BigPictureStyle(builder)
                        .bigPicture(bitmap)
                        .build()
                        .run {
                            notify(this)
                        }
            }
        } else {
            NotificationCompat.BigTextStyle(builder)
                    .bigText(message)
                    .build()
                    .run {
                        notify(this)
                    }
        }
    }

    /**
     * Type "5" maps to index 4. An empty type keeps index 0. A non-numeric or out-of-range type,
     * such as "7" giving index 6, throws, is logged, and falls back to index 0.
     */
    private fun getNotiIconRes(type: String): Int {
        var result = NOTI_ICON_RES_ID[0]
        try {
            if (type.isNotEmpty()) {
                result = NOTI_ICON_RES_ID[Integer.parseInt(type) - 1]
            }
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
        return result
    }

    /**
     * Can be called from any thread. Work is queued on the main looper, and any exception,
     * including bad JSON, is reported so the message is dropped without stopping later ones.
     */
    fun onMessage(message: String) {
        handler.post {
            try {
                handlePushMessage(message)
            } catch (e: Exception) {
                AppLogger.report(e)
            }
        }
    }
}
