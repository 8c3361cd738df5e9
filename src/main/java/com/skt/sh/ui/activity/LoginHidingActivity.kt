package com.skt.sh.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.skt.sh.R
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.ReqAladdinMemberLogin
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCompanyTidLogin
import com.skt.sh.network.model.ReqModularizeGetIconList
import com.skt.sh.network.model.v5.ReqMemberChangeTidV5
import com.skt.sh.network.model.v5.ReqMemberRegisterTidMemberV5
import com.skt.sh.network.model.v7.ReqMemberLoginV7
import com.skt.sh.thirdparty.onepass.OnePass
import com.skt.sh.ui.data.PopupData
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.util.AppInitializer
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.ImageUrlParser
import com.skt.sh.util.LoginSession
import com.skt.sh.util.TidManager
import com.skt.sh.util.UserPrefs
import com.skt.sh.util.resetAppWidget
import com.skt.sh.util.sendUpdateAppWidget

class LoginHidingActivity : BaseActivity(), HttpRequestTask.OnNetworkResponseListener, PopupListeners.SimplePopupListener {
    private val tidManager by lazy { TidManager(this, this) }
    private val getLoginToken by lazy { if ("get_login_token" == intent.getStringExtra("app_call_reason")) "get_login_token" else "" }
    private val b2bOut: Boolean get() = intent.getBooleanExtra("extra_b2b_out", false)
    private val fromAccountManager: Boolean get() = intent.getBooleanExtra("account_manager_tid_change", false)

    private var loginId: String? = null
    private var loginPassword: String? = null
    private var autoLogin: Boolean = false

    private lateinit var loginResponse: ReqMemberLoginV7.ResMemberLoginV7

    //TID 가입 이후 처리.
    private fun handleRegisterAfterTidJoin(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            loginResponse.body!!.termsAgreeYn = "Y"
            if (intent.getBooleanExtra("login_for_token", false)) {
                setResult(Activity.RESULT_OK, toResultIntent(loginResponse, tidManager.getTidToken(), autoLogin))
                finish()
            } else {
                sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))

