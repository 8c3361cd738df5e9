@file:JvmName("AppWidgetUtilKt")

package com.skt.sh.util

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.activity.AppWidgetConfigActivity
import com.skt.sh.ui.control.quickconnect.QuickConnectProvider
import com.skt.sh.ui.control.widget.AppWidgetStorage
import com.skt.sh.ui.control.widget.provider.WidgetProvider1x1
import com.skt.sh.ui.control.widget.provider.WidgetProvider2x1
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x1
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x2
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x3
import com.skt.sh.ui.control.widget.provider.WidgetProvider4x4
import com.skt.sh.ui.control.widget.service.AppWidgetBroadcastReceiver
import com.skt.sh.ui.control.widget.service.AppWidgetPopupService
import com.skt.sh.ui.control.widget.service.AppWidgetService
import com.skt.sh.util.DeviceUtils.DefaultModeKind

/**
 * @contains
 *  1. AppWidget 관련 작업을 보조하는 유틸리티들
 *  2. {@link AppWidgetStorage} 를 보조하는 기능들
 *  3. App Widget Service를 호출하기 위해 인텐트를 생성 해주는 기능과 실행 함수들
 */

private const val TAG = "AppWidget.Util"

/**
 * Process-wide and not persisted, so it restarts at 0 with the process. From 0,
 * isElevatorCalling() is false until recordElevatorCallTime() runs.
 */
private var elevatorCallTime = 0L

/**
 * Indexed by DefaultModeKind.ordinal, so the order must follow the enum's declaration order (out,
 * in, sleep, vacation). NONE is handled before indexing and never reaches this array.
 */
private val WIDGET_MODE_RES_ID = intArrayOf(
    R.drawable.ic_appwidget_mode_out,
    R.drawable.ic_appwidget_mode_in,
    R.drawable.ic_appwidget_mode_sleep,
    R.drawable.ic_appwidget_mode_vacation)

/**
 * Same ordinal indexing as WIDGET_MODE_RES_ID. Keep both arrays in the same order.
 */
private val WIDGET_MODE_CONFIG_RES_ID = intArrayOf(
    R.drawable.mode_icon_devide_out_on,
    R.drawable.mode_icon_devide_in_on,
    R.drawable.mode_icon_devide_sleep_on,
    R.drawable.mode_icon_devide_vacation_on)


/**
 * 등록된 모든 앱 위젯을 업데이트 한다.
 */
fun updateAllAppWidgets(context: Context) {
    // Without an id, the update broadcast targets every widget.
    sendUpdateAppWidget(context)
}

/**
 * AppWidget을 위한 설정 정보를 반환 한다.
 * @possible
 *  1. appWidgetId가 유효한 번호여야 한다.
 *  2. 홈 런처에 위젯이 등록되어 있어야 한다.
 * @pararm context 사용자 컨텍스트
 * @param appWidgetId 앱 위젯 아이디
 * @return AppWidgetProviderInfo
 */
private fun getAppWidgetProviderInfo(context: Context, appWidgetId: Int): AppWidgetProviderInfo? {
    // Returns null when the id is not bound to any widget. That case is only logged, and callers
    // fall back to their own defaults.
    val info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)
    if (info == null) {
        AppLogger.w(TAG, " !! AppWidgetProviderInfo for appWidgetId $appWidgetId is not exist")
    }

    return info
}

/**
 * 위젯을 초기화 한다.
 * @see sendRefreshAppWidget(Context) 위젯용 브로드 케스트를 전송함
 */
fun refreshAllAppWidgets(context: Context) {
    // Without an id, the refresh targets every widget.
    sendRefreshAppWidget(context)
}

/**
 * 위젯을 업데이트 할 수 있는 모든 리시버들에게 위젯용 브로드 케스트를 전송한다.
 * @param context 사용자 컨텍스트
 * @param intent 브로드캐스트 인텐트
 * @Note Android 8.0 부터 사용
 */
private fun sendToAllReceivers(context: Context, intent: Intent) {
    // Since Android 8.0, implicit broadcasts do not reach manifest-declared receivers. Each
    // matching receiver therefore gets its own explicit copy.
    val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
    receivers?.forEach { info ->
        val newIntent = Intent(intent)
        newIntent.component = ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name)
        context.sendBroadcast(newIntent)
    }
}

