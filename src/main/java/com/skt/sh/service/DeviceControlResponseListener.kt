/*
 * Sends a device-control response through a Callback's handler lists. A failed call gives every
 * errors handler the cast response together with its code. On success, every default handler runs,
 * then resultCd selects the failure or the success handlers. The post handlers are the final step
 * of both paths, so cleanup placed there always runs.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceControlDevice

class DeviceControlResponseListener(
    private val callback: Callback<ReqDeviceControlDevice.ResDeviceControlDevice>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // The response must be a ResDeviceControlDevice; otherwise the cast throws before any
        // errors or post handler runs.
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
            // Passing response works because the earlier "as" cast smart-casts it, so each handler
            // gets the same instance as result.
            default(response)
        }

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
