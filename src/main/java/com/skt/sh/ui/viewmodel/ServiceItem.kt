/*
 * A service entry whose icon and hasNew observables sit outside the constructor, so equals,
 * hashCode and copy ignore them.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable

data class ServiceItem(
        val type: String,
        val available: Boolean,
        val label: String,
        val pageUrl: String
) {
    val icon = ObservableField<Drawable>()
    val hasNew = ObservableBoolean()
}