/**
 * 위젯 설정 화면에서 디바이스의 아이콘 리소스를 반환한다.
 * @param serviceType 디바이스 서비스 타입
 * @param widgetKindCd 위젯 종류 코드
 * @return 아이콘 리소스 ID
 */
fun getAppWidgetConfigIconRes(serviceType: String?, widgetKindCd: String) = when (serviceType) {
    "M" -> {
        // NONE gets the generic mode icon. Every other kind indexes WIDGET_MODE_CONFIG_RES_ID.
        val modeKind = DefaultModeKind.strToDefaultModeKind(widgetKindCd)
        when (modeKind) {
            DefaultModeKind.NONE -> R.drawable.mode_icon_devide_mode_on
            else -> WIDGET_MODE_CONFIG_RES_ID[modeKind.ordinal]
        }
    }
    "E" -> {
        R.drawable.mode_icon_devide_elevator_on
    }
    else -> -1
}

/**
 * 위젯에 표시 하기 위한 디바이스의 아이콘 리소스를 반환한다.
 * @param serviceType 장치 서비스 타입
 * @param widgetKindCd 위젯 종류 코드
 * @return 아이콘 리소스 ID
 */
fun getAppWidgetIconRes(serviceType: String?, widgetKindCd: String) : Int {
    // A null or unrecognized service type yields -1, which is not a resource id. Callers must
    // check for it before using it.
    if (serviceType != null) {
        return when (serviceType) {
            "M" -> {
                getAppWidgetModeIconResId(widgetKindCd)
            }
            "E" -> {
                R.drawable.ic_appwidget_elevator
            }
            else -> {
                -1
            }
        }
    } else {
        return -1
    }
}

/**
 * 위젯 모드를 감지해서 해당 모드 아이콘 이미지 리소스를 반환한다.
 * @param widgetKindCd view에 설정된 위젯의 종류
 * @return 리소스 ID
 */
fun getAppWidgetModeIconResId(widgetKindCd: String): Int {
    val modeKind = DefaultModeKind.strToDefaultModeKind(widgetKindCd)
    return when (modeKind) {
        DefaultModeKind.NONE -> R.drawable.device_small_mode
        else -> WIDGET_MODE_RES_ID[modeKind.ordinal]
    }
}

/**
 * 앱에서 제공되는 위젯중 현재 등록된 위젯들의 앱위젯 ID을 가져옴
 */
fun Context.getCurrentAppWidgetIds(): IntArray {
    val context = this
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetProviderInfoList = appWidgetManager.installedProviders

    // 스마트 폰 설치 + 현재 등록된 위젯들만 가져오기
    val appWidgetProviderInfoList_ = appWidgetProviderInfoList.filter{ it.provider.packageName == context.packageName }

    val appWidgetIdList = mutableListOf<Int>()
    appWidgetProviderInfoList_.forEach {
        // Each of this package's providers adds the ids currently placed on the home screen. A
        // provider with no placed widgets adds nothing.
        appWidgetIdList.addAll(appWidgetManager.getAppWidgetIds(it.provider).asIterable())
    }

    val updateAppWidgetIds = appWidgetIdList.toMutableList()

    // quickconnect도 포함
    if (QuickConnectProvider.get(context).isEnabled())
        // -1 is not a real widget id. It stands for the quick-connect entry, and getScreenId maps
        // it to WI9.
        updateAppWidgetIds.add(-1)

    return updateAppWidgetIds.toIntArray()
}

/**
 * 위젯 단일 디바이스 제어를 위한 인텐트 생성
 * @param context 사용자 컨텍스트
 * @param appWidgetId 앱 위젯 아이디
 * @param item 원격 제어를 위한 디바이스 데이터
 * @return 단일 디바이스 제어를 위해 생성된 인텐트
 */
fun getDeviceControlIntent(context: Context,
                               appWidgetId: Int,
                               item: ReqWidgetSetVillageList.UserDeviceData?): Intent {
    // The action and extras must match what AppWidgetBroadcastReceiver reads. The same action
    // string is also sent to AppWidgetService in startAppWidgetService.
    return Intent(context, AppWidgetBroadcastReceiver::class.java).apply {
        action = "com.skt.sh.action.WIDGET_DEVICE_CONTROL"
        putExtra("appWidgetId", appWidgetId)
        putExtra("extra_device_control_item", item)
    }
}

