package com.skt.sh.ui.control.regist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.skt.sh.R
import com.skt.sh.util.AppLogger
import com.skt.sh.util.ToastHelper

class DeviceRegisterStoSLGEFragment : DeviceRegisterStoSLg2Fragment() {

    /**
     * Set in onViewCreated; sign-in and onDestroyView both depend on it, so neither may run before
     * the view exists.
     */
    private lateinit var googleApiClient: GoogleApiClient

    private var thirdPartyType: String? = null

    private var frontUrl: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestId()
                .build()

        googleApiClient = GoogleApiClient.Builder(context!!)
                .enableAutoManage(activity!!, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        if (url.startsWith(LGE_THIRD_PARTY_LOGIN_URL)) {
            val uri: Uri = Uri.parse(url)

            thirdPartyType = uri.getQueryParameter(LGE_THIRD_PARTY_LOGIN_QUERY_THIRD_PARTY_TYPE)
            frontUrl = uri.query!!.substring(uri.query!!.indexOf(LGE_THIRD_PARTY_LOGIN_QUERY_FRONT_URL)
                    + LGE_THIRD_PARTY_LOGIN_QUERY_FRONT_URL.length + 1)

            googleSdkSignIn()
            return true
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun googleSdkSignIn() {
        val activity = activity ?: return
        val signInIntent: Intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        activity.startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN)
    }

    private fun handleGoogleSignInResult(data: Intent?) {
        // Cancellation and errors both come back as a result that is not a success, and its status
        // code goes into the toast.
        val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

        if (result.isSuccess) {
            // Signed in successfully, pass the account id and token on to the front page.
            val acct: GoogleSignInAccount? = result.signInAccount

            try {
                val uri = Uri.parse(frontUrl)
                // The original query is passed through encoded. Only the three new parameters are
                // encoded by the builder.
                webView.loadUrl(Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path)
                        .encodedQuery(uri.query)
                        .appendQueryParameter("thirdPartyId", acct!!.id)
                        .appendQueryParameter("thirdPartyToken", acct.idToken)
                        .appendQueryParameter("thirdParty", thirdPartyType)
                        .toString())
            } catch (e: Exception) {
                AppLogger.report(e)

                // Reports the error and falls back to url so the page is not left blank.
                webView.loadUrl(url)
            }

        } else {
            // show error message
            context?.let {
                ToastHelper.showToast(it.getString(R.string.lge_google_sign_in_failed, result.status.statusCode))
            }
            webView.loadUrl(url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is ignored; the sign-in result alone decides success.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            handleGoogleSignInResult(data)
        }
    }

    override fun onDestroyView() {
        googleApiClient.stopAutoManage(activity!!)
        googleApiClient.disconnect()
        super.onDestroyView()
    }

    companion object {
        private const val LGE_THIRD_PARTY_LOGIN_URL = "interface://thirdpartylogin"
        private const val LGE_THIRD_PARTY_LOGIN_QUERY_THIRD_PARTY_TYPE = "third_party_type"
        private const val LGE_THIRD_PARTY_LOGIN_QUERY_FRONT_URL = "front_url"

        private const val REQUEST_GOOGLE_SIGN_IN = 1000;
    }

}
