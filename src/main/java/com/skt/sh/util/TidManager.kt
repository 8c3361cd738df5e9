/*
 * Runs sign-in, sign-up, member view, logout and session validation through the SSOInterface
 * library and then the app's own member server, reporting the final outcome to one network
 * listener. The companion object configures and initializes SSOInterface once, offers static
 * checks over stored flags, and creates a new manager for each flow. Each flow goes through
 * runTidFlowInternalStep1, which gathers request parameters (fetching an auth key from the server
 * for login, sign-up and view jobs), then runTidFlowInternalStep2, which calls the matching
 * SSOInterface method with a TidResponse tagged by job type. TidResponse turns the library's
 * result map into a server request, a retry with another job type, a popup, or a failure. The
 * activity and listener are held only weakly, so listener calls are skipped once the listener is
 * collected and activity-bound steps stop once the activity is gone.
 */
package com.skt.sh.util

import android.content.Context
import android.content.Intent
import com.skt.sh.SmartHomeApplication
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqMemberLogout
import com.skt.sh.network.model.isProductionEnvironment
import com.skt.sh.network.model.v5.ReqMemberChangeTidV5
import com.skt.sh.network.model.v5.ReqMemberGetAuthKeyV5
import com.skt.sh.network.model.v5.ReqMemberRegisterTidMemberV5
import com.skt.sh.network.model.v7.ReqMemberLoginTidV7
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.activity.LoginActivity
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.SimplePopup
import java.lang.ref.WeakReference
import tid.sktelecom.ssolib.SSOInterface

/**
 * An instance serves one chain of steps; retries started from TidResponse reuse it, so tidToken
 * and the weak references persist across those retries.
 */
class TidManager(activity: BaseActivity, callback: HttpRequestTask.OnNetworkResponseListener?) {

    companion object {

        /**
         * These three constants are passed, with the client ID, to initializeSDK in the init block
         * below.
         */
        private const val clientName = "Example Service"

        private const val isRealName = false

        private const val isChannelLogin = true

        // the environment is queried, but the production server is always used
        private val isTidProductionServer: Boolean by lazy {
            isProductionEnvironment
            true
        }

        /* client (T id 에 등록한 앱별 clientID) */
        internal val tidClientId = if (isTidProductionServer) {
            "YOUR_TID_CLIENT_ID"
        } else {
            "YOUR_TID_STAGING_CLIENT_ID"
        }

        /**
         * Runs once, when the class is initialized, which any companion call or constructor
         * triggers; the server URL and logging are set before initializeSDK only in the
         * non-production branch.
         */
        init {
            if (!isTidProductionServer) {
                SSOInterface.setServerURL("https://sso-staging.example")
                SSOInterface.setLogEnable( true )
            }
            SSOInterface.initializeSDK(
              SmartHomeApplication.getAppContext(),
              tidClientId,
              clientName,
              isChannelLogin,
              isRealName
            )
        }

        /**
         * True only when Preferences.isLoginPlusTid() holds and tidUseYn() is also true.
         */
        fun isTid(): Boolean {
            return Preferences.isLoginPlusTid() && tidUseYn()
        }

        /**
         * Java-visible aliases: isTid2, isTidUsed and isTidSsoLogined only forward to the Kotlin
         * functions beside them.
         */
        @JvmStatic
        fun isTid2(): Boolean {
            return isTid()
        }

        fun tidUseYn(): Boolean {
            // Compares case-insensitively, so a stored "y" also counts, while a null stored value
            // gives false.
            return "Y".equals(Preferences.getTidUseYn(), ignoreCase = true)
        }

        @JvmStatic
        fun isTidUsed(): Boolean {
            return tidUseYn()
        }

        fun tidSsoLogined(): Boolean {
            // Requires isTid() as well, so an auto-login flag of Y on its own is not enough.
            return isTid() && "Y".equals(Preferences.getTidAutoLoginYn(), ignoreCase = true)
        }

        @JvmStatic
        fun isTidSsoLogined(): Boolean {
            return tidSsoLogined()
        }

        /**
         * The body is empty, but as a static call from Java it still initializes the class and so
         * runs the companion init block.
         */
        @JvmStatic
        fun touch() {
            // do nothing
        }

        @JvmStatic
        fun startTidFlow(activity: BaseActivity?, type: TidJobType,
            callback: HttpRequestTask.OnNetworkResponseListener?
        ) {
            runTidFlow(activity, type, callback)
        }

        /**
         * A new manager is created for each call, so tidToken from an earlier flow is not carried
         * over.
         */
        fun runTidFlow(activity: BaseActivity?, type: TidJobType,
                                callback: HttpRequestTask.OnNetworkResponseListener?
        ) {
            if (activity == null) {
                AppLogger.w(TidManager::class.java.simpleName, "!! Failed to runTidFlow: activity is null")
                // Reports NETWORK_TID_ERROR with a null response. This is the same code used for every
                // TID-side failure in this class.
                callback?.onNetworkFail(null, SmartHomeConstants.NETWORK_TID_ERROR)
                return
            }
            TidManager(activity, callback).runTidFlow(type)
        }
    }

