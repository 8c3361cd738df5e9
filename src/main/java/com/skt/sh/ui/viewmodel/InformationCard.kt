/*
 * Home card item holding its owning card view model, link URL, info type and an observable
 * background drawable.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class InformationCard(val viewModel: HomeCardViewModel, val linkUrl:String, val infoType:String) : CardItem() {
    val background = ObservableField<Drawable>()
}