/**
 * 위젯 설정 화면(Configuration Activity)에서 위젯 사이즈를 업데이트 해주기 위한 리소스를 반환한다.
 * @param context 사용자 컨텍스트
 * @param appWidgetId 디바이스의 앱 위젯 아이디
 * @return 위젯 사이즈 표시를 위한 리소스 문자열 (tartget width, display name)
 */
fun getDisplayWidgetSizeValue(context: Context, appWidgetId: Int): Array<String> {
    // The first element is the item count for the size, e.g. 4x2 gives "8" (4 × 2). An unknown
    // provider or missing info falls back to 4x4 ("16").
    val info = getAppWidgetProviderInfo(context, appWidgetId)
    return info?.let {
        val className = it.provider.className
        when (className) {
            WidgetProvider1x1::class.java.name -> {
                return@let arrayOf("1", context.getString(R.string.widget_config_size_1x1))
            }
            WidgetProvider2x1::class.java.name -> {
                return@let arrayOf("2", context.getString(R.string.widget_config_size_2x1))
            }
            WidgetProvider4x1::class.java.name -> {
                return@let arrayOf("4", context.getString(R.string.widget_config_size_4x1))
            }
            WidgetProvider4x2::class.java.name -> {
                return@let arrayOf("8", context.getString(R.string.widget_config_size_4x2))
            }
            WidgetProvider4x3::class.java.name -> {
                return@let arrayOf("12", context.getString(R.string.widget_config_size_4x3))
            }
            else -> {
                return@let arrayOf("16", context.getString(R.string.widget_config_size_4x4))
            }
        }
    } ?: arrayOf("16", context.getString(R.string.widget_config_size_4x4))
}

/**
 * 위젯 설정 화면(Configuration Activity)에서 출력 할수 있는 최대 디바이스 아이템 갯수를 반환한다.
 * @param context 사용자 컨텍스트
 * @param appWidgetId 디바이스의 앱 위젯 아이디
 * @return 최대 디바이스 아이템 갯수 (4x4 = 16개, 4x3 = 12개, 4x2 = 8개, 4x1 = 4개, 2x1 = 2, 1x1 = 1)
 */
fun getMaxWidgetItemCount(context: Context, appWidgetId: Int): Int {
    // Count = columns × rows, e.g. 4x3 gives 12. Missing info or an unrecognized class yields 16,
    // the 4x4 value.
    val info = getAppWidgetProviderInfo(context, appWidgetId)
    return info?.provider?.className?.let {
        when (it) {
            WidgetProvider1x1::class.java.name -> {
                1
            }
            WidgetProvider2x1::class.java.name -> {
                2
            }
            WidgetProvider4x1::class.java.name -> {
                4
            }
            WidgetProvider4x2::class.java.name -> {
                8
            }
            WidgetProvider4x3::class.java.name -> {
                12
            }
            else -> {
                16
            }
        }
    } ?: 16
}

/**
 * 위젯 갱신 요청 브로드캐스트 인텐트를 생성한다.
 * @param context 사용자 컨텍스트
 * @param appWidgetIds 새로 갱신해야 하는 앱 위젯 아이디
 * @return 브로드캐스트 인텐트
 */
fun getRefreshAppWidgetIntent(context: Context, appWidgetIds: Int?): Intent {
    return Intent(context, AppWidgetBroadcastReceiver::class.java).apply {
        action = "com.skt.sh.action.WIDGET_REFRESH"
        if (appWidgetIds != null) {
            // When the id is omitted, the receiver gets no "appWidgetId" extra. The callers' docs
            // treat that as "all widgets".
            putExtra("appWidgetId", appWidgetIds)
        }
    }
}

fun getScreenId(context: Context, appWidgetId: Int): ScreenId? {
    // -1 is the quick-connect id added in getCurrentAppWidgetIds. It has no provider info to look
    // up.
    if (appWidgetId == -1) {
        return ScreenId.WI9
    } else {
        val info = getAppWidgetProviderInfo(context, appWidgetId)
        return info?.let {
            when (it.provider.className) {
                WidgetProvider1x1::class.java.name -> {
                    return@let ScreenId.WI1
                }
                WidgetProvider2x1::class.java.name -> {
                    return@let ScreenId.WI2
                }
                WidgetProvider4x1::class.java.name -> {
                    return@let ScreenId.WI3
                }
                WidgetProvider4x2::class.java.name -> {
                    return@let ScreenId.WI4
                }
                WidgetProvider4x3::class.java.name -> {
                    return@let ScreenId.WI5
                }
                WidgetProvider4x4::class.java.name -> {
                    return@let ScreenId.WI6
                }
                else -> {
                    // Unlike the size and layout lookups, an unrecognized provider here gives null
                    // instead of the 4x4 value.
                    return@let null
                }
            }
        }
    }
}

