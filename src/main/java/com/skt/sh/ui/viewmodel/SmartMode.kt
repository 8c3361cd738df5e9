/*
 * Wraps one smart-mode item from the village main response for the list, with an observable
 * background.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import com.skt.sh.network.model.ReqCommonVillageMain

data class SmartMode(val data: ReqCommonVillageMain.SmartModeItem): SmartModeListItem() {
    val background = ObservableField<Drawable>()
}