                val intentSignUpCompleted = SignUpCompletedGuideActivity.intentOf(this)
                startActivity(intentSignUpCompleted)
            }
        }
    }

    private fun isNotDormantAccount(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.userStatCd != "REST"
    private fun needsMdnCertification(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.tidMdn.isNullOrEmpty() && !"Y".equals(memberLoginInfo.isCertYn, true)
    private fun needsTermsAgreement(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = !"Y".equals(memberLoginInfo.termsAgreeYn, true)
    private fun needsUserEmail(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.userEmail.isNullOrEmpty() && memberLoginInfo.tidEmail.isNullOrEmpty()
    private fun needsUserNickName(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) = memberLoginInfo.userNickNm.isNullOrEmpty()

    private fun onMemberLoginFailed(memberLoginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        if (autoLogin) {
            val message = getString(if (TidManager.tidUseYn()) R.string.retry_tid_auto_login else R.string.retry_smarthome_auto_login)
            showMessagePopup(message = message, btnCancel = {
                UserPrefs.setLoginId(loginId)
                UserPrefs.clearAllUserData()
                CommonUtils.clearNotification()
                sendUpdateAppWidget(applicationContext)
                OnePass.stopService()
                Answers.getInstance().logCustom(CustomEvent("\uc790\ub3d9 \ub85c\uadf8\uc778 \uc2e4\ud328").apply {
                    putCustomAttribute("LOGIN_TYPE", if (TidManager.tidUseYn()) "TID" else "SMARTHOME")
                })
                sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
                finish()
            }, btnOk = {
                requestLogin()
            })
        } else {
            UserPrefs.setLoginId(loginId)
            UserPrefs.clearAllUserData()
            CommonUtils.clearNotification()
            sendUpdateAppWidget(applicationContext)
            sendResultAndFinish(memberLoginResponse)
        }
    }

    private fun onMemberLoginSuccess(memberLoginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        val loginId = UserPrefs.getUserId()
        log(memberLoginResponse)
        saveLoginResult(memberLoginResponse.body!!)

        reqCommonIconList()

        AppInitializer.init(applicationContext, true)
        if (loginId != UserPrefs.getUserId()) {
            resetAppWidget(applicationContext)
            Answers.getInstance().logCustom(CustomEvent("\uc571\uc704\uc82f \ucd08\uae30\ud654"))
            UserPrefs.clearTemporaryKeys()
        }
        sendUpdateAppWidget(applicationContext)
        sendResultAndFinish(memberLoginResponse)
    }

    private fun onReceiveMemberLoginResult(memberLoginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        if (memberLoginResponse.resultCd == 1) {
            onMemberLoginSuccess(memberLoginResponse)
        } else {
            onMemberLoginFailed(memberLoginResponse)
        }
    }

    private fun onReceiveRegisterTidMember(v: ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5) {
        if (v.resultCd == 1) {
            tidManager.runTidFlow(TidManager.TidJobType.ID_LOGIN)
        } else {
            setResult(Activity.RESULT_OK, toResultIntent(v, b2bOut, fromAccountManager))
            finish()
        }
    }

    private fun onReceiveTidMemberChange(v: ReqMemberChangeTidV5.ResMemberChangeTidV5) {
        setResult(Activity.RESULT_OK, toResultIntent(v, b2bOut, fromAccountManager))
        finish()
    }

    override fun onNetworkFail(base: ReqBase.ResBase?, errorType: Int) {
        if (errorType == -100) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        if (base is ReqMemberChangeTidV5.ResMemberChangeTidV5) {
            UserPrefs.clearTidData()
            setResult(Activity.RESULT_OK, toResultIntent(base, b2bOut, fromAccountManager))
            finish()
        } else if (base is ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5) {
            setResult(Activity.RESULT_OK, toResultIntent(base, b2bOut, fromAccountManager))
            finish()
        }
    }

    override fun onNetworkSuccess(obj: ReqBase.ResBase) {
        if (obj is ReqMemberLoginV7.ResMemberLoginV7) {
            onReceiveMemberLoginResult(obj)
        } else if (obj is ReqMemberChangeTidV5.ResMemberChangeTidV5) {
            onReceiveTidMemberChange(obj)
        } else if (obj is ReqMemberRegisterTidMemberV5.ResMemberRegisterTidMemberV5) {
            onReceiveRegisterTidMember(obj)
        }
    }

    private fun onSuccessLoadIconList(response: ReqModularizeGetIconList.ResModularizeGetIconList) {
        val urlParseThread = Thread(Runnable {
            ImageUrlParser.parseImgURL(response.body)
        })
        urlParseThread.start()
    }

    private fun reqCommonIconList() {
        ReqModularizeGetIconList().apply {
            setShowLoading(false)
            request {
                default {
                    onSuccessLoadIconList(this)
                }
                errors { errorType ->
                    onNetworkFail(this, errorType)
                }
            }
        }
    }

    private fun reqSmartHomeMemberLogin(loginId: String, loginPwd: String) {
        ReqMemberLoginV7().apply {
            tId = UserPrefs.getTidLoginId()
            loginType = if (loginId.isEmpty()) UserPrefs.LoginType.LOGIN.value else UserPrefs.getLoginTypeValue()
            this.loginId = loginId
            this.loginPwd = loginPwd
            pushTknVal = UserPrefs.getPushEndpointId()
            dvcTknVal = CommonUtils.getDeviceIMEI(applicationContext)

            request {
                default {
                    onReceiveMemberLoginResult(this)
                }
                errors {
                    UserPrefs.clearTidData()
                    if (autoLogin) {
                        showNetworkErrorPopup(this.resultCd, this, this@LoginHidingActivity)
                    } else {
                        sendResultAndFinish(this)
                    }
                }
            }
        }
    }

    private fun requestAladdinMemberLogin() {
        ReqAladdinMemberLogin().apply {
            this.loginId = this@LoginHidingActivity.loginId
            this.loginPwd = loginPassword
            request {
                default {
                    if (this.resultCd == 1) {
                        log(this)
                    }
                    setResult(Activity.RESULT_OK, toResultIntent(this, getLoginToken))
                    finish()
                }
                errors {
                    setResult(Activity.RESULT_OK, toResultIntent(this, getLoginToken))
                    finish()
                }
            }
        }
    }

    private fun requestCompanyTidLogin() {
        ReqCompanyTidLogin().apply {
            this.tIdTknVal = intent.getStringExtra("tid_tid_tkn_val")
            request {
                default {
                    if (this.resultCd == 1) {
                        log(this)
                    }
                    setResult(Activity.RESULT_OK, toResultIntent(this, getLoginToken))
                    finish()
                }
                errors {
                    setResult(Activity.RESULT_OK, toResultIntent(this, getLoginToken))
                    finish()
                }
            }
        }
    }

    private fun requestIdPasswordLogin() {
        loginId = intent.getStringExtra("login_id")
        loginPassword = intent.getStringExtra("login_password")

        if (loginId == null || loginPassword == null) {
            loginId = UserPrefs.getLoginId()
            loginPassword = UserPrefs.getLoginPassword()
            autoLogin = true
        }

        UserPrefs.setLoginType(UserPrefs.LoginType.OLD)
        reqSmartHomeMemberLogin(loginId!!, loginPassword!!)
    }

    private fun requestLogin() {
        val tidJobType = intent.getSerializableExtra("tid_job_type") as? TidManager.TidJobType
        if (tidJobType != null || TidManager.tidUseYn())
            requestTidLogin(tidJobType)
        else
            requestIdPasswordLogin()
    }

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
        var type = tidJobType ?: run {
            autoLogin = LoginSession.isAutoLogin()
            UserPrefs.setLoginType(UserPrefs.LoginType.LOGIN)
            if (autoLogin) TidManager.TidJobType.SSO_AUTO_LOGIN else TidManager.TidJobType.SSO_LOGIN
        }

        tidManager.runTidFlow(type)
    }

    private fun saveB2bInfo(b2bInfo: ReqMemberLoginV7.OutB2bInfo) {
        UserPrefs.setB2bHomeId(b2bInfo.homeId)
        UserPrefs.setB2bPartnerId(b2bInfo.partnerId)
        UserPrefs.setB2bBusiNm(b2bInfo.busiNm)
        UserPrefs.setB2bBusiCd(b2bInfo.busiCd)
    }

    private fun saveLoginResult(memberLoginInfo: ReqMemberLoginV7.MemberLoginInfo) {
        if (!TextUtils.isEmpty(loginPassword)) {
            UserPrefs.setLoginPassword(loginPassword)
            UserPrefs.clearTidData()
            UserPrefs.setAutoLoginFlag(false)
            UserPrefs.setTidAccountYn(memberLoginInfo.tidAccountYn)
        } else {
            UserPrefs.setAutoLoginFlag(true)
            UserPrefs.clearShLoginData()
        }
        UserPrefs.saveMemberLoginInfo(memberLoginInfo)
        UserPrefs.setLoginId(memberLoginInfo.loginId)
        UserPrefs.setTidLastLoginId(memberLoginInfo.loginId)
        UserPrefs.setUserToken(memberLoginInfo.userCertTknVal)
        UserPrefs.setUserId(memberLoginInfo.userId)
        UserPrefs.setUserIdEncoded(memberLoginInfo.userIdEncoded)

        UserPrefs.saveMemberInfo(memberLoginInfo)
        UserPrefs.setB2bUseYn(memberLoginInfo.b2bUseYn)

        UserPrefs.setPtbAgrYn(memberLoginInfo.ptbAgrYn)
        UserPrefs.setPtbAgrUrl(memberLoginInfo.ptbKindUrl)

        if (memberLoginInfo.b2bUseYn != null && memberLoginInfo.b2bUseYn.equals("Y", true) && memberLoginInfo.b2bInfo != null && memberLoginInfo.b2bInfo.size > 0) {
            UserPrefs.saveB2bInfo(memberLoginInfo.b2bInfo[0])
        }
    }

    private fun sendResultAndFinish(loginResponse: ReqMemberLoginV7.ResMemberLoginV7) {
        loginResponse.body?.outB2bInfo?.let { saveB2bInfo(it) }

        if (loginResponse.resultCd == 1) {
            this.loginResponse = loginResponse
            if (TidManager.isTid() && isNotDormantAccount(loginResponse.body!!) && (needsTermsAgreement(loginResponse.body!!) || needsMdnCertification(loginResponse.body!!) || needsUserNickName(loginResponse.body!!) || needsUserEmail(loginResponse.body!!))) {
                startActivityForResult(SignUpForTidUserActivity.intentOf(applicationContext, loginResponse.body!!.tidMdn, loginResponse.body!!.tidEmail), 10000)
            } else {
                setResult(Activity.RESULT_OK, toResultIntent(loginResponse, tidManager.getTidToken(), autoLogin))
                finish()
            }
        } else {
            setResult(Activity.RESULT_OK, toResultIntent(loginResponse, tidManager.getTidToken(), autoLogin))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10000) {
            handleRegisterAfterTidJoin(resultCode)
        }
    }

    override fun onBackPressed() {}
    override fun onClick(type: PopupData, resultCode: Int) {
        sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_hiding)

        if (getLoginToken.isNotEmpty())
            requestLoginToken()
        else
            requestLogin()
    }

    override fun setEnteringTransitionEffect() {
        overridePendingTransition(R.anim.anim_activity_no_move, R.anim.anim_activity_no_move)
    }

    override fun setExitingTransitionEffect() {
        overridePendingTransition(R.anim.anim_activity_no_move, R.anim.anim_activity_no_move)
    }

    companion object {
        private fun defaultIntent(context: Context) = Intent(context, LoginHidingActivity::class.java)

        // 자동로그인
        fun autoLoginIntent(context: Context) = defaultIntent(context)
        fun changeTidIntent(context: Context, fromAccountManager: Boolean) = defaultIntent(context).apply {
            putExtra("tid_job_type", TidManager.TidJobType.SSO_MERGE_LOGIN)
            putExtra("account_manager_tid_change", fromAccountManager)
        }
        fun getLoginTokenIntent(context: Context, tidToken: String) = defaultIntent(context).apply {
            putExtra("tid_tid_tkn_val", tidToken)
            putExtra("tid_job_type", TidManager.TidJobType.SSO_AUTO_LOGIN)
            putExtra("app_call_reason", "get_login_token")
        }
        fun getLoginTokenIntent(context: Context, id: String, password: String) = defaultIntent(context).apply {
            putExtra("login_id", id)
            putExtra("login_password", password)
            putExtra("app_call_reason", "get_login_token")
        }

        fun joinIntent(context: Context) = defaultIntent(context).apply { putExtra("tid_job_type", TidManager.TidJobType.JOIN_MEMBER) }
        fun loginIntent(context: Context, id: String, password: String, loginForToken: Boolean = false) = defaultIntent(context).apply {
            putExtra("login_id", id)
            putExtra("login_password", password)
            putExtra("login_for_token", loginForToken)
        }
    }
}
