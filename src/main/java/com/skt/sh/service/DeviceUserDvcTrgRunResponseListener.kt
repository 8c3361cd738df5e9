/*
 * Forwards the response of a user device trigger-run request to the handler lists held in a
 * Callback. On network failure, each errors handler receives the response and the code, and then
 * post runs. On success, the default handlers run on every result, then resultCd picks the failure
 * or success handlers. The post handlers come last on both paths.
 */
package com.skt.sh.service

import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceUserDvcTrgRun

class DeviceUserDvcTrgRunResponseListener(
    private val callback: Callback<ReqDeviceUserDvcTrgRun.ResDeviceUserDvcTrgRun>
) : HttpRequestTask.OnNetworkResponseListener {
    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // A handler in errors that does not take both the response and an Int code fails when it
        // is invoked here.
        for (error in callback.errors) {
            (error as (ReqDeviceUserDvcTrgRun.ResDeviceUserDvcTrgRun, Int) -> Unit)(
                response as ReqDeviceUserDvcTrgRun.ResDeviceUserDvcTrgRun,
                responseCode
            )
        }

        for (finish in callback.post) {
            finish()
        }
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        val result = response as ReqDeviceUserDvcTrgRun.ResDeviceUserDvcTrgRun
        for (default in callback.default) {
            default(result)
        }

        // Only a resultCd of 1 is treated as success, and any other value, for example 0, reaches
        // the failure handlers.
        if (result.resultCd != 1) {
            for (failure in callback.failure) {
                failure(result)
            }
        } else {
            for (success in callback.success) {
                success(result)
            }
        }

        for (finish in callback.post) {
            finish()
        }
    }
}
