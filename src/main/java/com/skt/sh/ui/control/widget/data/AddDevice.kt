package com.skt.sh.ui.control.widget.data

/**
 * Do not add field in this class.
 */
object AddDevice : AppWidgetItem()
