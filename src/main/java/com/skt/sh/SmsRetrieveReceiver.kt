/*
 * Receives SMS Retriever broadcasts from Google Play services and passes the result to one
 * optional listener. On success the listener gets the SMS text, and on timeout it gets a callback.
 * Any other status or action is only logged. The listener comes from the constructor or is
 * replaced through onAuthNumberReceived.
 */
package com.skt.sh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.skt.sh.util.AppLogger

class SmsRetrieveReceiver(private var listener: OnAuthNumberReceivedListener? = null) : BroadcastReceiver() {

    interface OnAuthNumberReceivedListener {
        fun onAuthNumberReceived(authNumber: String)
        fun onTimeoutReceived()
    }

    companion object {
        const val ACTION_SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    }

    /**
     * Overwrites any listener set earlier; the new listener's timeout callback is empty, so
     * timeouts are no longer reported after this call.
     */
    fun onAuthNumberReceived(handler: (authNumber: String) -> Unit) {
        this.listener = object : OnAuthNumberReceivedListener {
            override fun onAuthNumberReceived(authNumber: String) {
                handler(authNumber)
            }

            override fun onTimeoutReceived() {
            }

        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.d(this@SmsRetrieveReceiver, ">> onReceive")
        AppLogger.d(this@SmsRetrieveReceiver, " # action: ${intent.action}")

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            // A matching broadcast must carry extras, since the !! throws when they are absent.
            val extras = intent.extras!!
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
            AppLogger.d(this@SmsRetrieveReceiver, " # action: ${status.statusCode}")

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    listener?.apply {
                        // The whole message body is handed on unparsed; extracting the number is
                        // left to the listener.
                        onAuthNumberReceived(extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String)
                    }
                }

                CommonStatusCodes.TIMEOUT -> {
                    listener?.apply {
                        onTimeoutReceived()
                    }
                }
                else -> {

                }
            }
        }
    }

}