/**
 * 위젯 레이아웃 정보를 생성하기 위한 레이아웃 ID를 반환한다.
 * @param context 사용자 컨텍스트
 * @param appWidgetId 디바이스의 앱 위젯 아이디
 * @return 위젯 레이아웃 정보를 생성하기 위한 레이아웃 아이디 (정보가 없으면 -1)
 */
fun getWidgetResourceId(context: Context, appWidgetId: Int): Int {
    val info = getAppWidgetProviderInfo(context, appWidgetId)
    // Missing info gives -1, but an unrecognized provider class still gets the 4x4 layout.
    return info?.let {
        when (it.provider.className) {
            WidgetProvider1x1::class.java.name -> {
                return@let R.layout.widget_layout_1x1
            }
            WidgetProvider2x1::class.java.name -> {
                return@let R.layout.widget_layout_2x1
            }
            WidgetProvider4x1::class.java.name -> {
                return@let R.layout.widget_layout_4x1
            }
            WidgetProvider4x2::class.java.name -> {
                return@let R.layout.widget_layout_4x2
            }
            WidgetProvider4x3::class.java.name -> {
                return@let R.layout.widget_layout_4x3
            }
            else -> {
                return@let R.layout.widget_layout_4x4
            }
        }
    } ?: -1
}

/**
 * 엘리베이터 호출 상태 여부를 반환한다.
 * @return 엘리베이터 호출 상태 여부
 */
fun isElevatorCalling(): Boolean {
    // A call counts as in progress for 10 000 ms. If the call was recorded at time t, this is true
    // up to t + 9 999 ms and false from t + 10 000 ms.
    return System.currentTimeMillis() - elevatorCallTime < 10000L
}

/**
 * 엘리베이터 호출 시점을 기록한다.
 */
fun recordElevatorCallTime() {
    elevatorCallTime = System.currentTimeMillis()
}

/**
 * 위젯 저장소를 비우고 위젯 업데이트 브로드캐스트 인텐트 전송
 */
fun resetAppWidget(context: Context) {
    // Storage is cleared before the update is sent, so receivers rebuild from empty storage and
    // not from stale entries.
    AppWidgetStorage.clear()
    sendUpdateAppWidget(context)
}

/**
 * 위젯 초기화 요청 브로드캐스트 인텐트 전송
 * @param context 사용자 컨텍스트
 * @param appWidgetIds 초기화가 필요한 앱 위젯 아이디. null인 경우에는 모든 위젯을 초기화 한다.
 */
fun sendRefreshAppWidget(context: Context, appWidgetIds: Int? = null) {
    // The intent names AppWidgetBroadcastReceiver explicitly, so it is delivered on Android 8.0+
    // without the per-receiver workaround.
    context.sendBroadcast(getRefreshAppWidgetIntent(context, appWidgetIds))
}

/**
 * 위젯용 브로드 케스트 전송
 * @param context 사용자 컨텍스트
 * @param appWidgetIds 로딩을 표시할 앱 위젯 아이디
 * @param serviceType 로딩 디바이스 타입
 */
@JvmOverloads
fun sendShowLoadingAppWidget(context: Context, appWidgetIds: Int, serviceType : String? = null) {
    Intent(context, AppWidgetBroadcastReceiver::class.java).apply {
        action = "com.skt.sh.action.WIDGET_SHOW_LOADING"
        serviceType?.let {
            putExtra("svc_type", it)
        }
        putExtra("appWidgetId", appWidgetIds)
        context.sendBroadcast(this)
    }
}

/**
 * 위젯용 업데이트 브로드캐스트 전송
 * @param context 사용자 컨텍스트
 * @param appWidgetIds 초기화가 필요한 앱 위젯 아이디. null인 경우에는 모든 위젯을 초기화 한다.
 */