    /**
     * The job type selects both the SSOInterface call in step 2 and how TidResponse reads the
     * result; the two MERGE types end in a change-ID server request instead of a login request.
     */
    enum class TidJobType {
        ID_LOGIN,
        SSO_LOGIN,
        SSO_AUTO_LOGIN,
        ID_MERGE_LOGIN,
        SSO_MERGE_LOGIN,
        JOIN_MEMBER,
        VIEW_MEMBER,
        SSO_LOGOUT,
        SSO_VALIDATE,
    }

    /**
     * The application context is kept strongly for request fields such as the device ID, while the
     * activity is held weakly so this object does not keep it alive.
     */
    private val context: Context = activity.applicationContext
    private val activityRef = WeakReference(activity)
    private val callbackRef = WeakReference(callback)

    /**
     * Set from the id_token of the last successful login-type result and left empty otherwise.
     */
    var tidToken = ""

    fun runTidFlow(tidJobType: TidJobType) {
        AppLogger.d(this, ">> runTidFlow($tidJobType)")
        runTidFlowInternalStep1(tidJobType)
    }

    /**
     * Server login after SSO: the stored login ID, push endpoint and device ID are added to the
     * given state and token, and the response goes straight to the listener.
     */
    fun reqTidMemberLogin(tidStateCd: String, tidTknVal: String) {
        ReqMemberLoginTidV7().apply {
            tId = Preferences.getTidLoginId()
            stateCd = tidStateCd
            tIdTknVal = tidTknVal
            loginType = Preferences.LoginType.LOGIN.value
            pushTknVal = Preferences.getPushEndpointId()
            dvcTknVal = CommonUtils.getDeviceIMEI(context)
        }.request(getCallbackListener())
    }

    /**
     * Both helpers do nothing once the listener has been collected.
     */
    private fun sendTidFail(errorCode: Int, resBase: ReqBase.ResBase? = null) {
        getCallbackListener()?.onNetworkFail(resBase, errorCode)
    }

    private fun sendTidSuccess(resBase: ReqBase.ResBase?) {
        getCallbackListener()?.onNetworkSuccess(resBase)
    }

    private fun requestLogout() {
        ReqMemberLogout().request(getCallbackListener())
    }

