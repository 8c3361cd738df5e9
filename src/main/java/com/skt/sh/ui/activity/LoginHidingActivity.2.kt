package com.skt.sh.ui.activity

import android.content.Intent
import com.skt.sh.network.model.ReqAladdinMemberLogin.ResAladdinMemberLogin
import com.skt.sh.network.model.ReqCompanyTidLogin.ResCompanyTidLogin
import com.skt.sh.network.model.v5.ReqMemberChangeTidV5.ResMemberChangeTidV5
import com.skt.sh.network.model.v5.ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5
import com.skt.sh.network.model.v7.ReqMemberLoginV7.ResMemberLoginV7
import com.skt.sh.util.AppLogger

private const val REQUEST_REGISTER_AFTER_TID_JOIN = 10000

/**
 * Both "result" and "result_cd" carry the same code, so the caller can read either key.
 */
private fun ResAladdinMemberLogin.toResultIntent(appCallReason: String?): Intent =
    Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("user_cert_tkn_val", userCertTknVal)
        putExtra("app_call_reason", appCallReason)
    }

private fun ResCompanyTidLogin.toResultIntent(appCallReason: String?): Intent =
    Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("user_cert_tkn_val", userCertTknVal)
        putExtra("app_call_reason", appCallReason)
    }

/**
 * extra_b2b_out is true only when the body has outB2bInfo. A null body leaves the user fields null
 * and the flag false.
 */
private fun ResMemberLoginV7.toResultIntent(tidTknVal: String?, isAutoLogin: Boolean): Intent =
    Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("result_user_stat", body?.userStatCd)
        putExtra("tid_tid_tkn_val", tidTknVal)
        putExtra("is_auto_login", isAutoLogin)
        putExtra("result_user_id", body?.userId)
        putExtra("extra_b2b_out", body?.outB2bInfo != null)
    }

private fun ResAladdinMemberLogin.log() {
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< ALADDIN LOGIN SUCCESS <<<<<<<<<<<<<<<<<<<<")
    AppLogger.d("SmartHome", "resultCd : $resultCd")
    AppLogger.d("SmartHome", "userIdEncoded : $userIdEncoded")
    // Logs "****" when a token exists and "null" when it does not, so the token value never
    // reaches the log.
    AppLogger.d("SmartHome", "userCertTknVal : ${userCertTknVal?.let { "****" }}")
    AppLogger.d("SmartHome", "userNickNm : $userNickNm")
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< LOGIN END <<<<<<<<<<<<<<<<<<<<")
}

private fun ResCompanyTidLogin.log() {
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< ALADDIN LOGIN SUCCESS <<<<<<<<<<<<<<<<<<<<")
    AppLogger.d("SmartHome", "resultCd : $resultCd")
    AppLogger.d("SmartHome", "userIdEncoded : $userIdEncoded")
    AppLogger.d("SmartHome", "userCertTknVal : ${userCertTknVal?.let { "****" }}")
    AppLogger.d("SmartHome", "userNickNm : $userNickNm")
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< LOGIN END <<<<<<<<<<<<<<<<<<<<")
}

/**
 * Expects a non-null body. A null body throws at the first body!! access.
 */
private fun ResMemberLoginV7.log() {
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< LOGIN SUCCESS <<<<<<<<<<<<<<<<<<<<")
    AppLogger.d("SmartHome", "resultCd : $resultCd")
    AppLogger.d("SmartHome", "userAuthCd : ${body!!.userAuthCd}")
    AppLogger.d("SmartHome", "detailCd : ${body!!.detailCd}")
    AppLogger.d("SmartHome", "prodNm : ${body!!.prodNm}")
    AppLogger.d("SmartHome", "hstId : ${body!!.hstId}")
    AppLogger.d("SmartHome", "ukyAddScrbYn : ${body!!.ukyAddScrbYn}")
    AppLogger.d("SmartHome", "ukyUseYn : ${body!!.ukyUseYn}")
    AppLogger.d("SmartHome", "b2bUseYn : ${body!!.b2bUseYn}")
    AppLogger.d("SmartHome", "smartVillageYn : ${body!!.smartVillageYn}")
    AppLogger.d("SmartHome", "smartVillageApproveYn : ${body!!.smartVillageApproveYn}")
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< LOGIN END <<<<<<<<<<<<<<<<<<<<")
}

/**
 * Unlike the login results, these flags come from the caller rather than from the response.
 */
private fun ResMemberChangeTidV5.toResultIntent(isB2bOut: Boolean, isAccountManagerTidChange: Boolean): Intent {
    return Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("extra_b2b_out", isB2bOut)
        putExtra("account_manager_tid_change", isAccountManagerTidChange)
    }
}

private fun ResMemberRegisterTidMemberV5.toResultIntent(isB2bOut: Boolean, isAccountManagerTidChange: Boolean): Intent {
    return Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("extra_b2b_out", isB2bOut)
        putExtra("account_manager_tid_change", isAccountManagerTidChange)
    }
}
