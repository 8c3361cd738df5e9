package com.skt.sh.ui.control.widget

private const val TAG = "AppWidget.RemoteViewFactory"

/**
 * Stored in AppWidgetSetting.fontSize; AppWidgetStorage.update defaults to FONT_SIZE_NORMAL.
 */
const val FONT_SIZE_NORMAL = 0
const val FONT_SIZE_LARGE = 1

private const val FONT_SIZE_STATUS_NORMAL = 10f
private const val FONT_SIZE_STATUS_LARGE = 12f
private const val FONT_SIZE_TITLE_NORMAL = 11f
private const val FONT_SIZE_TITLE_LARGE = 13f

const val APP_WIDGET_THEME_WHITE: Int = 0
const val APP_WIDGET_THEME_BLACK: Int = 1

private const val WIDGET_ROW_COUNT = 4
