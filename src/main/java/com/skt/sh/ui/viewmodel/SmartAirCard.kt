/*
 * Holds one home smart-air card's display values: an overall status, temperature, humidity and
 * dust readings with their own statuses, and background and link URLs. It maps the overall status
 * to a text colour and keeps an observable background drawable for binding.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import com.skt.sh.R

class SmartAirCard(
    val viewModel: HomeCardViewModel,
    val warningText: String,
    val totalMainText: String,
    val totalSubText: String,
    val totalStatus: Int,
    val temperatureDegree: String,
    val temperatureStatus: Int,
    val humidityDegree: String,
    val humidityStatus: Int,
    val dustDegree: String,
    val dustStatus: Int,
    val bgImageUrl: String,
    val linkUrl: String
): CardItem() {

    @ColorRes
    val totalMainTextColor: Int = when (totalStatus) {
        1 -> R.color.text_color_smart_air_good
        2 -> R.color.text_color_smart_air_normal
        3 -> R.color.text_color_smart_air_bad
        4 -> R.color.text_color_smart_air_very_bad
        else -> R.color.text_color_smart_air_none
    }

    /**
     * Starts empty and is set after construction.
     */
    val background = ObservableField<Drawable>()
}
