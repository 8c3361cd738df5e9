/*
 * Provider for the 4x4 widget, pairing widget_layout_4x4 with a sixteen-item limit.
 */
package com.skt.sh.ui.control.widget.provider

import com.skt.sh.R

class WidgetProvider4x4 : BaseAppWidgetProvider() {

    override val layoutResourceId = R.layout.widget_layout_4x4

    override val maxItemCount = WIDGET_MAX_ITEM_4x4
}
