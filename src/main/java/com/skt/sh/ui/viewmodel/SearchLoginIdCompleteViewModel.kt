/*
 * Shows the result of looking up login ids by mobile number: searchId sends the request, and its
 * response fills userIdList with masked ids separated by blank lines, then sets loaded. exist
 * follows userIdList and is true when any id came back; confirm uses it to either close the screen
 * or open SelectJoinTypeActivity.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.content.Intent

import com.skt.sh.network.model.ReqMemberSearchLoginId
import com.skt.sh.ui.activity.SelectJoinTypeActivity
import com.skt.sh.util.AppLogger

class SearchLoginIdCompleteViewModel(app: Application) : BaseViewModel(app) {
    val loaded = MutableLiveData<Boolean>()
    val userIdList = MutableLiveData<String>()
    val exist: LiveData<Boolean> = Transformations.map(userIdList) { it.isNotEmpty() }

    // Masks the local part of an e-mail style id after its first three characters.
    private fun encryptId(loginId: String): String {
        val encryptId = StringBuilder()

        try {
            // Destructuring needs at least two parts, so an id with no "@" (or with an empty part
            // after it, as in "abc@") throws here, and the catch keeps the id unmasked; parts
            // after a second "@" are dropped.
            val (beforeAt, afterAt) = loginId.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for ((charCount, c) in beforeAt.withIndex()) {
                when (charCount) {
                    in 0..2 -> encryptId.append(beforeAt[charCount])
                    else -> encryptId.append("*")
                }
            }

            encryptId.append("@")
            encryptId.append(afterAt)
        } catch (e: Exception) {
            AppLogger.exception(e)
            encryptId.append(loginId)
        }

        return encryptId.toString()
    }
    private fun onReceiveSearchLoginIdResponse(response: ReqMemberSearchLoginId.ResMemberSearchLoginId) {
        // An empty result list gives an empty string, which makes exist false.
        userIdList.value = response.resultList.joinToString("\n\n") { encryptId(it.loginId) }
        loaded.value = true
    }

    fun searchId(mobileNo: String) {
        ReqMemberSearchLoginId().also {
            it.userMobileNo = mobileNo
        }.request<ReqMemberSearchLoginId.ResMemberSearchLoginId> {
            default { onReceiveSearchLoginIdResponse(this) }
            errors { code -> onNetworkError(code, this) }
        }
    }

    fun confirm() {
        when {
            exist.value!! -> finishActivity()
            else -> startActivity(Intent(context, SelectJoinTypeActivity::class.java), true)
        }
    }

    sealed class Command
}
