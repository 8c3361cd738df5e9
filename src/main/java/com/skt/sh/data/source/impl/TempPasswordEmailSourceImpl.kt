/*
 * Sends a temporary-password request built from the login id, phone number and nickname, and
 * reports the outcome through a Callback that the caller fills in. The caller's block registers
 * handlers and the pre handlers run; then the request goes out. A network failure runs the error
 * handlers, then post. A response runs default, then success or failure by result code, then post.
 */
package com.skt.sh.data.source.impl

import com.skt.sh.data.source.TempPasswordDataSource
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase.ResBase
import com.skt.sh.network.model.ReqMemberSendTempPwd

class TempPasswordEmailSourceImpl : TempPasswordDataSource {
    override fun requestTemporaryPasswordViaEmail(
        loginId: String,
        nickName: String,
        phoneNumber: String,
        block: (Callback<ResBase>) -> Unit,
    ) {
        val item = ReqMemberSendTempPwd().apply {
            this.loginId = loginId
            userMobileNo = phoneNumber
            userNickNm = nickName
            paramFlg = "E"
        }.apply {
            Callback<ResBase>().also {
                // The caller's block must run first, because it is what registers the handlers
                // that the following lines read.
                block(it)
                it.pre.forEach { preLogic -> preLogic.invoke() }
                this.request(object : HttpRequestTask.OnNetworkResponseListener {
                    override fun onNetworkFail(response: ResBase, code: Int) {
                        it.errors.forEach { errorLogic -> errorLogic.invoke(response, code) }
                        it.post.forEach { postLogic -> postLogic.invoke() }
                    }

                    override fun onNetworkSuccess(response: ResBase) {
                        it.default.forEach { defaultLogic -> defaultLogic.invoke(response) }
                        // Only a resultCd of 1 counts as success; any other value, such as 0, goes
                        // to the failure handlers.
                        if (response.resultCd != 1) {
                            it.failure.forEach { failLogic -> failLogic.invoke(response) }
                        } else {
                            it.success.forEach { successLogic -> successLogic.invoke(response) }
                        }
                        // Post handlers run after either outcome here and after network failures
                        // too.
                        it.post.forEach { postLogic -> postLogic.invoke() }
                    }
                })
            }
        }
    }
}
