/*
 * Runs the startup screen as a chain of checks: permissions, then the draw-overlay setting, then
 * the launch and environment checks, then the version check, and finally login routing. The view
 * model never touches the screen directly. It issues IntroCommand values through command(), and
 * the view answers through the confirm and cancel methods and through handlePermissionResult and
 * handleActivityResult, each of which re-enters the chain. start must run first because intent is
 * read throughout, and the handler defers several steps so they run after the current call
 * returns.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.ReqCommonVersion
import com.skt.sh.network.model.ReqCommonVersion.ResCommonVersion
import com.skt.sh.network.model.isProductionEnvironment
import com.skt.sh.network.model.serverEnvironment
import com.skt.sh.network.model.smartHomeApiServer
import com.skt.sh.thirdparty.onepass.OnePass
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.LoginSession
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.TidManager

class IntroViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set only by start; launchedFromInternal, launchedAgain and checkAppCallReason all read it,
     * so calling them earlier throws.
     */
    lateinit var intent: Intent
    /**
     * Assigned only when the version response arrives, so confirmVersionUpdate and
     * cancelVersionUpdate must not be called before the update popup was commanded.
     */
    private lateinit var versionInfo: ReqCommonVersion.ResCommonVersion

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view model,
     * so every posted step runs there.
     */
    private val handler = Handler()

    /**
     * Runtime permission and overlay checks only exist from API 23 on.
     */
    private val needsRuntimePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun start(intent: Intent) {
        this.intent = intent

        checkPermission()
    }

    /**
     * Below API 23 it stores the flag that lets checkPermission skip the guide popup on later
     * launches.
     */
    fun confirmPermissionGuidePopup() {
        if (needsRuntimePermission) {
            if (PermissionHelper.hasPermission(context, SmartHomeConstants.REQUIRED_PERMISSION)) {
                checkDrawOverlayPermission()
            } else {
                command(IntroCommand.RequestRequiredPermission)
            }
        } else {
            Preferences.setPermissionRequiredCheck(true)
            checkDrawOverlayPermission()
        }
    }

    fun confirmDrawOverlayNoticePopup() {
        checkDrawOverlayPermission()
    }

    /**
     * Below API 23 the stored flag is also required, so the guide popup appears until
     * confirmPermissionGuidePopup has set it.
     */
    private fun checkPermission() {
        if (needsRuntimePermission || Preferences.getPermissionRequiredCheck()) {
            if (PermissionHelper.hasPermission(context, SmartHomeConstants.REQUIRED_PERMISSION) && canDrawOverlays()) {
                checkDrawOverlayPermission()
                return
            }
        }
        command(IntroCommand.ShowPermissionGuidePopup)
    }

    private fun canDrawOverlays(): Boolean {
        // Below API 23 overlays need no grant and count as allowed.
        return if (needsRuntimePermission) Settings.canDrawOverlays(context) else true
    }

    private fun checkDrawOverlayPermission() {
        if (!canDrawOverlays()) {
            command(IntroCommand.RequestDrawOverlay)
        } else {
            runIntro()
        }
    }

    /**
     * A refusal shows a notice popup whose confirmation calls checkDrawOverlayPermission again, so
     * the flow repeats until the overlay is allowed.
     */
    private fun onOverlayPermissionResult() {
        if (canDrawOverlays()) {
            runIntro()
        } else {
            command(IntroCommand.ShowDrawOverlayNoticePopup)
        }
    }

    private fun onRequiredPermissionResult() {
        checkPermission()
    }

    /**
     * Only the required-permission code is handled; any other request code is ignored.
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            SmartHomeConstants.REQUEST_PERMISSION_REQUIRED -> {
                if (PermissionHelper.allGranted(grantResults)) {
                    checkDrawOverlayPermission()
                } else {
                    command(IntroCommand.ShowRequiredPermissionNoticePopup)
                }
            }
        }
    }

    private fun launchedFromInternal(): Boolean {
        // Defaults to false, so a launch without the extra is treated as external and goes through
        // launchedAgain.
        return intent.getBooleanExtra("app_internal_launch", false)
    }

    // True when another task already holds this screen with more than one activity on its stack
    private fun launchedAgain(): Boolean {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningTasks(Integer.MAX_VALUE)
                .forEach {
                    // Matches by class name against either the base or the top activity of each
                    // task.
                    if (it.baseActivity?.className == intent.component?.className ||
                        it.topActivity?.className == intent.component?.className) {
                        // For example, a matching task with 3 activities and an intent without
                        // CLEAR_TOP returns true; the same intent with CLEAR_TOP returns false.
                        if (it.numActivities > 1 && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                            return true
                        }
                    }
                }
        return false
    }

    private fun runIntro() {
        SmartHomeApplication.setIntroStarted()

        // A duplicate external launch still gets its call reason handled, but the post defers that
        // until after finishActivity, and the Firebase, Play services and version steps are
        // skipped.
        if (!launchedFromInternal() && launchedAgain()) {
            handler.post {
                checkAppCallReason()
            }
            finishActivity()
            return
        }

        if (!isProductionEnvironment) {
            toast("${serverEnvironment.name} SERVER: $smartHomeApiServer")
        }

        checkFirebaseToken()
        checkGooglePlayService()
    }

    /**
     * Only "get_login_token" leads to a command; a null or other reason is logged and nothing else
     * happens.
     */
    private fun checkAppCallReason() {
        val reason = intent.getStringExtra("app_call_reason")

        AppLogger.d(this, " ! appCallReason: $reason, caller: ${intent.getStringExtra("caller_package")}")

        if ("get_login_token" == reason) {
            command(IntroCommand.ShowSelectLoginAccount)
        }
    }

    private fun checkFirebaseToken() {
        val token = FirebaseInstanceId.getInstance().token
        AppLogger.d(this, "# Firebase token: $token")
        // The token is stored without a null check.
        Preferences.setPushEndpointId(token)
    }

    private fun checkGooglePlayService() {
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        // The flow stops here on any non-success code; the code itself is passed to the popup.
        if (result != ConnectionResult.SUCCESS) {
            command(IntroCommand.ShowGooglePlayServiceErrorPopup(result))
        } else {
            // Posted so the version request starts after this call stack has unwound.
            handler.post {
                checkVersionUpdate()
            }
        }
    }

    private fun checkVersionUpdate() {
        requestVersionInfo {
            versionInfo = it
            // Only "N" shows the update popup; any other value, unexpected ones included, proceeds
            // to login.
            if ("N" == it.lastVerYn) {
                command(IntroCommand.ShowUpdateNoticePopup(it))
            } else {
                login()
            }
        }
    }

    fun confirmVersionUpdate() {
        // If the store cannot be opened, the same popup is shown again using the saved
        // versionInfo.
        if (CommonUtils.startStoreForUpdate(context)) {
            finishActivity()
        } else {
            command(IntroCommand.ShowUpdateNoticePopup(versionInfo))
        }
    }

    fun cancelVersionUpdate() {
        // Only "Y" closes the screen; any other value continues to login as if no update were
        // offered.
        if ("Y" == versionInfo.newMndtUpdYn) {
            finishActivity()
        } else {
            login()
        }
    }

    /**
     * The response is the receiver inside default. On errors, onFatalNetworkError handles them and
     * function is never invoked, so the chain stops.
     */
    private fun requestVersionInfo(function: (ResCommonVersion) -> Unit) {
        ReqCommonVersion().also {
            it.osKindCd = "AND"
            it.appVer = CommonUtils.getAppVersion(context)
            it.showLoading = false
        }.request<ResCommonVersion> {
            default {
                function.invoke(this)
            }
            errors { errorCd ->
                onFatalNetworkError(errorCd, this)
            }
        }
    }

    /**
     * Priority order: saved auto-login, then TID use, otherwise the intro guide after 600 ms.
     */
    private fun login() {
        when {
            LoginSession.isAutoLogin() -> command(IntroCommand.AutoLogin)
            TidManager.tidUseYn() -> {
                showAlertPopup(message = context.getString(R.string.tid_auto_login_alert), onConfirm = {
                    command(IntroCommand.ShowIntroGuide)
                    Answers.getInstance().logCustom(CustomEvent("TID 1회성 로그인"))
                })
                // These two lines run as soon as the popup is requested, not after it is
                // confirmed.
                Preferences.clearAllUserData()
                OnePass.stopService()
            }
            else -> {
                handler.postDelayed({
                    command(IntroCommand.ShowIntroGuide)
                }, 600)
            }
        }

        // This is scheduled in every branch; in the last branch it runs 100 ms after the delayed
        // guide command.
        handler.postDelayed({
            checkAppCallReason()
        }, 700)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // REQUEST_PERMISSION_REQUIRED also arrives through handlePermissionResult. Here it reruns
            // the whole permission check instead of reading grant results.
            SmartHomeConstants.REQUEST_PERMISSION_REQUIRED -> {
                this.onRequiredPermissionResult()
            }
            SmartHomeConstants.REQUEST_CODE_PERMISSION_OVERLAY -> {
                this.onOverlayPermissionResult()
            }
            SmartHomeConstants.REQUEST_ID_LOGIN -> {
                onAutoLoginResult(resultCode, data)
            }
            SmartHomeConstants.REQUEST_ID_APP_PASSWORD -> {
                onAppPasswordResult(resultCode, data)
            }
        }
    }

    /**
     * With RESULT_OK the checks run in order: app password set, then "REST" user stat, then TID
     * change guide unseen and not TID, then home. A null data throws in whichever branch reads it.
     */
    private fun onAutoLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val userStat = data?.getStringExtra("result_user_stat")
            val userId = data?.getStringExtra("result_user_id")

            if (!TextUtils.isEmpty(Preferences.getAppPassword())) {
                command(IntroCommand.ShowInputAppPassword(data ?: throw NullPointerException()))
            } else if ("REST" == userStat) {
                command(IntroCommand.RecoverDormantAccount(userId ?: throw NullPointerException()))
            } else if (!Preferences.isTidChangeGuide() && !TidManager.isTid()) {
                command(IntroCommand.ShowChangeTidGuide(data ?: throw NullPointerException()))
            } else {
                command(IntroCommand.GoHome(data ?: throw NullPointerException()))
            }
        } else {
            // Confirming calls login again, which schedules another checkAppCallReason; cancelling
            // stops OnePass, logs the login type and closes the screen.
            showMessagePopup(
                    message = context.getString(if (TidManager.tidUseYn()) R.string.retry_tid_auto_login else R.string.retry_smarthome_auto_login),
                    onConfirm = {
                        login()
                    },
                    onCancel = {
                        OnePass.stopService()
                        Answers.getInstance().logCustom(CustomEvent("자동 로그인 실패")
                                                               .putCustomAttribute("LOGIN_TYPE", if (TidManager.tidUseYn()) "TID" else "SMARTHOME"))
                        finishActivity()
                    })
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, and the screen stays where it is.
     */
    private fun onAppPasswordResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            command(IntroCommand.GoHome(data ?: throw NullPointerException()))
        }
    }
}
