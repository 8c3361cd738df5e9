/*
 * Card item with a fixed apartment name and address, plus background and icon drawables filled in
 * later through observable fields.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class ResidentCard(val aptName: String, val residentialAddress: String) : CardItem() {
    val background = ObservableField<Drawable>()
    val aptIcon = ObservableField<Drawable>()
}
