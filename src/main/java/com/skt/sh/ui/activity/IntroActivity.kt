/*
 * Runs the app's start-up screen, first storing any landing target carried by the launching intent
 * and then passing that intent to IntroViewModel. The flow is a loop: the view model posts an
 * IntroCommand, handleCommand turns it into a popup, a permission request or an activity launch,
 * and the outcome goes back into the view model, which picks the next command. The outcomes are
 * popup clicks, permission grants and activity results. Commands that open the intro guide, home,
 * dormant-account recovery or the TID guide also finish this screen.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.network.model.ReqCommonVersion
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.AppUpdatePopup
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.PermissionGuideDialog
import com.skt.sh.ui.viewmodel.IntroCommand
import com.skt.sh.ui.viewmodel.IntroViewModel
import com.skt.sh.ui.viewmodel.PermissionGuideViewModel
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.PermissionHelper

class IntroActivity : BaseViewModelActivity() {

    /**
     * The command observer is attached once, on the first access, which is the start() call in
     * onCreate. Values that are not IntroCommand are ignored.
     */
    private val viewModel: IntroViewModel by lazy {
        obtainViewModel(IntroViewModel::class.java).apply {
            command.observe(this@IntroActivity, Observer {
                if (it is IntroCommand) {
                    handleCommand(it)
                }
            })
        }
    }

    /**
     * Only its dismissed LiveData is used here, in showPermissionGuidePopup.
     */
    private val permissionGuideViewModel: PermissionGuideViewModel by lazy {
        obtainViewModel(PermissionGuideViewModel::class.java)
    }

    override val screenId: ScreenId = ScreenId.GR2

    override fun setEnteringTransitionEffect() {
        // disable activity opening animation
    }

    override fun setExitingTransitionEffect() {
        // disable activity closing animation
    }

    /**
     * REQUEST_CODE_GOOGLE_PLAY_SERVICE is the request code given to getErrorDialog below. finish()
     * runs before super, so starting that resolution always ends this screen.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (requestCode == SmartHomeConstants.REQUEST_CODE_GOOGLE_PLAY_SERVICE) {
            // leaving for the Google Play services resolution closes the intro screen
            finish()
        }
        super.startActivityForResult(intent, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Formatted as "appVersion (buildTime)" and used only for the debug log.
        val version = String.format("%s (%s)", CommonUtils.getAppVersion(this), CommonUtils.getApplicationBuildTime())
        AppLogger.d(this, " ! APK ver: $version")
        AppLogger.d(this, " # url: ${intent.data}")
        // A data URI and a "bundle" extra each set LandingLocation. When both are present, the
        // bundle call runs second.
        intent.data?.let {
            LandingLocation.set(it)
        }
        intent.getBundleExtra("bundle")?.let {
            LandingLocation.set(it)
        }

        // The layout is set before viewModel is first touched, so any command that start()
        // produces acts on a screen that already has content.
        setContentView(R.layout.activity_intro)
        viewModel.start(intent)
    }

    /**
     * Back is ignored, so this screen ends only through the finish() calls in the command handlers
     * and popups.
     */
    override fun onBackPressed() {
        // DO NOTHING
    }

    /**
     * Only the request code and grant results are forwarded. The permission names are dropped, so
     * the view model matches on the request code alone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        viewModel.handlePermissionResult(requestCode, grantResults)
    }

    /**
     * Results for REQUEST_ID_LOGIN, REQUEST_ID_APP_PASSWORD, REQUEST_CODE_PERMISSION_OVERLAY and
     * REQUEST_PERMISSION_REQUIRED are all passed to the view model, which decides the next step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Commands without data map straight to a handler. Commands that carry data pass their
     * payload: an Intent, a user id, version info or an error code.
     */
    internal fun handleCommand(command: IntroCommand) {
        when (command) {
            IntroCommand.ShowPermissionGuidePopup -> showPermissionGuidePopup()
            IntroCommand.ShowRequiredPermissionNoticePopup -> showRequiredPermissionNoticePopup()
            IntroCommand.ShowDrawOverlayNoticePopup -> showDrawOverlayNoticePopup()
            IntroCommand.AutoLogin -> autoLogin()
            IntroCommand.ShowIntroGuide -> showIntroGuide()
            IntroCommand.ShowSelectLoginAccount -> showSelectLoginAccount()
            IntroCommand.RequestDrawOverlay -> goDrawOverlaySetting()
            IntroCommand.RequestRequiredPermission -> requestRequiredPermission()
            is IntroCommand.ShowChangeTidGuide -> showChangeTidGuide(command.data)
            is IntroCommand.ShowInputAppPassword -> showInputAppPassword(command.data)
            is IntroCommand.RecoverDormantAccount -> recoverDormantAccount(command.userId)
            is IntroCommand.GoHome -> goHome(command.data)
            is IntroCommand.ShowUpdateNoticePopup -> showUpdatePopup(command.versionInfo)
            is IntroCommand.ShowGooglePlayServiceErrorPopup -> showGooglePlayServiceErrorPopup(command.errorCode)

        }
    }

    /**
     * The dialog does not call back directly. Dismissal arrives through
     * permissionGuideViewModel.dismissed, which closes the popup and lets the view model go on to
     * the next step.
     */
    private fun showPermissionGuidePopup() {
        val popup = PermissionGuideDialog()
        showDialog(popup)
        permissionGuideViewModel.dismissed.observe(this, Observer {
            popup.dismiss()
            viewModel.confirmPermissionGuidePopup()
        })
    }

    /**
     * The settings button asks for REQUIRED_PERMISSION again, and the exit button closes the
     * screen.
     */
    private fun showRequiredPermissionNoticePopup() {
        val noticeMessage = getString(R.string.popup_permission_notice_required)

        showMessagePopup(R.string.popup_permission_setting, noticeMessage, R.string.popup_permission_setting_button, {
            // Both branches use REQUEST_PERMISSION_REQUIRED. The result comes back through
            // onRequestPermissionsResult or onActivityResult, depending on which path was taken.
            if (PermissionHelper.canOpenPermissionGrantPopup(this, SmartHomeConstants.REQUIRED_PERMISSION)) {
                PermissionHelper.requestPermissions(this, SmartHomeConstants.REQUIRED_PERMISSION, SmartHomeConstants.REQUEST_PERMISSION_REQUIRED)
            } else {
                PermissionHelper.goAppSetting(this, SmartHomeConstants.REQUEST_PERMISSION_REQUIRED)
            }
        }, R.string.popup_permission_setting_exit_button, {
            finish()
        })
    }

    /**
     * Confirming only reports back to the view model, which can then send RequestDrawOverlay. Exit
     * closes the screen.
     */
    private fun showDrawOverlayNoticePopup() {
        val noticeMessage = getString(R.string.popup_permission_notice_overlay)

        showMessagePopup(R.string.popup_permission_setting, noticeMessage, R.string.popup_permission_setting_button, {
            viewModel.confirmDrawOverlayNoticePopup()
        }, R.string.popup_permission_setting_exit_button, {
            finish()
        })
    }

    private fun autoLogin() {
        // REQUEST_ID_LOGIN returns the login result here. The zero transitions keep the hidden
        // login step from showing.
        startActivityForResult(LoginHidingActivity.autoLoginIntent(this), SmartHomeConstants.REQUEST_ID_LOGIN)
        overridePendingTransition(0, 0)
    }

    /**
     * The guide takes the place of this screen.
     */
    private fun showIntroGuide() {
        val intent = Intent(this, IntroGuideActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The launching intent must carry extras, because they are all copied. With none, a
     * NullPointerException is thrown. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
     * SelectLoginAccountActivity in the task.
     */
    private fun showSelectLoginAccount() {
        val intent = Intent(this, SelectLoginAccountActivity::class.java)
        intent.putExtras(this.intent.extras
                ?: throw NullPointerException())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun goDrawOverlaySetting() {
        // Precondition: ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so lower
        // versions throw here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw IllegalStateException("Cannot draw overlay under M")
        }
        // The package URI opens this app's own overlay page. REQUEST_CODE_PERMISSION_OVERLAY comes
        // back through handleActivityResult.
        startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), SmartHomeConstants.REQUEST_CODE_PERMISSION_OVERLAY)
    }

    /**
     * Asks for the permissions straight away, with no notice popup first, using the same request
     * code as the notice path.
     */
    private fun requestRequiredPermission() {
        PermissionHelper.requestPermissions(this, SmartHomeConstants.REQUIRED_PERMISSION, SmartHomeConstants.REQUEST_PERMISSION_REQUIRED)
    }

    private fun showChangeTidGuide(intent: Intent) {
        val guideIntent = Intent(this, ChangeTidGuideActivity::class.java)
        // Only extra_b2b_out is carried over, and it becomes false when it is missing.
        guideIntent.putExtra("extra_b2b_out", intent.getBooleanExtra("extra_b2b_out", false))
        startActivity(guideIntent)
        finish()
    }

    private fun showInputAppPassword(intent: Intent) {
        // Reuses the intent from the command by pointing it at AppPasswordSetActivity and adding
        // app_password="intro". The result comes back as REQUEST_ID_APP_PASSWORD.
        intent.setClass(this, AppPasswordSetActivity::class.java)
        intent.putExtra("app_password", "intro")
        startActivityForResult(intent, SmartHomeConstants.REQUEST_ID_APP_PASSWORD)
    }

    private fun recoverDormantAccount(userId: String) {
        startActivity(RecoverDormantAccountActivity.intentOf(this, userId))
        finish()
    }

    private fun goHome(intent: Intent) {
        // The command's intent is pointed at HomeActivity, so its extras reach home unchanged. The
        // zero transitions make the switch without animation.
        intent.setClass(this, HomeActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    private fun showUpdatePopup(versionInfo: ReqCommonVersion.ResCommonVersion) {
        // The screen id is switched to GR1_5L while the popup is open, and setFbScreen() is called
        // again on any click.
        setFbScreen(ScreenId.GR1_5L)
        // The popup gets the new version's description and the newMndtUpdYn flag.
        val popup = AppUpdatePopup(this, versionInfo.newVerDesc, versionInfo.newMndtUpdYn)
        popup.setDialogEventListener(object : PopupListeners.SimplePopupListener {
            override fun onClick(dialog: DialogHost, which: Int) {
                setFbScreen()
                // Only STATE_CANCEL and STATE_OK reach the view model. Any other value does
                // nothing more.
                when (which) {
                    BasePopup.BaseDialogListener.STATE_CANCEL -> {
                        viewModel.cancelVersionUpdate()
                    }
                    BasePopup.BaseDialogListener.STATE_OK -> {
                        viewModel.confirmVersionUpdate()
                    }
                }
            }
        })
        showDialog(popup)
    }

    private fun showGooglePlayServiceErrorPopup(errorCode: Int) {
        // ConnectionResult.SUCCESS needs no dialog.
        if (errorCode == ConnectionResult.SUCCESS) {
            return
        }

        // The resolution from this dialog goes through the overridden startActivityForResult,
        // which finishes the screen. The cancel listener also finishes it, so this screen closes
        // either way.
        val queryResultDialog = GoogleApiAvailability.getInstance().getErrorDialog(
                this, errorCode, SmartHomeConstants.REQUEST_CODE_GOOGLE_PLAY_SERVICE
        ) { finish() }
        queryResultDialog.show()
    }
}
