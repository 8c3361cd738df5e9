/*
 * A home banner card with an optional url and an observable background drawable.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class BannerCard(val viewModel: HomeCardViewModel, val url: String?) : CardItem(){
    val background = ObservableField<Drawable>()
}
