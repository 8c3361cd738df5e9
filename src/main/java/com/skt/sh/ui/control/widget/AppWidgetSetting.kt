/*
 * Holds one widget's saved settings; the defaults give a white theme, normal text, 50 percent
 * background transparency and the creation time as the last update.
 */
package com.skt.sh.ui.control.widget

/**
 * uid holds the widget id, which AppWidgetStorage.update passes as the first argument.
 */
data class AppWidgetSetting(
    val uid: Int,
    val useConfirmPopup: Boolean,
    val theme: Int = APP_WIDGET_THEME_WHITE,
    val fontSize: Int = FONT_SIZE_NORMAL,
    val backgroundTransparency: Int = 50,
    val lastUpdateTime: Long = System.currentTimeMillis()
) {
}