fun sendUpdateAppWidget(context: Context, appWidgetIds: Int? = null) {
    // No component is set, so delivery depends on matching the action. That is why the Android 8.0
    // branch below exists.
    val updateIntent = Intent().apply {
        action = "com.skt.sh.action.WIDGET_UPDATE"
        if (appWidgetIds != null) {
            putExtra("appWidgetId", appWidgetIds)
        }
    }
    // Below Android 8.0 a single implicit broadcast reaches every matching receiver, including
    // manifest-declared ones.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        context.sendBroadcast(updateIntent)
    } else {
        // 수신 가능한 리시버마다 컴포넌트를 명시하여 전송
        sendToAllReceivers(context, updateIntent)
        // The implicit send still reaches receivers registered at runtime. queryBroadcastReceivers
        // does not return those, so the explicit copies do not cover them.
        context.sendBroadcast(updateIntent)
    }
}

/**
 * BTV 전원 상태 위젯 업데이트 요청
 * @param context 현재 컨텍스트
 * @param appWidgetId 업데이트가 필요한 App Widget 아이디
 * @param deviceIdList 업데이트가 필요한 디바이스 아이디 리스트
 */
fun sendUpdatedBtvPowerWidget(context: Context, appWidgetId: Int, deviceIdList: ArrayList<String>) {
    Intent(context, AppWidgetService::class.java).apply {
        action = "com.skt.sh.action_widget_btv_power_status"
        putExtra("appWidgetId", appWidgetId)
        putExtra("widget_device_id_list", deviceIdList)
        context.startServiceCompat(this)
    }
}

/**
 * 위젯 팝업 서비스를 시작한다.
 * @param context 사용자 컨텍스트
 * @param baseIntent 팝업 서비스에 전달할 기본 인텐트
 * @param type 팝업 타입
 */
fun Context.startAppWidgetPopupService(baseIntent: Intent, type: String) {
    val context = this
    // This changes the caller's intent in place: its target class and popup type are overwritten.
    baseIntent.setClass(context, AppWidgetPopupService::class.java)
    baseIntent.putExtra("extra_widget_popup_type", type)
    context.startServiceCompat(baseIntent)
}

/**
 * 디바이스 제어를 위해 AppWidget 서비스를 시작한다.
 * @param context 사용자 컨텍스트
 * @param appWidgetId 앱 위젯 아이디
 * @param item 제어할 디바이스 데이터
 * @param power 전체 전원 제어 여부
 */
fun Context.startAppWidgetService(appWidgetId: Int, item: ReqWidgetSetVillageList.UserDeviceData, power: Boolean) {
    val context = this
    Intent(context, AppWidgetService::class.java).apply {
        action = "com.skt.sh.action.WIDGET_DEVICE_CONTROL"
        putExtra("extra_device_control_item", item)
        putExtra("extra_device_control_power_all", power)
        putExtra("appWidgetId", appWidgetId)
        context.startServiceCompat(this)
    }
}
/**
 * AppWidget 서비스 호출 (백그라운드인 경우 유의 해야 함)
 * @param context 사용자 컨텍스트
 * @param baseIntent AppWidgetService 기본 액션 인텐트
 * @param appWidgetIds 대상 앱 위젯 아이디. null인 경우에는 아이디를 전달하지 않는다.
 */
fun Context.startAppWidgetService(baseIntent: Intent, appWidgetIds: Int? = null) {
    val context = this
    // This changes the caller's intent in place. Its existing extras are kept, and "appWidgetId"
    // is overwritten only when an id is given.
    baseIntent.setClass(context, AppWidgetService::class.java)
    if (appWidgetIds != null) {
        baseIntent.putExtra("appWidgetId", appWidgetIds)
    }
    context.startServiceCompat(baseIntent)
}

/**
 * 이미 등록된 위젯의 설정 화면(AppWidgetConfigActivity)을 시작한다.
 * @param context 현재 컨텍스트
 * @param appWidgetId 홈 위젯 아이디
 */
fun Context.startConfigAppWidgetActivity(appWidgetId: Int) {
    val context = this
    Intent(context, AppWidgetConfigActivity::class.java).apply {
        putExtra("appWidgetId", appWidgetId)
        putExtra("extra_widget_created_already", true)    // 이미 설정 되어 있는 위젯임을 명시
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(this)
    }
}

/**
 * AppWidget 서비스를 중지 시킨다.
 * @param context 사용자 컨텍스트
 */
fun Context.stopAppWidgetService() {
    val context = this
    context.stopService(Intent(context, AppWidgetService::class.java))
}
