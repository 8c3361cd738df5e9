/*
 * Provider for the 1x1 widget, pairing widget_layout_1x1 with a one-item limit.
 */
package com.skt.sh.ui.control.widget.provider

import com.skt.sh.R

class WidgetProvider1x1 : BaseAppWidgetProvider() {

    override val layoutResourceId = R.layout.widget_layout_1x1

    override val maxItemCount = WIDGET_MAX_ITEM_1x1
}
