/*
 * Provider for the 4x3 widget, pairing widget_layout_4x3 with a twelve-item limit.
 */
package com.skt.sh.ui.control.widget.provider

import com.skt.sh.R

class WidgetProvider4x3 : BaseAppWidgetProvider() {

    override val layoutResourceId = R.layout.widget_layout_4x3

    override val maxItemCount = WIDGET_MAX_ITEM_4x3
}
