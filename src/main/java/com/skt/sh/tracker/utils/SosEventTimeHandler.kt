/*
 * Keeps one pending SOS countdown per device address and, when it expires, either sends an
 * emergency request to the police service or marks the SOS as overdue. countDown schedules a
 * CountDownTimer on the handler. After 20 seconds the timer posts its own address back as a
 * message, and handleMessage looks the timer up again, so a deleteTimer call in between cancels
 * the outcome. Callers fill in location and the police flag on the timer obtained through
 * getTimer.
 */
package com.skt.sh.tracker.utils

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCustomerEmgPortable112
import com.skt.sh.util.AppLogger

class SosEventTimeHandler {

    companion object {
        private const val TAG = "Tracker.SosEventTimeHandler"
        private const val COUNTDOWN_TIME = 20000L // 20 seconds

        val instance by lazy { SosEventTimeHandler() }
    }

    /**
     * Keyed by address. An entry stays until deleteTimer or trigger removes it, so an overdue
     * timer still blocks a new countDown for that address.
     */
    private val countDownEventList = HashMap<String, CountDownTimer>()

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that first
     * reads instance.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            countDownEventList[msg.obj]?.let {
                if (it.isPoliceNoti) {
                    AppLogger.d(TAG, "! request noti to POLICE")
                    trigger(it)
                } else {
                    AppLogger.d(TAG, "! pending sos")
                    // The timer is neither triggered nor removed here; the entry stays with
                    // isOverTime set for later callers of getTimer.
                    it.isOverTime = true
                }
            }
        }
    }

    fun countDown(address: String, rtnDvcId: String) {
        AppLogger.i(TAG, ">> countDown[$address]: $rtnDvcId")
        // A second call for the same address keeps the first timer and its remaining delay.
        if (countDownEventList[address] != null) {
            AppLogger.d(TAG, "! already started")
            return
        }

        CountDownTimer(address, rtnDvcId).run {
            countDownEventList[address] = this
            handler.postDelayed(this, COUNTDOWN_TIME)
        }
    }


    fun deleteTimer(address: String): Boolean {
        AppLogger.i(TAG, ">> deleteTimer: $address")
        if (countDownEventList[address] == null) {
            AppLogger.d(TAG, "!! timer for $address is not exist")
            return false
        }

        // Cancels the Runnable if it has not run yet; a message it already posted then finds no
        // entry and does nothing.
        countDownEventList.remove(address)?.let { handler.removeCallbacks(it) }
        return true
    }

    fun getTimer(address: String?) = address?.let { countDownEventList[it] }

    fun trigger(timer: CountDownTimer) {
        sendCustomerEmergencyRequest(
                timer.rtnDvcId, timer.rsdcLatLoca, timer.rsdcLongLoca
        )
        // Removing the entry lets a later countDown for the same address start a new timer.
        deleteTimer(timer.address)
    }

    private fun sendCustomerEmergencyRequest(
            rtnDvcId: String, rsdcLatLoca: String?, rsdcLongLoca: String?
    ) {
        ReqCustomerEmgPortable112().run {
            this.rtnDvcId = rtnDvcId
            this.rsdcLatLoca = rsdcLatLoca
            this.rsdcLongLoca = rsdcLongLoca

            val callback = Callback<ReqCustomerEmgPortable112.ResCustomerEmgPortable112>()
            // Callback hooks run in this order: pre first. On failure, errors then post. On
            // success, default, then failure when resultCd is not 1 or success when it is, then
            // post.
            callback.pre.forEach {
                it.invoke()
            }

            this.request(object : HttpRequestTask.OnNetworkResponseListener {
                override fun onNetworkFail(response: ReqBase.ResBase, errCode: Int) {
                    callback.errors.forEach {
                        it.invoke(response as ReqCustomerEmgPortable112.ResCustomerEmgPortable112,
                                errCode)
                    }

                    callback.post.forEach {
                        it.invoke()
                    }
                }

                override fun onNetworkSuccess(response: ReqBase.ResBase) {
                    val res = response as ReqCustomerEmgPortable112.ResCustomerEmgPortable112
                    callback.default.forEach {
                        it.invoke(res)
                    }

                    if (res.resultCd != 1) {
                        callback.failure.forEach {
                            it.invoke(res)
                        }
                    } else {
                        callback.success.forEach {
                            it.invoke(res)
                        }
                    }

                    callback.post.forEach {
                        it.invoke()
                    }
                }

            })
        }
    }

    inner class CountDownTimer(
            var address: String, var rtnDvcId: String
    ) : Runnable {

        var rsdcLatLoca: String = ""
        var rsdcLongLoca: String = ""
        var isOverTime: Boolean = false
        var isPoliceNoti: Boolean = false

        override fun run() {
            // Posting the address rather than the timer lets handleMessage fetch the current
            // entry, which is missing once deleteTimer has run.
            handler.obtainMessage(0, this.address).sendToTarget()
        }

        fun setLatLocation(latLocation: String) {
            rsdcLatLoca = latLocation
        }

        fun setLongLocation(longLocation: String) {
            rsdcLongLoca = longLocation
        }

        fun setPoliceNoti(value: String) {
            // Only "Y" in any case enables police notification, so "y" counts, while "N" or any
            // other value clears it.
            isPoliceNoti = !TextUtils.isEmpty(value) && "Y".equals(value, true)
        }
    }
}
