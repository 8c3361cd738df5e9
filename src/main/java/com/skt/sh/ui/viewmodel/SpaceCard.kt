/*
 * Holds one space's home card data and keeps its shown description in step with status: it starts
 * as the devices text and is replaced by each later status value.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class SpaceCard(val viewModel: HomeCardViewModel,
                      val spaceNo: Int,
                      val name: String,
                      val devices: String,
                      val hasDevice: Boolean,
                      val linkUrl: String): CardItem() {
    val status = MutableLiveData<String>()

    val description = ObservableField<String>()
    val background = ObservableField<Drawable>()

    init {
        description.set(devices)

        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // status lives.
        status.observeForever {
            description.set(it)
        }
    }
}
