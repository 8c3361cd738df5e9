/*
 * Provider for the 4x2 widget, pairing widget_layout_4x2 with an eight-item limit.
 */
package com.skt.sh.ui.control.widget.provider

import com.skt.sh.R

class WidgetProvider4x2 : BaseAppWidgetProvider() {

    override val layoutResourceId = R.layout.widget_layout_4x2

    override val maxItemCount = WIDGET_MAX_ITEM_4x2
}
