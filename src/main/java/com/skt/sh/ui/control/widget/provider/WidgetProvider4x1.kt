/*
 * Provider for the 4x1 widget, pairing widget_layout_4x1 with a four-item limit.
 */
package com.skt.sh.ui.control.widget.provider

import com.skt.sh.R

class WidgetProvider4x1 : BaseAppWidgetProvider() {

    override val layoutResourceId = R.layout.widget_layout_4x1

    override val maxItemCount = WIDGET_MAX_ITEM_4x1
}
