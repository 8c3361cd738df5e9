/*
 * Handles login and logout for both account kinds, TID and the app's own id and password, choosing
 * between them through TidManager checks. Auto-login, token requests, logout cleanup and handing a
 * token to the nugu app all read the stored credentials from Preferences.
 */
package com.skt.sh.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.ReqMemberLogout
import com.skt.sh.thirdparty.onepass.OnePass
import com.skt.sh.ui.activity.LoginHidingActivity
import java.net.URLEncoder

object LoginSession {

    @JvmStatic
    fun initialize() {
        // No-op
    }

    @JvmStatic
    fun isAutoLogin(): Boolean =
        when {
            // With TID in use only the saved TID flag counts, matched to "Y" ignoring case;
            // otherwise both a saved id and a saved password are needed.
            TidManager.tidUseYn() -> "Y".equals(Preferences.getTidAutoLoginYn(), true)
            TextUtils.isEmpty(Preferences.getLoginId()) -> false
            TextUtils.isEmpty(Preferences.getLoginPassword()) -> false
            else -> true
        }

    fun getLoginToken(baseActivity: Activity, intent: Intent) {
        // On the TID path the token comes from the incoming intent, or is an empty string if that
        // extra is missing.
        val loginTokenIntent =
            if (TidManager.isTid()) LoginHidingActivity.getLoginTokenIntent(baseActivity, intent.getStringExtra("tid_tid_tkn_val").orEmpty())
            else LoginHidingActivity.getLoginTokenIntent(baseActivity, Preferences.getLoginId(), Preferences.getLoginPassword())
        // The caller's activity gets the result under REQUEST_GET_LOGIN_TOKEN.
        baseActivity.startActivityForResult(loginTokenIntent, SmartHomeConstants.REQUEST_GET_LOGIN_TOKEN)
    }

    fun onLogout(context: Context) {
        // The extra clear applies only to TID accounts, and every account's data is cleared before
        // the app is reinitialised.
        if (TidManager.isTid()) Preferences.clearShLoginData()
        Preferences.clearAllUserData()

        AppInitializer.init(context, false) // 로그아웃 후 app을 다시 초기화
        sendUpdateAppWidget(context)
        OnePass.stopService()
    }

    @JvmStatic
    fun requestLogout(listener: HttpRequestTask.OnNetworkResponseListener?) {
        ReqMemberLogout().request(listener)
    }

    fun sendLoginToken(context: Context, loginToken: String) {
        // Account type, id and token are each URL-encoded, so a token a+b/c appears as a%2Bb%2Fc
        // in the query.
        val shTokenDeepLinkUri = if (TidManager.isTid()) String.format(
                "nugu://open_page/service_login/smarthome?account_type=%1\$s&id=%2\$s&loginToken=%3\$s",
                URLEncoder.encode("tId", "UTF-8"), URLEncoder.encode(Preferences.getTidLoginId(), "UTF-8"), URLEncoder.encode(loginToken, "UTF-8"))
            else String.format(
                "nugu://open_page/service_login/smarthome?account_type=%1\$s&id=%2\$s&loginToken=%3\$s",
                URLEncoder.encode("smarthomeId", "UTF-8"), URLEncoder.encode(Preferences.getLoginId(), "UTF-8"), URLEncoder.encode(loginToken, "UTF-8"))

        AppLogger.d(this, ">> sendLoginToken()")

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shTokenDeepLinkUri))
        // With no app to handle the nugu link, the failure is reported instead of throwing, and
        // NEW_TASK is set because context need not be an Activity.
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            AppLogger.report(IllegalStateException("Can not resolve nugu intent"))
        }
    }
}
