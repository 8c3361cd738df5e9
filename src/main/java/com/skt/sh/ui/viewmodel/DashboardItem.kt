/*
 * Holds one dashboard entry: title, description, link URL and b2bTypeCd.
 */
package com.skt.sh.ui.viewmodel

data class DashboardItem(
    val title: String,
    val desc: String,
    val linkUrl: String,
    val b2bTypeCd: String
)
