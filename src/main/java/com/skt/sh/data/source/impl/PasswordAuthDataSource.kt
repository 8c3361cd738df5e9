/*
 * Implements AuthDataSource for the password flow, where each request carries a login id next to
 * the mobile number. requestAuthNumber reads the id from idLiveData, stores it in authId, and
 * sends ReqSmsAuthNumberForPassword. requestAuth later reuses that stored authId with certNo in
 * ReqSmsAuthForPassword, so requestAuthNumber must run first. Both methods fill a Callback through
 * block, run pre, send the request, and route the result to errors, or to default and then success
 * or failure, ending with post.
 */
package com.skt.sh.data.source.impl

import android.arch.lifecycle.LiveData
import com.skt.sh.data.source.AuthDataSource
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqSmsAuthForPassword
import com.skt.sh.network.model.ReqSmsAuthNumberForPassword

/**
 * idLiveData is only read once, at the moment requestAuthNumber is called, not observed, so later
 * changes to it do not affect an id already stored.
 */
class PasswordAuthDataSource(private val idLiveData: LiveData<String>) :
    AuthDataSource {

    /**
     * Set only by requestAuthNumber. If requestAuth runs before it, reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var authId: String

    override fun requestAuth(mobileNo: String, certNo: String, block: (Callback<ReqBase.ResBase>) -> Unit) {

        ReqSmsAuthForPassword().apply {
            // Uses the id captured during the last requestAuthNumber call, not the current
            // idLiveData value.
            loginId = authId
            userMobileNo = mobileNo
            this.certNo = certNo
            showLoading = true

        }.also {
            val callback = Callback<ReqBase.ResBase>()
            // Handlers must be added inside block, which runs before pre and before the request is
            // sent.
            block(callback)

            callback.pre.forEach { it.invoke() }

            it.request(object : HttpRequestTask.OnNetworkResponseListener {
                // On a network failure, errors receive the response with resultCode and then post
                // runs. default, success and failure are not called.
                override fun onNetworkFail(response: ReqBase.ResBase, resultCode: Int) {
                    callback.errors.forEach { error ->
                        error.invoke(response, resultCode)
                    }

                    callback.post.forEach { post ->
                        post.invoke()
                    }
                }

                override fun onNetworkSuccess(response: ReqBase.ResBase) {

                    callback.default.forEach { default ->
                        default.invoke(response)
                    }

                    // Only resultCd 1 counts as success. Any other value, such as 0, runs failure
                    // after default.
                    if (response.resultCd != 1) {
                        callback.failure.forEach { failure ->
                            failure.invoke(response)
                        }
                    } else {
                        callback.success.forEach { success ->
                            success.invoke(response)
                        }
                    }

                    callback.post.forEach { post ->
                        post.invoke()
                    }

                }
            })

        }
    }

    override fun requestAuthNumber(mobileNo: String, block: (Callback<ReqBase.ResBase>) -> Unit) {

        // A null LiveData value becomes an empty id, so the request is still sent and authId is
        // always initialized after this line.
        authId = idLiveData.value ?: ""

        ReqSmsAuthNumberForPassword().apply {
            loginId = authId
            userMobileNo = mobileNo
            osKindCd = "AND"
            showLoading = true
        }.also {

            val callback = Callback<ReqBase.ResBase>()

            // block runs before pre and the request, so the caller's handlers are in place before
            // any list is walked.
            block(callback)

            callback.pre.forEach { it.invoke() }

            it.request(object : HttpRequestTask.OnNetworkResponseListener {
                override fun onNetworkFail(response: ReqBase.ResBase, resultCode: Int) {
                    callback.errors.forEach { error ->
                        error.invoke(response, resultCode)
                    }

                    callback.post.forEach { post ->
                        post.invoke()
                    }
                }

                override fun onNetworkSuccess(response: ReqBase.ResBase) {

                    callback.default.forEach { default ->
                        default.invoke(response)
                    }

                    // As in requestAuth, resultCd 1 runs success and any other value runs failure,
                    // both after default and before post.
                    if (response.resultCd != 1) {
                        callback.failure.forEach { failure ->
                            failure.invoke(response)
                        }
                    } else {
                        callback.success.forEach { success ->
                            success.invoke(response)
                        }
                    }

                    callback.post.forEach { post ->
                        post.invoke()
                    }

                }
            })
        }
    }

}
