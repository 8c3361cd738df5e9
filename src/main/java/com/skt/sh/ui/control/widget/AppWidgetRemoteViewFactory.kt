/*
 * Builds the RemoteViews tree for one home-screen widget from its stored setting and device list.
 * The constructor reads both from AppWidgetStorage and fixes the theme, logo, background alpha and
 * text sizes. It also turns the devices into items, adds a trailing add-device item when there is
 * room, and may request the server icon list. Callers set showLoading and forceUpdate and then
 * call create, which picks one state: network error, login prompt, empty list, loading or the item
 * grid. setWidgetItem fills the grid, asks AppWidgetIconLoader for device icons, and sends another
 * widget update once those loads finish.
 */
package com.skt.sh.ui.control.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.IdRes
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.RemoteViews
import com.skt.sh.R
import com.skt.sh.network.model.ReqModularizeGetIconList
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.activity.AppWidgetConfigActivity
import com.skt.sh.ui.activity.IntroActivity
import com.skt.sh.ui.control.widget.data.AddDevice
import com.skt.sh.ui.control.widget.data.AppWidgetItem
import com.skt.sh.ui.control.widget.data.ControlItem
import com.skt.sh.ui.control.widget.data.UnknownItem
import com.skt.sh.ui.control.widget.service.AppWidgetBroadcastReceiver
import com.skt.sh.ui.control.widget.service.AppWidgetPopupService
import com.skt.sh.util.AppLogger
import com.skt.sh.util.isAutoLoginReady
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.TidManager
import com.skt.sh.util.getDeviceControlIntent
import com.skt.sh.util.getMaxWidgetItemCount
import com.skt.sh.util.getWidgetResourceId
import com.skt.sh.util.sendUpdateAppWidget
import java.text.SimpleDateFormat
import java.util.Date

private const val TAG = "AppWidget.RemoteViewFactory"

/**
 * Values of AppWidgetSetting.fontSize; only FONT_SIZE_LARGE switches to the larger text.
 */
const val FONT_SIZE_NORMAL = 0
const val FONT_SIZE_LARGE = 1

private const val FONT_SIZE_STATUS_NORMAL = 10f
private const val FONT_SIZE_STATUS_LARGE = 12f
private const val FONT_SIZE_TITLE_NORMAL = 11f
private const val FONT_SIZE_TITLE_LARGE = 13f

/**
 * Values of AppWidgetSetting.theme; any value other than APP_WIDGET_THEME_BLACK is drawn with the
 * white theme.
 */
const val APP_WIDGET_THEME_WHITE: Int = 0
const val APP_WIDGET_THEME_BLACK: Int = 1

private const val WIDGET_ROW_COUNT = 4