    /**
     * Bound to one job type, which decides how onResult dispatches; as an inner class it reaches
     * the manager's state and can restart the flow on the same instance.
     */
    internal inner class TidResponse(val responseJobType: TidJobType)
        : SSOInterface.ResultCallback {

        /**
         * Only the OK button acts: 5106 restarts as an ID login (keeping the merge variant), and
         * any other code reports NETWORK_TID_ERROR; other buttons leave the listener unnotified.
         */
        private fun showErrorPopup2(errorCode: Int, errMsg: String?) {
            if (!isActivityAlive()) {
                AppLogger.d(this@TidManager, " ! ignore showErrorPopup($errorCode)")
                return
            }
            val popup = SimplePopup(errMsg,null, null).apply {
              setDialogEventListener(object : PopupListeners.SimplePopupListener {
                  override fun onClick(dialog: DialogHost?, which: Int) {
                      if (BasePopup.BaseDialogListener.STATE_OK == which) {
                          // 5106의 경우 ID 로그인으로 처리
                          if (5106 == errorCode) {
                              runTidFlowInternalStep1(if (isMergeLogin(responseJobType)) {
                                  TidJobType.ID_MERGE_LOGIN
                              } else {
                                  TidJobType.ID_LOGIN
                              })
                          } else {
                              sendTidFail(SmartHomeConstants.NETWORK_TID_ERROR)
                          }
                      }
                  }
              })
            }
            getActivity()?.showDialog(popup)
        }

        private fun handleJoinResult(resultMap: HashMap<String, String>) {
            // Sign-up results are processed exactly like login results once
            // resetAppWidget(context) has run.
            resetAppWidget(context)
            handleLoginResult(resultMap)
        }

        private fun handleValidateResult(resultMap: HashMap<String, String>) {
            // Any value other than Y, including a missing validate_yn key, calls clearTidData and
            // requests a server logout, whose response then reaches the listener.
            if (!"Y".equals(resultMap["validate_yn"], true)) {
                Preferences.clearTidData()
                requestLogout()
            } else {
                sendTidSuccess(null)
            }
        }

        private fun handleLogoutResult() {
            // The SSO logout result is not reported on its own; the listener hears from the server
            // logout request instead.
            Preferences.clearTidData()
            requestLogout()
        }

        private fun handleLoginResult(resultMap: HashMap<String, String>) {
            // All three keys must be present; a missing one throws NullPointerException from the
            // !! operator.
            val userIstCd = resultMap["ist"]!!
            val tidStateCd = resultMap["state"]!!
            val tidTknVal = resultMap["id_token"]!!

            // For example, an ist of 33 skips this block, so the stored preferences stay as they
            // were.
            if (!isSpecialIdType(userIstCd)) {
                val autoLoginYnVal = resultMap["auto_login_yn"]

                // With auto_login_yn Y the SSO login ID is stored, otherwise the plain login ID.
                val tidLoginId = if ("Y".equals(autoLoginYnVal, ignoreCase = true)) {
                    resultMap["sso_login_id"] // SSO 로그인 아이디
                } else {
                    resultMap["login_id"]     // ID 로그인 아이디
                }

                // A merge login saves these values only when auto_login_yn is Y, while a non-merge
                // login always saves them.
                if (!isMergeLogin(responseJobType) || "Y".equals(autoLoginYnVal, ignoreCase = true)) {
                    Preferences.setTidUseYn("Y")
                    Preferences.setTidLoginId(tidLoginId)
                    Preferences.setTidAutoLoginYn(autoLoginYnVal)
                }
            }
            tidToken = tidTknVal
            // Merge takes priority: a merge job whose ist is 20 still sends the change-ID request,
            // not the registration.
            if (isMergeLogin(responseJobType)) {
                // ID 통합 또는 SSO 통합
                requestChangeTid(tidStateCd, tidTknVal)
            } else if (isSpecialIdType(userIstCd)) {
                registerTidMember(tidStateCd, tidTknVal)
            } else {
                // 그 외
                reqTidMemberLogin(tidStateCd, tidTknVal)
            }
        }

        /**
         * An error value of "0" means success and dispatches by job type; any other value is
         * parsed as a number and routed by its code.
         */
        override fun onResult(resultMap: HashMap<String, String>) {
            AppLogger.d(this@TidManager, ">> TidResponse.onResult($responseJobType)")
            val className = this@TidManager::class.java.simpleName
            dumpMap(resultMap, className)

            // A missing "error" key becomes "". That fails toInt below, so it is reported and ends
            // as failure NETWORK_TID_ERROR.
            val errorCodeStr = resultMap["error"] ?: ""
            if (errorCodeStr == "0") {
                when (responseJobType) {
                    TidJobType.ID_LOGIN,
                    TidJobType.SSO_LOGIN,
                    TidJobType.SSO_AUTO_LOGIN,
                    TidJobType.ID_MERGE_LOGIN,
                    TidJobType.SSO_MERGE_LOGIN -> {
                        handleLoginResult(resultMap)
                    }
                    TidJobType.JOIN_MEMBER -> {
                        handleJoinResult(resultMap)
                    }
                    TidJobType.VIEW_MEMBER -> {
                        sendTidSuccess(null)
                    }
                    TidJobType.SSO_LOGOUT -> {
                        handleLogoutResult()
                    }
                    TidJobType.SSO_VALIDATE -> {
                        handleValidateResult(resultMap)
                    }
                }

            } else {
                val errorCode = try {
                    errorCodeStr.toInt()
                } catch (e: NumberFormatException) {
                    AppLogger.report(e)
                    sendTidFail(SmartHomeConstants.NETWORK_TID_ERROR)
                    return
                }

                // 1006 switches to the OLD login type and replaces the current screen with
                // LoginActivity; the listener is not notified.
                if (errorCode == 1006) {
                    Preferences.setLoginType(Preferences.LoginType.OLD)
                    val activity = getActivity()
                    activity?.startActivity(Intent(activity, LoginActivity::class.java))
                    activity?.finish()

                } else if (errorCode == 1007) {
                    // 1007 restarts as an ID login, keeping the merge variant when the failed job
                    // was a merge.
                    runTidFlowInternalStep1(if (isMergeLogin(responseJobType)) {
                        TidJobType.ID_MERGE_LOGIN
                    } else {
                        TidJobType.ID_LOGIN
                    })

                } else if (errorCode == 1201) {
                    // 1201 falls back by job type: SSO logins retry as ID logins, auto-login goes
                    // straight to the server login with blank state and token, and validation logs
                    // out; other types only log a warning and notify no one.
                    when (responseJobType) {
                        TidJobType.SSO_LOGIN -> {
                            runTidFlowInternalStep1(TidJobType.ID_LOGIN)
                        }
                        TidJobType.SSO_AUTO_LOGIN -> {
                            reqTidMemberLogin("", "")
                        }
                        TidJobType.SSO_MERGE_LOGIN -> {
                            runTidFlowInternalStep1(TidJobType.ID_MERGE_LOGIN)
                        }
                        TidJobType.SSO_VALIDATE -> {
                            Preferences.clearTidData()
                            requestLogout()
                        }
                        else -> {
                            AppLogger.w(this@TidManager, " !! invalid job type: $responseJobType")
                        }
                    }

                } else if ((1500 <= errorCode && 1599 >= errorCode) ||
                    (3000 <= errorCode && 3999 >= errorCode)) {
                    // Within these ranges only 3110 and 3113 restart as sign-up; for example, 1550
                    // or 3200 reports NETWORK_TID_ERROR.
                    if (3110 == errorCode || 3113 == errorCode) {
                        runTidFlowInternalStep1(TidJobType.JOIN_MEMBER)
                    } else {
                        sendTidFail(SmartHomeConstants.NETWORK_TID_ERROR)
                    }

                } else if ((4000 <= errorCode && 4099 >= errorCode) ||
                    (5000 <= errorCode && 5099 >= errorCode)) {
                    // Codes 4000-4099 and 5000-5099 show the description in a popup. 5106 lies
                    // outside these ranges, so it reaches its own branch, where the popup's OK
                    // retries an ID login.
                    showErrorPopup2(errorCode, resultMap["error_description"])

                } else if (5106 == errorCode) {
                    showErrorPopup2(errorCode, resultMap["error_description"])

                } else if (5311 == errorCode) {
                    // 5311 fails at once without a popup.
                    sendTidFail(SmartHomeConstants.NETWORK_TID_ERROR)

                } else {
                    // Any other code, for example 2000 or 6000, also gets the popup, and its OK
                    // reports NETWORK_TID_ERROR.
                    showErrorPopup2(errorCode, resultMap["error_description"])
                }
            }
        }
    }

