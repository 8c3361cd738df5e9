package com.skt.sh.ui.control.widget

/**
 * uid receives the app widget id; the defaults match AppWidgetStorage.update's.
 */
data class AppWidgetSetting(
    val uid: Int,
    val useConfirmPopup: Boolean,
    val theme: Int = 0,
    val fontSize: Int = 0,
    val backgroundTransparency: Int = 50,
    val lastUpdateTime: Long = System.currentTimeMillis()
) {
}
