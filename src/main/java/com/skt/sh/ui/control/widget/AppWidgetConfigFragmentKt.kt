/*
 * Shared column count for the widget device grid.
 */
package com.skt.sh.ui.control.widget

const val APP_WIDGET_DEVICE_SPAN_COUNT = 3
