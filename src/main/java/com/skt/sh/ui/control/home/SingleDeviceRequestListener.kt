/*
 * Dispatches the result of a device control request to the callback's handler lists. Default
 * handlers always run first, then failure handlers when resultCd is not 1 or success handlers
 * otherwise, and post handlers last. A transport failure runs the error handlers with the code,
 * then the post handlers.
 */
package com.skt.sh.ui.control.home

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceControlDevice

/**
 * 디바이스 : requestControl API 리스너

 * Description: 스마트홈 장치 제어
 */
class SingleDeviceRequestListener(private val callback: Callback<ReqDeviceControlDevice.ResDeviceControlDevice>) : HttpRequestTask.OnNetworkResponseListener {

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val res = response as ReqDeviceControlDevice.ResDeviceControlDevice

        callback.default.forEach {
            it(res)
        }

        if (res.resultCd != 1) {
            callback.failure.forEach {
                it(res)
            }
        } else {
            callback.success.forEach {
                it(res)
            }
        }

        callback.post.forEach {
            it()
        }

    }

    override fun onNetworkFail(response: ReqBase.ResBase, errorCode: Int) {
        callback.errors.forEach {
            it(response as ReqDeviceControlDevice.ResDeviceControlDevice, errorCode)
        }

        callback.post.forEach {
            it()
        }
    }
}
