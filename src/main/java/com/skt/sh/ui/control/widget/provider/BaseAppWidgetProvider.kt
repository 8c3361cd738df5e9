/*
 * Shared widget provider logic. Subclasses give a layout and an item limit, and onUpdate renders
 * each valid id through AppWidgetRemoteViewFactory. onDeleted clears AppWidgetStorage for each id,
 * and update and disable events are rebroadcast to AppWidgetBroadcastReceiver.
 */
package com.skt.sh.ui.control.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.skt.sh.ui.control.widget.AppWidgetRemoteViewFactory
import com.skt.sh.ui.control.widget.AppWidgetStorage
import com.skt.sh.ui.control.widget.service.AppWidgetBroadcastReceiver
import com.skt.sh.util.AppLogger

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * Uses the runtime subclass name so that logs name the concrete provider.
     */
    private val tag = javaClass.simpleName

    abstract val layoutResourceId: Int

    abstract val maxItemCount: Int

    private fun sendToReceiver(
        context: Context, action: String
    ) {
        Intent(context, AppWidgetBroadcastReceiver::class.java).apply {
            this.action = action
            context.sendBroadcast(this)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        AppLogger.i(tag, ">> onDeleted: ${appWidgetIds.contentToString()}")

        // Each removed id goes to AppWidgetStorage.delete before the framework callback runs.
        appWidgetIds.forEach { id ->
            AppWidgetStorage.delete(id)
        }

        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        AppLogger.i(tag, ">> onDisabled")

        // Android calls onDisabled once the last widget of this provider is removed. The receiver
        // gets a custom action.
        sendToReceiver(context, "com.skt.sh.action.WIDGET_DISABLED")

        super.onDisabled(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        AppLogger.i(tag, ">> onUpdate: ${appWidgetIds.contentToString()}")

        appWidgetIds.forEach {
            // Invalid ids are skipped. Each valid id gets a factory built with this size's layout
            // and limit.
            if (it != AppWidgetManager.INVALID_APPWIDGET_ID) {
                val factory = AppWidgetRemoteViewFactory(
                    context, it, layoutResourceId, maxItemCount
                )

                appWidgetManager.updateAppWidget(it, factory.create())
            }
        }

        // Sent once after the loop, even when the array is empty.
        sendToReceiver(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE)
    }
}
