/*
 * Builds the RemoteViews for a quick-connect home-screen widget from a user's device list. create
 * first starts icon loading for devices of service type B or D, then maps devices to control items
 * and drops unknown ones. If no items remain it returns a no-device layout whose tap opens
 * settings. Otherwise it lays the items out in rows of four, with an optional add tile. The shared
 * showLoading flag decides whether the progress layout shows, and it is cleared once a device
 * layout has been built.
 */
package com.skt.sh.ui.control.quickconnect

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.support.annotation.IdRes
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList.UserDeviceData
import com.skt.sh.ui.activity.IntroActivity
import com.skt.sh.ui.activity.PushNotificationActivity
import com.skt.sh.ui.control.widget.AppWidgetIconLoader
import com.skt.sh.ui.control.widget.data.AddDevice
import com.skt.sh.ui.control.widget.data.AppWidgetItem
import com.skt.sh.ui.control.widget.data.ControlItem
import com.skt.sh.ui.control.widget.data.UnknownItem
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.getDeviceControlIntent
import com.skt.sh.util.getRefreshAppWidgetIntent
import com.skt.sh.util.sendUpdateAppWidget
import com.skt.sh.util.toActivityPendingIntent

private const val TAG = "QuickConnect.RemoteViewFactory"
private const val ITEMS_IN_ROW = 4

class QuickConnectRemoteViewFactory(private val context: Context) {

    /**
     * Always -1 here; it is passed both to sendUpdateAppWidget when icons finish loading and to
     * every device control intent.
     */
    private val appWidgetId = -1

    fun create(devices: List<UserDeviceData>): RemoteViews {
        AppLogger.d(TAG, ">> create")

        // Icon loading starts before items are mapped, and its completion callback requests a
        // widget update, which prompts another build.
        prepareIcons(devices)

        val items = devices
                .map { ControlItem.of(context, it) }
                .filterNot { it is UnknownItem }
                .toMutableList<AppWidgetItem>()
        // Every device may be filtered out as UnknownItem, so an empty result here still leads to
        // the no-device layout.
        return if (items.size != 0) createDeviceIconRemoteViews(items) else createNoDeviceRemoteViews()
    }

    private fun createDeviceIconRemoteViews(items: MutableList<AppWidgetItem>): RemoteViews {
        // Only one AddDevice tile is appended, and only when the last row is short. For example, 6
        // items become 7, giving rows of 4 and 3. With exactly 8 items no add tile appears.
        if (items.size % ITEMS_IN_ROW != 0) items.add(AddDevice)

        val views = RemoteViews(context.packageName, R.layout.layout_quick_connect)
        views.setOnClickPendingIntent(R.id.logo_icon, onLogoClick())
        views.setOnClickPendingIntent(R.id.refresh_icon, onRefreshClick())
        views.setOnClickPendingIntent(R.id.setting_icon, onAddIconClick())
        views.setViewVisibility(R.id.control_panel, VISIBLE)

        // Clears earlier rows so the appends below start from an empty container.
        views.removeAllViews(R.id.device_icon_container)

        // Each pass takes up to four items from the front, adds them as one row and removes them.
        // The loop ends when the list is empty.
        while (true) {
            val widgetItems = items.take(ITEMS_IN_ROW)
            if (widgetItems.isEmpty()) {
                // showLoading is read only after all rows are added and is then reset, so a true
                // value shows the progress layout for just this one build.
                views.setViewVisibility(R.id.progress_layout, if (showLoading) VISIBLE else GONE)
                showLoading = false
                return views
            }
            addRow(views, widgetItems)
            items.removeAll(widgetItems)
        }
    }

    private fun addRow(views: RemoteViews, widgetItems: List<AppWidgetItem>) {
        val row = RemoteViews(context.packageName, R.layout.layout_quick_connect_row)

        // take(ITEMS_IN_ROW) caps a row at four items, so index stays within 0 to 3 and
        // containerIdAt never throws here.
        widgetItems.forEachIndexed { index, item ->
            val containerId = containerIdAt(index)
            row.addView(containerId, toRemoteViews(item))
        }

        views.addView(R.id.device_icon_container, row)
    }

