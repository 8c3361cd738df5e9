/*
 * Implements AuthDataSource with two server requests: one sends a mobile number to ask for an
 * authentication number, the other sends the number with certNo to check it. Each method builds
 * its request, passes a new Callback to the caller's block so handlers can be registered, and runs
 * the pre handlers. It then sends the request and walks the matching handler lists for the
 * outcome. Both the failure and the success path end with the post handlers.
 */
package com.skt.sh.data.source.impl

import com.skt.sh.data.source.AuthDataSource
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqMemberUserCertification
import com.skt.sh.network.model.ReqSmsAuthNumber

class MemberCertificationDataSource : AuthDataSource {

    /**
     * Builds ReqMemberUserCertification from mobileNo and certNo as given, with no checks here, so
     * blank strings are sent unchanged.
     */
    override fun requestAuth(mobileNo: String, certNo: String, block: (Callback<ReqBase.ResBase>) -> Unit) {

        ReqMemberUserCertification().apply {
            this.mobileNo = mobileNo
            this.certNo = certNo
        }.also {

            val callback = Callback<ReqBase.ResBase>()
            // block must run before pre and request, so every handler it adds is already in the
            // lists when they are walked.
            block(callback)

            callback.pre.forEach { it.invoke() }

            it.request(object : HttpRequestTask.OnNetworkResponseListener {
                override fun onNetworkFail(response: ReqBase.ResBase, resultCode: Int) {
                    // A network failure runs only errors and then post. default, failure and
                    // success are skipped, and only errors also receive the numeric resultCode.
                    callback.errors.forEach { it.invoke(response, resultCode) }
                    callback.post.forEach { it.invoke() }
                }

                override fun onNetworkSuccess(response: ReqBase.ResBase) {
                    callback.default.forEach { it.invoke(response) }

                    // Only resultCd 1 goes to success. Any other value, for example 0 or 2, goes
                    // to failure, and in both cases default has already seen the response.
                    if (response.resultCd != 1) {
                        callback.failure.forEach { it.invoke(response) }
                    } else {
                        callback.success.forEach { it.invoke(response) }
                    }

                    // post runs on every success-path outcome after the branch, matching the
                    // failure path, so paired pre/post work is always closed.
                    callback.post.forEach { it.invoke() }
                }
            })
        }
    }

    /**
     * Same handler order as requestAuth, but ReqSmsAuthNumber carries only mobileNo.
     */
    override fun requestAuthNumber(mobileNo: String, block: (Callback<ReqBase.ResBase>) -> Unit) {

        ReqSmsAuthNumber().apply {
            this.mobileNo = mobileNo
        }.also {

            val callback = Callback<ReqBase.ResBase>()

            block(callback)

            callback.pre.forEach { it.invoke() }

            it.request(object : HttpRequestTask.OnNetworkResponseListener {
                override fun onNetworkFail(response: ReqBase.ResBase, resultCode: Int) {
                    callback.errors.forEach { it.invoke(response, resultCode) }
                    callback.post.forEach { it.invoke() }
                }

                override fun onNetworkSuccess(response: ReqBase.ResBase) {
                    callback.default.forEach { it.invoke(response) }

                    if (response.resultCd != 1) {
                        callback.failure.forEach { it.invoke(response) }
                    } else {
                        callback.success.forEach { it.invoke(response) }
                    }

                    callback.post.forEach { it.invoke() }
                }
            })
        }
    }

}
