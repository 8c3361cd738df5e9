/*
 * Card item holding a village name, dongHo and link URL alongside a HomeCardViewModel, plus an
 * observable background drawable that bindings can watch.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class ExpVillageMemberCard(val viewModel: HomeCardViewModel,
                           val villageName : String,
                           val dongHo: String,
                           val linkUrl : String) :
    CardItem() {
    val background = ObservableField<Drawable>()
}