    @IdRes
    private fun containerIdAt(index: Int): Int {
        // Maps a slot position in the row layout to its cell id. Any index outside 0 to 3 throws.
        return when (index) {
            0 -> R.id.icon1
            1 -> R.id.icon2
            2 -> R.id.icon3
            3 -> R.id.icon4
            else -> throw IllegalArgumentException("No place for order $index")
        }
    }

    private fun createNoDeviceRemoteViews(): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.layout_quick_connect_no_device)
        views.setOnClickPendingIntent(R.id.no_device_layout, onAddIconClick())
        return views
    }

    private fun prepareIcons(devices: List<UserDeviceData>) {
        // Only service types "B" and "D" get widget icons prepared. Other devices are still mapped
        // in create.
        val allSupportWidgets = devices
                .filter { it.svcType == "B" || it.svcType == "D" }

        val iconIds = arrayListOf<String>()
        // Normal icon ids come first, then dim ones. Kinds that map to "none" are left out of
        // both.
        iconIds.addAll(allSupportWidgets.map { DeviceUtils.getWidgetIcon(it.widgetKindCd) }.filterNot { it == "none" })
        iconIds.addAll(allSupportWidgets.map { DeviceUtils.getWidgetDimIcon(it.widgetKindCd) }.filterNot { it == "none" })

        AppWidgetIconLoader.prepare(iconIds) {
            sendUpdateAppWidget(context, appWidgetId)
        }
    }

    private fun onAddIconClick(): PendingIntent? {
        // The activity and the refresh broadcast share this request code, but activity and
        // broadcast PendingIntents are kept apart by Android. FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing one.
        val requestCode = TAG.hashCode()
        val launchIntent = Intent(context, PushNotificationActivity::class.java)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchIntent.putExtra("code", "setting_quick_connect")
        return PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun onRefreshClick(): PendingIntent? {
        return PendingIntent.getBroadcast(context, TAG.hashCode(), getRefreshAppWidgetIntent(context, AppWidgetManager.INVALID_APPWIDGET_ID), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun onLogoClick(): PendingIntent? {
        val launchIntent = Intent(context, IntroActivity::class.java)
        launchIntent.action = Intent.ACTION_MAIN
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        return launchIntent.toActivityPendingIntent(context)
    }

    private fun onDeviceIconClick(appWidgetId: Int, userDeviceData: UserDeviceData): PendingIntent? {
        return PendingIntent.getBroadcast(
                context,
                userDeviceData.hashCode(),
                getDeviceControlIntent(context, appWidgetId, userDeviceData),
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun toRemoteViews(userDevice: AppWidgetItem): RemoteViews {
        // AddDevice is matched by equality as a single object. Items that are neither AddDevice
        // nor ControlItem throw.
        if (userDevice == AddDevice) {
            val views = RemoteViews(context.packageName, R.layout.layout_quick_connect_add_icon)
            setupAddIcons(views)
            return views
        } else if (userDevice is ControlItem) {
            val views = RemoteViews(context.packageName, R.layout.layout_quick_connect_icon)
            setupDeviceIcons(views, userDevice)
            return views
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    private fun setupAddIcons(views: RemoteViews) {
        views.setOnClickPendingIntent(R.id.add_device, onAddIconClick())
    }

    private fun setupDeviceIcons(views: RemoteViews, item: ControlItem) {
        // A loaded bitmap wins; otherwise the item's resource icon is used.
        if (item.iconBitmap != null) {
            views.setImageViewBitmap(R.id.device_icon, item.iconBitmap)
        } else {
            views.setImageViewResource(R.id.device_icon, item.iconResId)
        }
        views.setViewVisibility(R.id.device_icon_dim, if (item.notControllable) VISIBLE else GONE)
        // setInt invokes the view's setBackgroundResource method with the item's background
        // resource.
        views.setInt(R.id.device_icon, "setBackgroundResource", item.iconBgResId)

        views.setTextViewText(R.id.device_name, item.name)
        views.setTextViewText(R.id.device_status, item.status)
        views.setOnClickPendingIntent(R.id.device_layout, onDeviceIconClick(appWidgetId, item.data))
    }

    companion object {
        /**
         * Shared by all instances. It is cleared only on the device-icon path, so the no-device
         * layout leaves it unchanged.
         */
        var showLoading = false
    }
}