class AppWidgetRemoteViewFactory(
        private val context: Context,
        private val appWidgetId: Int,
        private val layoutResId: Int,
        private val itemMaxCount: Int
) {
    companion object {
        /**
         * Looks up the layout resource and item capacity for the widget id, so callers only need
         * to pass the id.
         */
        fun get(context: Context, appWidgetId: Int): AppWidgetRemoteViewFactory {
            val layoutResId = getWidgetResourceId(context, appWidgetId)
            val itemMaxCount = getMaxWidgetItemCount(context, appWidgetId)

            return AppWidgetRemoteViewFactory(context, appWidgetId, layoutResId, itemMaxCount)
        }
    }

    /**
     * Null when no setting row exists. In that case the init block and create fall back to the
     * white theme, normal text and the empty-list state.
     */
    private val setting = AppWidgetStorage.getSettingOf(appWidgetId)
    private val logoResId: Int
    private val backgroundResId: Int
    private val backgroundAlpha: Int
    private val deviceTitleTextSize: Float
    private val deviceStatusTextSize: Float
    /**
     * Read once at construction, before the init block runs, which depends on it.
     */
    private val devices = AppWidgetStorage.getAllDevicesOf(appWidgetId)
    private val widgetItems: List<AppWidgetItem>

    /**
     * Alpha maps the 0 to 100 transparency percent onto 0 to 255. The default 50 gives 50 / 100f *
     * 255 = 127.5, which truncates to 127, the same value the null-setting branch uses.
     */
    init {
        when (setting) {
            null -> {
                logoResId = R.drawable.icon_widget_logo_01
                backgroundResId = R.drawable.bg_appwidget_white
                backgroundAlpha = (0.5F * 255).toInt()

                deviceTitleTextSize = 11F
                deviceStatusTextSize = 10F
            }
            else -> {
                backgroundResId = if (isWhiteTheme()) R.drawable.bg_appwidget_white else R.drawable.bg_appwidget_black
                logoResId = if (isWhiteTheme()) R.drawable.icon_widget_logo_01 else R.drawable.icon_widget_logo_01_white
                backgroundAlpha = (setting.backgroundTransparency / 100f * 255).toInt()

                deviceTitleTextSize = if (isFontNormal()) 11F else 13F
                deviceStatusTextSize = if (isFontNormal()) 10F else 12F
            }
        }

        // Devices whose item is an UnknownItem are dropped. With itemMaxCount 8 and five remaining
        // items, the add-device item makes six; eight items get no add item.
        val items = devices.map { ControlItem.of(context, it) }.filter { it !is UnknownItem }.toMutableList<AppWidgetItem>()

        // >> Append add-device item
        if (items.size < itemMaxCount) {
            items.add(AddDevice)
        }

        widgetItems = items

        // >> check to re-download icon if invalid
        prepareIconCacheIfNeeded()
    }

    /**
     * The 1x1 layout shows only HH:mm, and 2x1 shows MM/dd HH:mm with no prefix. Every other
     * layout puts the widget_header_update string before MM/dd HH:mm. Formatting uses the device's
     * default time zone.
     */
    private fun formatUpdateTime(updatedAt: Long): String {
        return when (layoutResId) {
            R.layout.widget_layout_1x1 -> SimpleDateFormat("HH:mm")
            R.layout.widget_layout_2x1 -> SimpleDateFormat("MM/dd HH:mm")
            else -> SimpleDateFormat("MM/dd HH:mm")
        }.format(Date(updatedAt)).let {
            if (layoutResId == R.layout.widget_layout_1x1 || layoutResId == R.layout.widget_layout_2x1) it else "${context.getString(R.string.widget_header_update)}$it"
        }
    }

    /**
     * Reuses the device item layout but hides the device part and shows only the plus icon.
     * Tapping it broadcasts the control intent with null device data.
     */
    private fun getAddIcon(position: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_layout_item).apply {
            setViewVisibility(R.id.widget_item_plus_device_icon, View.VISIBLE)
            setViewVisibility(R.id.widget_item, View.INVISIBLE)

            setOnClickPendingIntent(R.id.widget_item_plus_device_icon, setClickIntentAction(null, position))
        }
    }

    @Suppress("SameParameterValue")
    private fun getColor(colorId: Int): Int {
        return ResourcesCompat.getColor(context.resources, colorId, null)
    }

    /**
     * Uses the loaded bitmap when there is one and the resource id otherwise. Dims the icon when
     * the device is not controllable and colors both texts by theme.
     */
    private fun getDeviceIcon(position: Int, item: ControlItem): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_layout_item).apply {
            if (item.iconBitmap != null) {
                setImageViewBitmap(R.id.widget_item_device_icon, item.iconBitmap)
            } else {
                setImageViewResource(R.id.widget_item_device_icon, item.iconResId)
            }

            setViewVisibility(R.id.widget_item_device_icon_dim, if (item.notControllable) View.VISIBLE else View.GONE)
            setImageViewResource(R.id.widget_item_device_icon_background, item.iconBgResId)

            setTextViewText(R.id.widget_item_device_name, item.name)
            setFloat(R.id.widget_item_device_name, "setTextSize", deviceTitleTextSize)

            setTextColor(R.id.widget_item_device_name, getColor(if (isWhiteTheme()) R.color.font_main else R.color.white))

            setTextViewText(R.id.widget_item_device_status, item.status)
            setFloat(R.id.widget_item_device_status, "setTextSize", deviceStatusTextSize)
            setTextColor(R.id.widget_item_device_status, getColor(if (isWhiteTheme()) R.color.font_body else R.color.divider))

            // Each cell gets its own request code; widget 7 at position 3 gets 703. Android treats
            // PendingIntents whose intents differ only in extras as the same, so the distinct code
            // keeps each cell's device data separate. FLAG_CANCEL_CURRENT replaces any earlier
            // PendingIntent for that cell.
            @Suppress("LocalVariableName") val PIN = appWidgetId * 100 + position
            val intent = getDeviceControlIntent(context, appWidgetId, item.data)
            val action = PendingIntent.getBroadcast(context, PIN, intent, PendingIntent.FLAG_CANCEL_CURRENT)

            setOnClickPendingIntent(R.id.widget_item_device_icon, action)
            setOnClickPendingIntent(R.id.widget_item_device_name, action)
        }
    }

    /**
     * This when is an expression with no else branch, so a new AppWidgetItem subtype needs its own
     * branch here before the code compiles.
     */
    private fun getRemoteView(position: Int, item: AppWidgetItem): RemoteViews {
        return when (item) {
            is ControlItem -> getDeviceIcon(position, item)
            AddDevice -> getAddIcon(position)
        }
    }

    private fun isFontNormal(): Boolean {
        // FONT_SIZE_LARGE selects the larger text. A missing setting counts as normal.
        return if (setting != null) setting.fontSize != FONT_SIZE_LARGE else true
    }

    private fun isWhiteTheme(): Boolean {
        // APP_WIDGET_THEME_BLACK selects the dark theme. A missing setting counts as white.
        return if (setting != null) setting.theme != APP_WIDGET_THEME_BLACK else true
    }

    /**
     * Only devices with svcType B or D contribute URLs. Their normal icons and dim icons are
     * joined, normal icons first, and entries equal to none are dropped. When all loads finish, an
     * update for this widget id is sent.
     */
    private fun prepareDeviceIcon() {
        val iconsUrl = devices.filter { it.svcType == "B" || it.svcType == "D" }
            .map { DeviceUtils.getWidgetIcon(it.widgetKindCd) }
            .filter { it != "none" }
        val dimIconsUrl = devices.filter { it.svcType == "B" || it.svcType == "D" }
            .map { DeviceUtils.getWidgetDimIcon(it.widgetKindCd) }
            .filter { it != "none" }
        val iconsUrls = sequence {
            yieldAll(iconsUrl)
            yieldAll(dimIconsUrl)
        }

        AppWidgetIconLoader.prepare(iconsUrls.toList()) {
            sendUpdateAppWidget(context, appWidgetId)
        }
    }

    /**
     * Uses the dim door-lock icon lookup as a probe. If it returns non-null, nothing happens.
     * Otherwise the icon list is fetched without a loading indicator, parsed on a new thread, and
     * a widget update is sent through the overload that takes no widget id. This runs from the
     * constructor, so every factory built while the probe is null sends its own request.
     */
    private fun prepareIconCacheIfNeeded() {
        @Suppress("LocalVariableName")
        val View_DOOR_LOCK_dim = DeviceUtils.getWidgetDimIcon(DeviceUtils.DeviceKind.DOORLOCK.value)
        if (View_DOOR_LOCK_dim != null)
            return

        // >> icon cache is broken
        val request = ReqModularizeGetIconList().apply {
            showLoading = false
        }

        request.request<ReqModularizeGetIconList.ResModularizeGetIconList> {
            success {
                Thread {
                    DeviceUtils.parseImgURL(body)

                    sendUpdateAppWidget(context)
                }.start()
            }
        }
    }

    /**
     * Clears every container the layout has: one for 1x1 and 4x1, two for 2x1 and 4x2, three for
     * 4x3 and four for 4x4. Afterwards the containers hold only the views setWidgetItem adds. Any
     * other layout is left unchanged.
     */
    private fun removeContainer(rv: RemoteViews) {
        when (layoutResId) {
            R.layout.widget_layout_1x1, R.layout.widget_layout_4x1 -> {
                rv.removeAllViews(R.id.container_0)
            }
            R.layout.widget_layout_2x1, R.layout.widget_layout_4x2 -> {
                rv.removeAllViews(R.id.container_0)
                rv.removeAllViews(R.id.container_1)
            }
            R.layout.widget_layout_4x3 -> {
                rv.removeAllViews(R.id.container_0)
                rv.removeAllViews(R.id.container_1)
                rv.removeAllViews(R.id.container_2)
            }
            R.layout.widget_layout_4x4 -> {
                rv.removeAllViews(R.id.container_0)
                rv.removeAllViews(R.id.container_1)
                rv.removeAllViews(R.id.container_2)
                rv.removeAllViews(R.id.container_3)
            }
        }
    }

    /**
     * Opens the config activity for this widget, with an extra marking the widget as already
     * created. Using the widget id as the request code gives each widget its own config intent.
     */
    private fun setClickConfig(widget: RemoteViews, appWidgetId: Int, @IdRes viewId: Int) {
        val intent = Intent(context, AppWidgetConfigActivity::class.java).apply {
            putExtra("appWidgetId", appWidgetId)
            putExtra("extra_widget_created_already", true)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val action = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        widget.setOnClickPendingIntent(viewId, action)
    }

    /**
     * Uses the same per-cell request code formula as getDeviceIcon; data is null for the add item.
     */
    private fun setClickIntentAction(data: ReqWidgetSetVillageList.UserDeviceData?, position: Int): PendingIntent {
        @Suppress("LocalVariableName") val PIN = appWidgetId * 100 + position
        val intent = getDeviceControlIntent(context, appWidgetId, data)

        return PendingIntent.getBroadcast(context, PIN, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Launches the app's entry activity the way the launcher does. It is used for the header logo
     * and for the login button when TID is not in use.
     */
    private fun setClickLogo(widget: RemoteViews, @IdRes viewId: Int) {
        val intent = Intent(context, IntroActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        val action = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        widget.setOnClickPendingIntent(viewId, action)
    }

    /**
     * Broadcasts the refresh action with the widget id to AppWidgetBroadcastReceiver.
     */
    private fun setClickRefresh(widget: RemoteViews, @IdRes viewId: Int) {
        val intent = Intent(context, AppWidgetBroadcastReceiver::class.java).apply {
            putExtra("appWidgetId", appWidgetId)
            action = "com.skt.sh.action.WIDGET_REFRESH"
        }
        val action = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        widget.setOnClickPendingIntent(viewId, action)
    }

    /**
     * From Android O on, a background app may not start an ordinary service, so the popup service
     * is started through getForegroundService there and through getService on older versions. The
     * request code is 0 for every widget.
     */
    private fun setClickTidGuide(widget: RemoteViews, @IdRes viewId: Int) {
        val intent = Intent(context, AppWidgetPopupService::class.java).apply {
            action = "com.skt.sh.action.WIDGET_DEVICE_CONTROL"
            putExtra("extra_widget_popup_type", "popup_error_type_tid_login")
            putExtra("appWidgetId", appWidgetId)
        }
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        widget.setOnClickPendingIntent(viewId, action)
    }

    /**
     * Shows the progress overlay; the items are built underneath it only when forceUpdate is set.
     */
    private fun setLoading(widget: RemoteViews) {
        widget.setViewVisibility(R.id.progress_layout, View.VISIBLE)

        if (forceUpdate)
            setWidgetItem(widget)
    }

    /**
     * Also removes the click on the setting button by passing a null PendingIntent.
     */
    private fun setNetworkUnavailable(widget: RemoteViews) {
        widget.setViewVisibility(R.id.progress_layout, View.GONE)
        widget.setViewVisibility(R.id.items_layout, View.GONE)
        widget.setViewVisibility(R.id.error_layout, View.VISIBLE)
        widget.setViewVisibility(R.id.error_network, View.VISIBLE)
        widget.setTextColor(R.id.error_network, getColor(if (isWhiteTheme()) R.color.font_main else R.color.divider))
        widget.setViewVisibility(R.id.error_login_empty_layout, View.GONE)
        widget.setOnClickPendingIntent(R.id.widget_header_setting, null)
    }

    /**
     * The 1x1 layout gets its own shorter title string. The content text also acts as a button
     * that opens the config screen.
     */
    private fun setNoDevices(widget: RemoteViews) {
        widget.setViewVisibility(R.id.progress_layout, View.GONE)
        widget.setViewVisibility(R.id.widget_header_info_layout, View.GONE)
        widget.setViewVisibility(R.id.widget_header_logo, View.VISIBLE)
        widget.setViewVisibility(R.id.items_layout, View.GONE)
        widget.setViewVisibility(R.id.error_layout, View.VISIBLE)
        widget.setViewVisibility(R.id.error_network, View.GONE)
        widget.setViewVisibility(R.id.error_login_empty_layout, View.VISIBLE)
        widget.setTextColor(R.id.error_title, getColor(if (isWhiteTheme()) R.color.font_main else R.color.divider))
        widget.setTextColor(R.id.error_content, getColor(if (isWhiteTheme()) R.color.font_main else R.color.divider))
        if (layoutResId == R.layout.widget_layout_1x1) {
            widget.setTextViewText(R.id.error_title, context.getString(R.string.widget_error_item_empty_1x1))
        } else {
            widget.setTextViewText(R.id.error_title, context.getString(R.string.widget_error_item_empty))
        }
        widget.setTextViewText(R.id.error_content, context.getString(R.string.widget_config_btn))
        setClickConfig(widget, appWidgetId, R.id.error_content)
    }

    /**
     * Uses the same layout as setNoDevices but with login strings. The button opens the TID login
     * popup when TidManager.tidUseYn() is true and the launcher activity otherwise.
     */
    private fun setNotLoggedIn(widget: RemoteViews) {
        widget.setViewVisibility(R.id.progress_layout, View.GONE)
        widget.setViewVisibility(R.id.widget_header_info_layout, View.GONE)
        widget.setViewVisibility(R.id.widget_header_logo, View.VISIBLE)
        widget.setViewVisibility(R.id.items_layout, View.GONE)
        widget.setViewVisibility(R.id.error_layout, View.VISIBLE)
        widget.setViewVisibility(R.id.error_network, View.GONE)
        widget.setViewVisibility(R.id.error_login_empty_layout, View.VISIBLE)
        widget.setTextColor(R.id.error_title, getColor(if (isWhiteTheme()) R.color.font_main else R.color.divider))
        widget.setTextColor(R.id.error_content, getColor(if (isWhiteTheme()) R.color.font_main else R.color.divider))
        if (layoutResId == R.layout.widget_layout_1x1) {
            widget.setTextViewText(R.id.error_title, context.getString(R.string.widget_error_login_1x1))
        } else {
            widget.setTextViewText(R.id.error_title, context.getString(R.string.widget_error_login))
        }
        widget.setTextViewText(R.id.error_content, context.getString(R.string.widget_login_btn))
        if (TidManager.tidUseYn()) {
            setClickTidGuide(widget, R.id.error_content)
        } else {
            setClickLogo(widget, R.id.error_content)
        }
    }

    /**
     * Places widgetItems into the layout's containers. In 1x1 and 2x1, items go straight into
     * containers: item 0 into container_0, and item 1 plus any later items into container_1. Wider
     * layouts put four items in each row view, by index % 4, and add each finished row to the next
     * container. With six items, indexes 0 to 3 fill container_0 and indexes 4 and 5 fill
     * container_1. After the fourth row, every further row goes into container_3.
     */
    private fun setWidgetItem(widget: RemoteViews) {
        // >> preload icons
        prepareDeviceIcon()

        val rowResId = R.layout.widget_layout_row

        var count = 0
        var rv = RemoteViews(context.packageName, rowResId)
        var containerId = 0

        // Containers are cleared before the loop adds any views.
        removeContainer(widget)

        widgetItems.forEachIndexed { index, item ->
            val view = getRemoteView(index, item)

            when (layoutResId) {
                R.layout.widget_layout_1x1, R.layout.widget_layout_2x1 -> {
                    containerId = when (count) {
                        0 -> R.id.container_0
                        1 -> R.id.container_1
                        else -> containerId
                    }

                    count++
                    widget.addView(containerId, view)
                }
                R.layout.widget_layout_4x1, R.layout.widget_layout_4x2,
                R.layout.widget_layout_4x3, R.layout.widget_layout_4x4 -> {
                    // count is the number of rows already placed, so it selects the container for
                    // the row being built.
                    containerId = when (count) {
                        0 -> R.id.container_0
                        1 -> R.id.container_1
                        2 -> R.id.container_2
                        3 -> R.id.container_3
                        else -> containerId
                    }

                    when (index % 4) {
                        0 -> rv.addView(R.id.row_0, view)
                        1 -> rv.addView(R.id.row_1, view)
                        2 -> rv.addView(R.id.row_2, view)
                        3 -> rv.addView(R.id.row_3, view)
                    }

                    // Indexes 3, 7, 11 and so on, and the last item, close a row. The row is added
                    // to its container once, and a fresh row view is started for the next four items.
                    if ((index != 0 && index % 4 == 3) || index == widgetItems.size - 1) {
                        widget.addView(containerId, rv)
                        count++
                        rv = RemoteViews(context.packageName, rowResId)
                    }
                }
            }
        }
    }

    /**
     * When true, setLoading also builds the item grid under the progress overlay.
     */
    var forceUpdate = false
        set(value) {
            AppLogger.d("AppWidget.RemoteViewFactory", ">> forceUpdate: $value")
            field = value
        }

    /**
     * When true and the widget has devices and a setting, create shows the loading state instead
     * of the grid.
     */
    var showLoading = false
        set(value) {
            AppLogger.d("AppWidget.RemoteViewFactory", ">> showLoading: $value")
            field = value
        }

    /**
     * The checks run in order. With no network, the login, empty and loading states are never
     * shown. A null setting shows the empty-list state even when devices are stored.
     */
    fun create(): RemoteViews {
        AppLogger.i("AppWidget.RemoteViewFactory", ">> create")
        AppLogger.d("AppWidget.RemoteViewFactory", " # appWidgetId: $appWidgetId")
        AppLogger.d("AppWidget.RemoteViewFactory", " # setting: $setting")
        AppLogger.d("AppWidget.RemoteViewFactory", " # devices: ${devices.joinToString { it.toString() }}")
        AppLogger.d("AppWidget.RemoteViewFactory", " # showLoading: $showLoading")
        AppLogger.d("AppWidget.RemoteViewFactory", " # forceUpdate: $forceUpdate")

        val widget = RemoteViews(context.packageName, layoutResId)

        // Only layouts holding four or more items get the themed logo; smaller ones keep the image
        // from the layout.
        if (itemMaxCount >= 4)
            widget.setImageViewResource(R.id.widget_header_logo, logoResId)
        widget.setImageViewResource(R.id.widget_background, backgroundResId)
        // setAlpha takes a value from 0 to 255, which matches backgroundAlpha.
        widget.setInt(R.id.widget_background, "setAlpha", backgroundAlpha)

        setClickConfig(widget, appWidgetId, R.id.widget_header_setting)
        setClickRefresh(widget, R.id.widget_header_refresh)
        setClickLogo(widget, R.id.widget_header_logo)

        // Without a setting, the header shows the current time.
        widget.setTextViewText(R.id.widget_header_time, formatUpdateTime(setting?.lastUpdateTime ?: System.currentTimeMillis()))
        widget.setTextColor(R.id.widget_header_time, getColor(if (isWhiteTheme()) R.color.font_body else R.color.divider))

        if (!CommonUtils.isAvailableNetwork()) {
            // Network unavailable
            setNetworkUnavailable(widget)
        } else if (!isAutoLoginReady(context)) {
            // Not logged-in
            setNotLoggedIn(widget)
        } else if (devices.isEmpty() || setting == null) {
            // No Devices
            setNoDevices(widget)
        } else {
            when {
                showLoading -> setLoading(widget)
                else -> {
                    widget.setViewVisibility(R.id.progress_layout, View.GONE)

                    // The 1x1 layout hides the logo while the header info is shown.
                    if (layoutResId == R.layout.widget_layout_1x1) {
                        widget.setViewVisibility(R.id.widget_header_logo, View.GONE)
                    }
                    widget.setViewVisibility(R.id.widget_header_info_layout, View.VISIBLE)
                    widget.setViewVisibility(R.id.items_layout, View.VISIBLE)
                    widget.setViewVisibility(R.id.error_layout, View.GONE)

                    // >> Set remote view items
                    widget.setInt(R.id.widget_header_setting, "setColorFilter", if (isWhiteTheme()) 0 else getColor(R.color.divider))
                    // The setting and refresh icons get a color filter of 0 on the white theme and
                    // the divider color on the dark theme.
                    widget.setInt(R.id.widget_header_refresh, "setColorFilter", if (isWhiteTheme()) 0 else getColor(R.color.divider))
                    setWidgetItem(widget)
                }
            }
        }

        return widget
    }
}
