/*
 * Declares two authentication requests, one taking id and password and one taking a phone number.
 * Each passes its result to a plain function that receives a Callback<ReqBase.ResBase>.
 */
package com.skt.sh.data.source

import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase

interface AuthDataSource {
    fun requestAuth(
        id: String,
        password: String,
        callback: (Callback<ReqBase.ResBase>) -> Unit
    )

    fun requestAuthNumber(
        phone: String,
        callback: (Callback<ReqBase.ResBase>) -> Unit
    )
}
