/*
 * Dispatches the group power-all control response to the Callback's handlers. Failures run errors
 * with the code and then post; successes run default, branch on resultCd, then post, so post
 * handlers run last on either path.
 */
package com.skt.sh.ui.control.widget

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceGroupPowerAll

/**
 * 그룹 기기 전원 일괄 제어 API 응답 처리기 (HttpRequestTask.OnNetworkResponseListener 구현)
 */
internal class ControlGroupingDeviceResponseListener(private val callback: Callback<ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll>):
        HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(res: ReqBase.ResBase, errorCode: Int) {
        // The response is cast to the group type before each errors handler runs; a response of
        // another ResBase subtype would throw ClassCastException.
        callback.errors.forEach { it(res as ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll, errorCode) }
        callback.post.forEach { it() }
    }

    override fun onNetworkSuccess(res: ReqBase.ResBase) {
        val resDeviceGroupPowerAll = res as ReqDeviceGroupPowerAll.ResDeviceGroupPowerAll

        callback.default.forEach { it(res) }
        when(resDeviceGroupPowerAll.resultCd) {
            1 -> {
                callback.success.forEach { it(res) }
            }
            else -> {
                callback.failure.forEach { it(res) }
            }
        }
        callback.post.forEach { it() }
    }
}