    private fun isSpecialIdType(userIstCd: String): Boolean {
        // Only the exact strings "20" and "33" match; these ist values lead to registration
        // instead of login and skip saving the preferences.
        return "20" == userIstCd || "33" == userIstCd
    }

    private fun getCallbackListener(): HttpRequestTask.OnNetworkResponseListener? {
        return callbackRef.get()
    }

    internal fun runTidFlowInternalStep1(type: TidJobType) {
        AppLogger.d(this, ">> runTidFlowInternalStep1($type)")
        // Login, sign-up and view jobs need a server-issued state, nonce and secret first, so step
        // 2 runs from the auth-key callback; logout and validate go to step 2 at once with only
        // the client ID.
        when (type) {

            TidJobType.ID_LOGIN,
            TidJobType.SSO_LOGIN,
            TidJobType.SSO_AUTO_LOGIN,
            TidJobType.JOIN_MEMBER,
            TidJobType.VIEW_MEMBER,
            TidJobType.ID_MERGE_LOGIN,
            TidJobType.SSO_MERGE_LOGIN -> {
                requestAuthKey {
                    runTidFlowInternalStep2(type, it)
                }
            }

            TidJobType.SSO_LOGOUT,
            TidJobType.SSO_VALIDATE -> {
                // client_id 값만 설정
                val params = HashMap<String, String>()
                params["client_id"] = tidClientId
                // SSO 관련 requst 시는 서버 경유하지 않는다
                runTidFlowInternalStep2(type, params)
            }

            else -> {
                // do nothing
            }
        }
    }

    internal fun isActivityAlive(): Boolean {
        val activity = getActivity()
        // A collected activity counts as not alive.
        return !(activity?.isFinishing ?: true)
    }

