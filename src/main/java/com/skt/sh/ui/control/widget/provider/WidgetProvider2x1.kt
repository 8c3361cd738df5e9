/*
 * Provider for the 2x1 widget, pairing widget_layout_2x1 with a two-item limit.
 */
package com.skt.sh.ui.control.widget.provider

import com.skt.sh.R

class WidgetProvider2x1 : BaseAppWidgetProvider() {

    override val layoutResourceId = R.layout.widget_layout_2x1

    override val maxItemCount = WIDGET_MAX_ITEM_2x1
}
