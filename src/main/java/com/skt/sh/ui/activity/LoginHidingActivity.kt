/*
 * Runs a login request in an activity that shows no transition animation, then hands the outcome
 * back to its caller through setResult and finish. onCreate chooses a path: a token request
 * (company TID token or Aladdin id/password) when app_call_reason is get_login_token, or otherwise
 * requestLogin, which uses the TidManager flow or the SmartHome id/password member login.
 * Responses come in through the request lambdas or onNetworkSuccess and onNetworkFail, which
 * dispatch on the response type. A successful member login is saved to Preferences and refreshes
 * the app widget. It may open SignUpForTidUserActivity and finish later in onActivityResult.
 * loginId, loginPassword and autoLogin are set before a request is sent and read by its handlers,
 * and loginResponse must be stored before the sign-up activity returns.
 */
package com.skt.sh.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.ReqAladdinMemberLogin
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCompanyTidLogin
import com.skt.sh.network.model.ReqModularizeGetIconList
import com.skt.sh.network.model.v5.ReqMemberChangeTidV5
import com.skt.sh.network.model.v5.ReqMemberRegisterTidMemberV5
import com.skt.sh.network.model.v7.ReqMemberLoginV7
import com.skt.sh.thirdparty.onepass.OnePass
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.util.AppInitializer
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.LoginSession
import com.skt.sh.util.TidManager
import com.skt.sh.util.Preferences
import com.skt.sh.util.resetAppWidget
import com.skt.sh.util.sendUpdateAppWidget
import com.skt.sh.network.model.ReqAladdinMemberLogin.ResAladdinMemberLogin
import com.skt.sh.network.model.ReqCompanyTidLogin.ResCompanyTidLogin
import com.skt.sh.network.model.v5.ReqMemberChangeTidV5.ResMemberChangeTidV5
import com.skt.sh.network.model.v5.ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5
import com.skt.sh.network.model.v7.ReqMemberLoginV7.ResMemberLoginV7
import com.skt.sh.util.AppLogger

/**
 * Receives network callbacks for requests that name this activity as listener, and popup clicks
 * from showNetworkErrorPopup, which passes this activity as its listener.
 */
class LoginHidingActivity : BaseActivity(), HttpRequestTask.OnNetworkResponseListener, PopupListeners.SimplePopupListener {
    /**
     * Lazy, so it is built on first use after the activity exists; its tidToken is read when
     * member-login result intents are built.
     */
    private val tidManager by lazy { TidManager(this, this) }
    /**
     * Is either the literal get_login_token or an empty string, which onCreate treats as a regular
     * login; the value is also echoed as app_call_reason in token results.
     */
    private val getLoginToken by lazy { if ("get_login_token" == intent.getStringExtra("app_call_reason")) "get_login_token" else "" }
    /**
     * Both flags are read from the intent on every access with a default of false, and are only
     * echoed back in TID change and register results.
     */
    private val b2bOut: Boolean get() = intent.getBooleanExtra("extra_b2b_out", false)
    private val fromAccountManager: Boolean get() = intent.getBooleanExtra("account_manager_tid_change", false)

    /**
     * Taken from the login_id and login_password extras, or from Preferences when either extra is
     * missing; a non-empty password later marks the login as id/password in saveLoginResult.
     */
    private var loginId: String? = null
    private var loginPassword: String? = null
    /**
     * Set to true for stored-credential logins, or from LoginSession in the TID path. When true,
     * failures show a retry popup instead of returning at once.
     */
    private var autoLogin: Boolean = false

    /**
     * Assigned only in sendResultAndFinish on resultCd 1, before SignUpForTidUserActivity is
     * started, so it is set by the time handleRegisterAfterTidJoin reads it.
     */
    private lateinit var loginResponse: ReqMemberLoginV7.ResMemberLoginV7