    private fun runTidFlowInternalStep2(type: TidJobType, params: HashMap<String, String>) {
        AppLogger.d(this, ">> runTidFlowInternalStep2($type)")

        // A missing activity ends the flow silently, with no listener call.
        val activity = getActivity()
        if (activity == null) {
            AppLogger.w(this, " !! activity is null")
            return
        }

        // Each run uses a new SSOInterface and a TidResponse that carries this type, which is how
        // onResult knows which job was requested.
        val internalResponse = TidResponse(type)
        val ssoInterface = SSOInterface()

        when (type) {
            TidJobType.ID_LOGIN     ->
                ssoInterface.login(activity, params, internalResponse)

            TidJobType.SSO_LOGIN    ->
                ssoInterface.login(activity, params, internalResponse)

            // Auto-login, view, logout and validate also pass the stored TID login ID.
            TidJobType.SSO_AUTO_LOGIN   ->
                ssoInterface.ssoAutoLogin(
                    activity, params, Preferences.getTidLoginId(),
                    false,
                  false,
                  false,
                    internalResponse
                )

            TidJobType.ID_MERGE_LOGIN   ->
                ssoInterface.login(activity, params, internalResponse)

            TidJobType.SSO_MERGE_LOGIN  ->
                ssoInterface.login(activity, params, internalResponse)

            TidJobType.JOIN_MEMBER  ->
                ssoInterface.joinMember(activity, params, internalResponse)

            TidJobType.VIEW_MEMBER  -> {
                ssoInterface.viewMember(
                    activity, params, Preferences.getTidLoginId(),
                  internalResponse
                )
            }
            TidJobType.SSO_LOGOUT   -> {
                ssoInterface.ssoLogout(
                    activity, params, Preferences.getTidLoginId(),
                    false,internalResponse
                )
            }
            TidJobType.SSO_VALIDATE -> {
                ssoInterface.ssoValidate(
                    activity, params, Preferences.getTidLoginId(),
                    false,internalResponse
                )
            }
        }
    }

    /**
     * Used both to choose the change-ID request and to keep the merge variant when retrying as an
     * ID login.
     */
    internal fun isMergeLogin(responseJobType: TidJobType): Boolean {
        return responseJobType == TidJobType.ID_MERGE_LOGIN
            || responseJobType == TidJobType.SSO_MERGE_LOGIN
    }

    internal fun getActivity(): BaseActivity? {
        return activityRef.get()
    }

    /**
     * onFinish runs only on success. A failure shows a popup only while the activity is alive, and
     * any button then reports NETWORK_TID_ERROR. Otherwise the callback is not notified.
     */
    private fun requestAuthKey(onFinish: (HashMap<String, String>) -> Unit) {
        ReqMemberGetAuthKeyV5().request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(resBase: ReqBase.ResBase, error: Int) {
                if (!isActivityAlive()) {
                    return
                }
              getActivity()?.showNetworkErrorPopup(error, null, object : PopupListeners.SimplePopupListener {
                  override fun onClick(dialog: DialogHost?, which: Int) {
                      sendTidFail(SmartHomeConstants.NETWORK_TID_ERROR)
                  }
              })
            }

            override fun onNetworkSuccess(resBase: ReqBase.ResBase) {
                // The cast throws ClassCastException if the success response is of any other type.
                val res = resBase as ReqMemberGetAuthKeyV5.ResMemberGetAuthKeyV5

                // The client ID from the companion, plus the state, nonce and secret from the
                // server, form the parameters for the later SSO login, sign-up or view call.
                val params = HashMap<String, String>()
                params["client_id"] = tidClientId
                params["state"] = res.stateCd
                params["nonce"] = res.nonceKey
                params["client_secret"] = res.clientSecret
                params["redirect_uri"] = " "
                params["scope"] = "openid"
                params["response_type"] = "id_token"

                onFinish(params)
            }
        })
    }

    private fun registerTidMember(stateCd: String, tidTknVal: String) {
        // Reached for the special ist codes on a non-merge job; it sends the stored login type,
        // whereas reqTidMemberLogin always sends LOGIN.
        ReqMemberRegisterTidMemberV5().apply {
            this.stateCd = stateCd
            this.tIdTknVal = tidTknVal
            loginType = Preferences.getLoginType()
            dvcTknVal = CommonUtils.getDeviceIMEI(context)
        }.request(getCallbackListener())
    }

    private fun requestChangeTid(stateCd: String, tidToken: String) {
        // Reached only for merge jobs; it sends the stored app login ID together with the new
        // token, and the response goes to the listener.
        ReqMemberChangeTidV5().apply {
            this.stateCd = stateCd
            this.tIdTknVal = tidToken
            loginType = Preferences.getLoginType()
            loginId = Preferences.getLoginId()
        }.request(getCallbackListener())
    }
}
