/*
 * Declares one request that takes id, name and email and reports through a block with a
 * Callback<ReqBase.ResBase> receiver.
 */
package com.skt.sh.data.source

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase

interface TempPasswordDataSource {
    fun requestTemporaryPasswordViaEmail(
        id: String,
        name: String,
        email: String,
        callback: Callback<ReqBase.ResBase>.() -> Unit
    )
}
