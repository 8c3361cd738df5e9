/*
 * Delivers a complex device-control response to the handler lists of a Callback. On network
 * failure, each errors handler gets the response and the code, and then the post handlers run. On
 * success, the default handlers run first, then the failure or success handlers picked by
 * resultCd, and the post handlers run last.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceControlDevice

class DeviceControlComplexResponseListener(
    private val callback: Callback<ReqDeviceControlDevice.ResDeviceControlDevice>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        for (error in callback.errors) {
            (error as (ReqDeviceControlDevice.ResDeviceControlDevice, Int) -> Unit)(
                response as ReqDeviceControlDevice.ResDeviceControlDevice,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDeviceControlDevice.ResDeviceControlDevice
        for (default in callback.default) {
            // After the "as" cast above, response is smart-cast to ResDeviceControlDevice, so the
            // handlers receive the same object as result.
            default(response)
        }

        // Exactly 1 means success; any other value, for example -1, goes to the failure handlers,
        // and both branches are followed by post.
        if (result.resultCd != 1) {
            for (failure in callback.failure) {
                failure(response)
            }
        } else {
            for (success in callback.success) {
                success(response)
            }
        }

        for (finish in callback.post) {
            finish()
        }
    }
}
