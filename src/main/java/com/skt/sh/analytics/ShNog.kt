/*
 * Builds analytics records and hands them to a Nog client, which init creates and sets to upload
 * on its own. Each event or screen visit becomes a log object that picks up shared device and app
 * fields from BaseLog, is turned into JSON by Gson, and is inserted into the client. init must run
 * before logEvent or logScreen, or the lateinit client is accessed uninitialized and throws. All
 * three entry points return early below KitKat. logScreen stores the last screen name so that a
 * repeat visit with no action is skipped.
 */
package com.skt.sh.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.skt.aidev.libnog.Nog
import com.skt.sh.network.model.isProductionEnvironment
import com.skt.sh.network.model.nogServer
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences

@SuppressLint("StaticFieldLeak")
object ShNog {

    private const val TAG = "ShNog"

    private lateinit var nog: Nog
    /**
     * Holds the last screen name that was logged. It starts empty, so the first non-empty screen
     * name is always logged.
     */
    private var currentScreenName = ""

    /**
     * Field initializers run when each log object is built, so the timestamp, user id and server
     * type are taken at logging time, not at upload time.
     */
    private abstract class BaseLog {
        @SerializedName("log_dt")
        val time = System.currentTimeMillis().toString()

        @SerializedName("srl_no")
        val srlNo = ""

        @SerializedName("dvc_nm")
        val deviceName = "SMARTHOME_APP"

        @SerializedName("dvc_id")
        val deviceId = Preferences.getUserId()

        @SerializedName("os")
        val os = "MBL_AND"

        @SerializedName("fmw_vsn")
        val osVersion = Build.VERSION.SDK_INT.toString()

        @SerializedName("app_vsn")
        val appVersion = "4.0.0"

        @SerializedName("svr_typ")
        val serverType = if (isProductionEnvironment) "PRD" else "STG"

        @SerializedName("device_model_name")
        val deviceModel: String = Build.MODEL ?: ""

        /**
         * Gson reads the fields by reflection, so subclass fields are included and the keys come
         * from SerializedName.
         */
        override fun toString(): String = Gson().toJson(this)
    }

    private class EventLog(
        @SerializedName("log_cd") val code: String,
        @SerializedName("log_ct") val desc: String,
        @SerializedName("tag") val tag: String
    ) : BaseLog() {
        @SerializedName("log_typ_cd")
        val typeCode = "D02002"

        @SerializedName("rqt_id")
        val requestId = ""
    }

    /**
     * sourceId and actionId are not properties, so they appear in the JSON only nested under
     * event_context.
     */
    private class ScreenLog(
        sourceId: String,
        actionId: String = ""
    ) : BaseLog() {

        @SerializedName("log_typ_cd")
        val typeCode = "E01001" // 화면 진입은 "E01001"

        class EventContext(
            @SerializedName("source_id") val sourceId: String,
            @SerializedName("action_id") val actionId: String
        )

        @SerializedName("event_context")
        val eventContext = EventContext(sourceId, actionId)
    }

    @JvmStatic
    fun init(context: Context) {
        // Below KitKat nog is never assigned, and the other methods check the same condition, so
        // they never touch it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        nog = Nog(context, nogServer)
        nog.startAutoUpload()
    }

    fun logEvent(code: String, desc: String, tag: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        AppLogger.d(TAG, ">> logEvent: code=$code, desc=$desc, tag=$tag")
        nog.insert(EventLog(code, desc, tag).toString())
    }

    fun logScreen(screenName: String, actionId: String = "") {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        // Example: logScreen("home") twice logs only once, but logScreen("home", "btn") is logged
        // even when the screen is unchanged.
        if (actionId.isEmpty() && currentScreenName == screenName) {
            AppLogger.d(TAG, "!! ignore same screen name")
            return
        }
        AppLogger.d(TAG, ">> logScreen: screenName=$screenName, actionId=$actionId")
        currentScreenName = screenName
        nog.insert(ScreenLog(screenName, actionId).toString())
    }
}
