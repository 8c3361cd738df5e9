/*
 * Adds a lastNewTime extension that parses a service's lastContentRegDtm with the view model's
 * date pattern. It returns null when the string is missing or fails to parse, and a parse failure
 * is reported first.
 */
@file:JvmName("HomeServiceViewModelKt")

package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain.SmartHomeService
import com.skt.sh.util.AppLogger
import java.text.SimpleDateFormat
import java.util.Date

val SmartHomeService.lastNewTime: Date?
    get() {
        return lastContentRegDtm?.let { s ->
            parseDate(s, HomeServiceViewModel.LAST_CONTENT_DTM_FORMAT)
        }
    }

private fun parseDate(date: String, format: String): Date? {
    var time : Date? = null
    try {
        time = SimpleDateFormat(format).parse(date)
    } catch (e: Exception) {
        AppLogger.report(e)
    }
    return time
}
