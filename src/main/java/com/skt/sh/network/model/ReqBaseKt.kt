/*
 * Picks a user-facing error string for a failed request from the network outcome and the response.
 */
@file:JvmName("ReqBaseKt")

package com.skt.sh.network.model

import android.content.Context
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants

/**
 * Connectivity codes win over the response; otherwise an absent or empty resultMsg falls back to
 * server_error.
 */
fun ReqBase.ResBase?.errorMessage(context: Context, netType: Int) = when (netType) {
    SmartHomeConstants.NETWORK_NOT_AVAILABLE -> context.getString(R.string.network_not_available)
    SmartHomeConstants.NETWORK_FAIL -> context.getString(R.string.server_error)
    else -> if (this?.resultMsg.isNullOrEmpty()) context.getString(R.string.server_error)
    else this!!.resultMsg
}