    //TID 가입 이후 처리.
    private fun handleRegisterAfterTidJoin(resultCode: Int) {
        // RESULT_OK from the sign-up screen marks terms as agreed on the cached response, so the
        // result matches what the user just completed.
        if (resultCode == Activity.RESULT_OK) {
            loginResponse.body!!.termsAgreeYn = "Y"
            // Set by loginIntent's loginForToken argument; only then is the cached response
            // returned to the caller.
            if (intent.getBooleanExtra("login_for_token", false)) {
                setResult(Activity.RESULT_OK, loginResponse.toResultIntent(tidManager.tidToken, autoLogin))
                finish()
            } else {
                // Sends the finish action and opens the completed guide; this branch sets no
                // result of its own.
                sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))

                val intentSignUpCompleted = SignUpCompletedGuideActivity.intentOf(this)
                startActivity(intentSignUpCompleted)
            }
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * A userStatCd of REST skips the sign-up follow-up, even when fields are missing.
     */
    private fun isNotDormantAccount(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.userStatCd != "REST"
    /**
     * True only when there is no TID MDN and isCertYn is not Y in either case; for example, null
     * tidMdn with isCertYn "N" gives true, and isCertYn "y" gives false.
     */
    private fun needsMdnCertification(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.tidMdn.isNullOrEmpty() && !"Y".equals(memberLoginInfo.isCertYn, true)
    /**
     * Any value other than Y or y, null included, counts as not agreed.
     */
    private fun needsTermsAgreement(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = !"Y".equals(memberLoginInfo.termsAgreeYn, true)
    /**
     * Needs an email only when both the user email and the TID email are null or empty.
     */
    private fun needsUserEmail(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.userEmail.isNullOrEmpty() && memberLoginInfo.tidEmail.isNullOrEmpty()
    private fun needsUserNickName(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.userNickNm.isNullOrEmpty()

    /**
     * On auto login the user picks between retry, which reruns the whole requestLogin selection,
     * and giving up, which wipes user data and finishes without a result. A manual login wipes the
     * data and returns the failed response at once.
     */
    private fun onMemberLoginFailed(memberLoginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        if (autoLogin) {
            // The retry text depends on whether TID login is in use.
            val message = getString(if (TidManager.tidUseYn()) R.string.retry_tid_auto_login else R.string.retry_smarthome_auto_login)
            showMessagePopup(message = message, onNegative = {
                Preferences.setLoginId(loginId)
                Preferences.clearAllUserData()
                CommonUtils.clearNotification()
                sendUpdateAppWidget(applicationContext)
                OnePass.stopService()
                Answers.getInstance().logCustom(CustomEvent("\uc790\ub3d9 \ub85c\uadf8\uc778 \uc2e4\ud328").apply {
                    // Records which login kind failed, as TID or SMARTHOME.
                    putCustomAttribute("LOGIN_TYPE", if (TidManager.tidUseYn()) "TID" else "SMARTHOME")
                })
                sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
                finish()
            }, onPositive = {
                requestLogin()
            })
        } else {
            Preferences.setLoginId(loginId)
            Preferences.clearAllUserData()
            CommonUtils.clearNotification()
            sendUpdateAppWidget(applicationContext)
            sendResultAndFinish(memberLoginResponse)
        }
    }

    /**
     * Reads the stored user id before saveLoginResult overwrites it. If the id was A and the
     * response holds B, the widget is reset and temporary keys are cleared; if it is still A, the
     * widget is only updated.
     */
    private fun onMemberLoginSuccess(memberLoginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        val loginId = Preferences.getUserId()
        // log() and the body!! access below both require a non-null body, which this path assumes
        // for resultCd 1.
        memberLoginResponse.log()
        saveLoginResult(memberLoginResponse.body!!)

        // Fires without a loading indicator and does not hold back finishing; its response may
        // arrive after the result is sent.
        reqCommonIconList()

        AppInitializer.init(applicationContext, true)
        if (loginId != Preferences.getUserId()) {
            resetAppWidget(applicationContext)
            Answers.getInstance().logCustom(CustomEvent("\uc571\uc704\uc82f \ucd08\uae30\ud654"))
            Preferences.clearTemporaryKeys()
        }
        sendUpdateAppWidget(applicationContext)
        sendResultAndFinish(memberLoginResponse)
    }

    private fun onReceiveMemberLoginResult(memberLoginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        // Only resultCd 1 is success; any other code goes to the failure handling.
        if (memberLoginResponse.resultCd == 1) {
            onMemberLoginSuccess(memberLoginResponse)
        } else {
            onMemberLoginFailed(memberLoginResponse)
        }
    }

    /**
     * A successful registration continues straight into the TID ID_LOGIN flow; any other code
     * returns the response with the intent flags.
     */
    private fun onReceiveRegisterTidMember(v: ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5) {
        if (v.resultCd == 1) {
            tidManager.runTidFlow(TidManager.TidJobType.ID_LOGIN)
        } else {
            setResult(Activity.RESULT_OK, v.toResultIntent(b2bOut, fromAccountManager))
            finish()
        }
    }

    private fun onReceiveTidMemberChange(v: ReqMemberChangeTidV5.ResMemberChangeTidV5) {
        setResult(Activity.RESULT_OK, v.toResultIntent(b2bOut, fromAccountManager))
        finish()
    }

    /**
     * A TID error cancels the activity whatever request failed. Other errors return RESULT_OK with
     * the response's own codes for TID change and register. Any other response type, such as the
     * icon list, is ignored here.
     */
    override fun onNetworkFail(base: ReqBase.ResBase?, errorType: Int) {
        if (errorType == SmartHomeConstants.NETWORK_TID_ERROR) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // Clears stored TID data before returning, and only for the TID change failure.
        if (base is ReqMemberChangeTidV5.ResMemberChangeTidV5) {
            Preferences.clearTidData()
            setResult(Activity.RESULT_OK, base.toResultIntent(b2bOut, fromAccountManager))
            finish()
        } else if (base is ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5) {
            setResult(Activity.RESULT_OK, base.toResultIntent(b2bOut, fromAccountManager))
            finish()
        }
    }

    /**
     * Dispatches by the concrete response type; types other than these three are ignored.
     */
    override fun onNetworkSuccess(response: ReqBase.ResBase) {
        if (response is ReqMemberLoginV7.ResMemberLoginV7) {
            onReceiveMemberLoginResult(response)
        } else if (response is ReqMemberChangeTidV5.ResMemberChangeTidV5) {
            onReceiveTidMemberChange(response)
        } else if (response is ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5) {
            onReceiveRegisterTidMember(response)
        }
    }

    /**
     * Parses on a new plain thread that is never joined, so it can still be running after the
     * activity finishes.
     */
    private fun onSuccessLoadIconList(response: ReqModularizeGetIconList.ResModularizeGetIconList) {
        val urlParseThread = Thread(Runnable {
            DeviceUtils.parseImgURL(response.body)
        })
        urlParseThread.start()
    }

    private fun reqCommonIconList() {
        ReqModularizeGetIconList().apply {
            showLoading = false
            // Errors go to onNetworkFail, which acts on this response type only for
            // NETWORK_TID_ERROR.
            request<ReqModularizeGetIconList.ResModularizeGetIconList> {
                default {
                    onSuccessLoadIconList(this)
                }
                errors { errorType ->
                    onNetworkFail(this, errorType)
                }
            }
        }
    }

    /**
     * Builds the SmartHome member login from stored TID id, push endpoint and device IMEI.
     */
    private fun reqSmartHomeMemberLogin(loginId: String, loginPwd: String) {
        ReqMemberLoginV7().apply {
            tId = Preferences.getTidLoginId()
            // An empty loginId forces the LOGIN type value; otherwise the stored type is sent,
            // which is OLD when called from requestIdPasswordLogin.
            loginType = if (loginId.isEmpty()) Preferences.LoginType.LOGIN.value else Preferences.getLoginType()
            this.loginId = loginId
            this.loginPwd = loginPwd
            pushTknVal = Preferences.getPushEndpointId()
            dvcTknVal = CommonUtils.getDeviceIMEI(applicationContext)

            request<ReqMemberLoginV7.ResMemberLoginV7> {
                default {
                    onReceiveMemberLoginResult(this)
                }
                // Clears TID data on any error. On auto login, showNetworkErrorPopup takes this
                // activity as its listener, so onClick then finishes. A manual login returns the
                // error response.
                errors {
                    Preferences.clearTidData()
                    if (autoLogin) {
                        showNetworkErrorPopup(this.resultCd, this, this@LoginHidingActivity)
                    } else {
                        sendResultAndFinish(this)
                    }
                }
            }
        }
    }

    /**
     * Both success and error finish with RESULT_OK and the response codes, so the caller must
     * check result_cd; only resultCd 1 is logged.
     */
    private fun requestAladdinMemberLogin() {
        ReqAladdinMemberLogin().apply {
            this.loginId = this@LoginHidingActivity.loginId
            this.loginPwd = loginPassword
            request<ReqAladdinMemberLogin.ResAladdinMemberLogin> {
                default {
                    if (this.resultCd == 1) {
                        this.log()
                    }
                    setResult(Activity.RESULT_OK, this.toResultIntent(getLoginToken))
                    finish()
                }
                errors {
                    setResult(Activity.RESULT_OK, this.toResultIntent(getLoginToken))
                    finish()
                }
            }
        }
    }

    private fun requestCompanyTidLogin() {
        ReqCompanyTidLogin().apply {
            // The token comes from the tid_tid_tkn_val extra put by the token overload of
            // getLoginTokenIntent.
            this.tIdTknVal = intent.getStringExtra("tid_tid_tkn_val")
            request<ReqCompanyTidLogin.ResCompanyTidLogin> {
                default {
                    if (this.resultCd == 1) {
                        this.log()
                    }
                    setResult(Activity.RESULT_OK, this.toResultIntent(getLoginToken))
                    finish()
                }
                errors {
                    setResult(Activity.RESULT_OK, this.toResultIntent(getLoginToken))
                    finish()
                }
            }
        }
    }

    /**
     * If either extra is missing, both values come from Preferences and the login counts as
     * automatic.
     */
    private fun requestIdPasswordLogin() {
        loginId = intent.getStringExtra("login_id")
        loginPassword = intent.getStringExtra("login_password")

        if (loginId == null || loginPassword == null) {
            loginId = Preferences.getLoginId()
            loginPassword = Preferences.getLoginPassword()
            autoLogin = true
        }

        Preferences.setLoginType(Preferences.LoginType.OLD)
        // Both values must be non-null here or the !! throws.
        reqSmartHomeMemberLogin(loginId!!, loginPassword!!)
    }

    /**
     * An explicit job type in the intent or the TID use flag selects the TID flow; otherwise
     * id/password login runs.
     */
    private fun requestLogin() {
        val tidJobType = intent.getSerializableExtra("tid_job_type") as? TidManager.TidJobType
        if (tidJobType != null || TidManager.tidUseYn())
            requestTidLogin(tidJobType)
        else
            requestIdPasswordLogin()
    }

    /**
     * Only the presence of a job type is checked: the token-string overload sets one and the
     * id/password overload does not.
     */
    private fun requestLoginToken() {
        val tidJobType = intent.getSerializableExtra("tid_job_type") as? TidManager.TidJobType
        if (tidJobType != null)
            requestCompanyTidLogin()
        else {
            loginId = intent.getStringExtra("login_id")
            loginPassword = intent.getStringExtra("login_password")
            requestAladdinMemberLogin()
        }
    }

    private fun requestTidLogin(tidJobType: TidManager.TidJobType?) {
        // With no explicit type, the job is SSO_AUTO_LOGIN when LoginSession reports auto login
        // and SSO_LOGIN otherwise; an explicit type leaves autoLogin false.
        var type = tidJobType ?: run {
            autoLogin = LoginSession.isAutoLogin()
            Preferences.setLoginType(Preferences.LoginType.LOGIN)
            if (autoLogin) TidManager.TidJobType.SSO_AUTO_LOGIN else TidManager.TidJobType.SSO_LOGIN
        }

        tidManager.runTidFlow(type)
    }

    /**
     * Copies the four out-B2B fields into Preferences.
     */
    private fun saveB2bInfo(b2bInfo: ReqMemberLoginV7.OutB2bInfo) {
        Preferences.setB2bHomeId(b2bInfo.homeId)
        Preferences.setB2bPartnerId(b2bInfo.partnerId)
        Preferences.setB2bBusiNm(b2bInfo.busiNm)
        Preferences.setB2bBusiCd(b2bInfo.busiCd)
    }

    /**
     * A non-empty password marks an id/password login: the password is kept and TID data cleared.
     * An empty or null password marks a TID login and clears SmartHome login data.
     */
    private fun saveLoginResult(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) {
        if (!TextUtils.isEmpty(loginPassword)) {
            Preferences.setLoginPassword(loginPassword)
            Preferences.clearTidData()
            Preferences.setLoginPlusTid(false)
            Preferences.setTidAccountYn(memberLoginInfo.tidAccountYn)
        } else {
            Preferences.setLoginPlusTid(true)
            Preferences.clearShLoginData()
        }
        Preferences.saveMemberLoginInfo(memberLoginInfo)
        Preferences.setLoginId(memberLoginInfo.loginId)
        Preferences.setTidLastLoginId(memberLoginInfo.loginId)
        Preferences.setUserToken(memberLoginInfo.userCertTknVal)
        Preferences.setUserId(memberLoginInfo.userId)
        Preferences.setUserIdEncoded(memberLoginInfo.userIdEncoded)

        Preferences.saveMemberInfo(memberLoginInfo)
        Preferences.setB2bUseYn(memberLoginInfo.b2bUseYn)

        Preferences.setPtbAgrYn(memberLoginInfo.ptbAgrYn)
        Preferences.setPtbAgrUrl(memberLoginInfo.ptbKindUrl)

        // Stores only the first b2bInfo entry, and only when b2bUseYn is Y in either case and the
        // list is non-empty.
        if (memberLoginInfo.b2bUseYn != null && memberLoginInfo.b2bUseYn.equals("Y", true) && memberLoginInfo.b2bInfo != null && memberLoginInfo.b2bInfo.size > 0) {
            Preferences.saveB2bInfo(memberLoginInfo.b2bInfo[0])
        }
    }

    /**
     * outB2bInfo is saved whatever the result code. On success, a TID user with any status other
     * than REST who lacks terms, MDN certification, nickname or email is sent to sign-up, and the
     * result waits for onActivityResult. Every other case returns RESULT_OK now.
     */
    private fun sendResultAndFinish(loginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        loginResponse.body?.outB2bInfo?.let { saveB2bInfo(it) }

        if (loginResponse.resultCd == 1) {
            this.loginResponse = loginResponse
            if (TidManager.isTid() && isNotDormantAccount(loginResponse.body!!) && (needsTermsAgreement(loginResponse.body!!) || needsMdnCertification(loginResponse.body!!) || needsUserNickName(loginResponse.body!!) || needsUserEmail(loginResponse.body!!))) {
                startActivityForResult(SignUpForTidUserActivity.intentOf(applicationContext, loginResponse.body!!.tidMdn, loginResponse.body!!.tidEmail), REQUEST_REGISTER_AFTER_TID_JOIN)
            } else {
                setResult(Activity.RESULT_OK, loginResponse.toResultIntent(tidManager.tidToken, autoLogin))
                finish()
            }
        } else {
            setResult(Activity.RESULT_OK, loginResponse.toResultIntent(tidManager.tidToken, autoLogin))
            finish()
        }
    }

    /**
     * Only the sign-up request code is handled; other codes just reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_REGISTER_AFTER_TID_JOIN) {
            handleRegisterAfterTidJoin(resultCode)
        }
    }

    /**
     * Left empty so the back key does not end the activity while a request is pending.
     */
    override fun onBackPressed() {}
    /**
     * Any popup result ends the flow. With no setResult call, the caller gets Android's default
     * RESULT_CANCELED.
     */
    override fun onClick(type: DialogHost, resultCode: Int) {
        sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_hiding)

        // A token request never falls through to requestLogin.
        if (getLoginToken.isNotEmpty())
            requestLoginToken()
        else
            requestLogin()
    }

    /**
     * Entering and exiting both use the no-move animation, so the screen change is not animated.
     */
    override fun setEnteringTransitionEffect() {
        overridePendingTransition(R.anim.anim_activity_no_move, R.anim.anim_activity_no_move)
    }

    override fun setExitingTransitionEffect() {
        overridePendingTransition(R.anim.anim_activity_no_move, R.anim.anim_activity_no_move)
    }

    companion object {
        /**
         * Without extras this intent runs requestLogin, using stored credentials or the TID
         * session.
         */
        private fun defaultIntent(context: Context) = Intent(context, LoginHidingActivity::class.java)

        // 자동로그인
        fun autoLoginIntent(context: Context) = defaultIntent(context)
        /**
         * Runs the TID SSO_MERGE_LOGIN flow; the account-manager flag is only echoed back in the
         * result.
         */
        fun changeTidIntent(context: Context, fromAccountManager: Boolean) = defaultIntent(context).apply {
            putExtra("tid_job_type", TidManager.TidJobType.SSO_MERGE_LOGIN)
            putExtra("account_manager_tid_change", fromAccountManager)
        }
        /**
         * The job type only routes requestTokenLogin to the company TID login; its SSO_AUTO_LOGIN
         * value is not used on that path.
         */
        fun getLoginTokenIntent(context: Context, tidToken: String) = defaultIntent(context).apply {
            putExtra("tid_tid_tkn_val", tidToken)
            putExtra("tid_job_type", TidManager.TidJobType.SSO_AUTO_LOGIN)
            putExtra("app_call_reason", "get_login_token")
        }
        /**
         * With no job type, this routes to the Aladdin id/password login.
         */
        fun getLoginTokenIntent(context: Context, id: String, password: String) = defaultIntent(context).apply {
            putExtra("login_id", id)
            putExtra("login_password", password)
            putExtra("app_call_reason", "get_login_token")
        }

        /**
         * Starts the TID JOIN_MEMBER flow through requestTidLogin.
         */
        fun joinIntent(context: Context) = defaultIntent(context).apply { putExtra("tid_job_type", TidManager.TidJobType.JOIN_MEMBER) }
        /**
         * loginForToken is read only after sign-up returns, where it decides whether the cached
         * response is handed back.
         */
        fun loginIntent(context: Context, id: String, password: String, loginForToken: Boolean = false) = defaultIntent(context).apply {
            putExtra("login_id", id)
            putExtra("login_password", password)
            putExtra("login_for_token", loginForToken)
        }
    }
}

/**
 * Must match the request code checked in onActivityResult.
 */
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
        // In this file the reason is always get_login_token, since only the token path builds this
        // intent.
        putExtra("app_call_reason", appCallReason)
    }

/**
 * Same extras and keys as the Aladdin result, so callers can read both alike.
 */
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
        // Taken from TidManager when the result is built; it is put even when null.
        putExtra("tid_tid_tkn_val", tidTknVal)
        // Reflects autoLogin as it stood when the result was sent.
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

/**
 * Uses the same success banner text as the Aladdin log, so the two logins look alike in the log.
 */
private fun ResCompanyTidLogin.log() {
    AppLogger.d("SmartHome", "<<<<<<<<<<<<<<<<<<<< ALADDIN LOGIN SUCCESS <<<<<<<<<<<<<<<<<<<<")
    AppLogger.d("SmartHome", "resultCd : $resultCd")
    AppLogger.d("SmartHome", "userIdEncoded : $userIdEncoded")
    // Masks the token the same way as the Aladdin log.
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
    // Echoes the two intent flags with the response code and message.
    return Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("extra_b2b_out", isB2bOut)
        putExtra("account_manager_tid_change", isAccountManagerTidChange)
    }
}

/**
 * Same layout as the TID change result. Success with a code other than 1 and network failure both
 * return it.
 */
private fun ResMemberRegisterTidMemberV5.toResultIntent(isB2bOut: Boolean, isAccountManagerTidChange: Boolean): Intent {
    return Intent().apply {
        putExtra("result", resultCd)
        putExtra("result_cd", resultCd)
        putExtra("result_message", resultMsg)
        putExtra("extra_b2b_out", isB2bOut)
        putExtra("account_manager_tid_change", isAccountManagerTidChange)
    }
}
