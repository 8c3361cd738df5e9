/*
 * Item limits for each widget size; each equals columns times rows, for example 4x3 gives 12.
 */
@file:JvmName("BaseAppWidgetProviderKt")

package com.skt.sh.ui.control.widget.provider

const val WIDGET_MAX_ITEM_1x1 = 1
const val WIDGET_MAX_ITEM_2x1 = 2
const val WIDGET_MAX_ITEM_4x1 = 4
const val WIDGET_MAX_ITEM_4x2 = 8
const val WIDGET_MAX_ITEM_4x3 = 12
const val WIDGET_MAX_ITEM_4x4 = 16
