/*
 * Base for the app's activities: it restarts the app when an activity is restored from saved
 * state, ties lifecycle events to the WebView manager and SSO check, filters touches, shows
 * dialogs one at a time, and routes broadcasts and activity results to handlers. onCreate
 * registers one receiver built from the action-to-handler map of initIntentHandlers, and onDestroy
 * unregisters it. showDialog appends to dialogQueue and consumeDialogQueue shows its head; each
 * shown dialog's dismiss listener calls onDialogConsumed, which clears currentDialog and shows the
 * next. Listener lists let other objects take back presses, touches and activity results before
 * the default handling.
 */
package com.skt.sh.ui.activity

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.ActivityResultListener
import com.skt.sh.ui.data.BackPressedListener
import com.skt.sh.ui.data.TouchEventListener
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.model.SmartHomeProgressDialog
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.SimpleMessageDialog
import com.skt.sh.ui.view.BaseView
import com.skt.sh.util.AppForegroundChecker
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.LoginSession
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.TidManager
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.Preferences
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity(), BaseView {

    /**
     * Consulted in order by interceptBackPressed; the first listener returning true stops the rest
     * and suppresses the default back handling.
     */
    private val onBackPressedListener = mutableListOf<BackPressedListener>()
    /**
     * Asked only on a first-finger ACTION_DOWN with multi-touch off, and only after the timing and
     * transition checks pass; any listener returning true swallows the touch.
     */
    private val onDispatchTouchListener = mutableListOf<TouchEventListener>()
    /**
     * Every listener receives every activity result, before the request-code handling in
     * onActivityResult.
     */
    private val onActivityResultListener = mutableListOf<ActivityResultListener>()
    /**
     * Non-null while a loading dialog is up; both show methods do nothing while it is set, so at
     * most one loading dialog exists.
     */
    private var progressDialog: SmartHomeProgressDialog? = null

    /**
     * Set in onStop and read in onRestart to tell a return from background apart from a return
     * from another activity of the app.
     */
    private var isAppBackgroundState = false
    /**
     * Time of the last accepted ACTION_DOWN; 0 means none has been seen.
     */
    private var lastTouchTimeInMillis = 0L
    /**
     * Set by the ACTION_IGNORE_SSO_VALIDATE broadcast and cleared in onRestart after the next
     * return from background, so it skips one SSO check.
     */
    private var ignoreSSOValidate = false
    private var intentReceiver: BroadcastReceiver? = null
    /**
     * When true, dispatchTouchEvent passes every event through, including second pointers and
     * rapid downs.
     */
    private var enableTwoTouch = false

    /**
     * The queued dialog now on screen; null means consumeDialogQueue may show the head of the
     * queue.
     */
    private var currentDialog: BaseDialog? = null
    /**
     * Pending dialogs, head first; the shown dialog stays at the head until its dismissal removes
     * it.
     */
    private val dialogQueue = mutableListOf<BaseDialog>()
    /**
     * One shared callback, so every dialog shown from the queue advances it on dismiss.
     */
    private val defaultDialogOnDismissListener: (BaseDialog) -> Unit = { onDialogConsumed() }
    /**
     * Holds dialogs set aside by saveDialogQueue until restoreDialogQueue puts them back in front.
     */
    private var savedDialogQueue = mutableListOf<BaseDialog>()


    protected val activityTag: String = javaClass.simpleName

    /**
     * Subclasses override this so onCreate reports their screen name to analytics; null reports
     * nothing.
     */
    protected open val screenId: ScreenId? = null

    /**
     * Its isOnTransition flag makes dispatchTouchEvent drop new touches while a transition runs.
     */
    @JvmField
    protected var mTransListener: SmartHomeFragmentTransitioningListener.SimpleTransitionListener = SmartHomeFragmentTransitioningListener.SimpleTransitionListener()

    /**
     * Disposed in onDestroy, so subscriptions added here end with the activity.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Called when the ACTION_AUTH_CHANGED broadcast arrives.
     */
    protected open fun onAuthChanged() {
    }

    override fun onCreate(state: Bundle?) {
        // A restored instance is never built: restartApplication ends the process, so the return
        // skips super.onCreate and the receiver registration below.
        if (state != null) {
            // Restart the application when restored from a saved state
            restartApplication()
            return
        }

        super.onCreate(state)

        AppLogger.i(activityTag, ">> onCreate")

        // The receiver stays registered until onDestroy, so handlers run even while the activity
        // is stopped.
        registerIntentHandlers(initIntentHandlers())
        setEnteringTransitionEffect()
        // Reads screenId through the overridable property, so a subclass override takes effect
        // here.
        setFbScreen()
    }

    /**
     * 화면진입 애니메이션.
     */
    protected open fun setEnteringTransitionEffect() {
        overridePendingTransition(R.anim.anim_activity_enter_in, R.anim.anim_activity_enter_out)
    }

    /**
     * Starts IntroActivity as a fresh launcher task that clears the existing one, carries the
     * extras over when the intent has app_call_reason, then finishes and kills the process so no
     * restored state survives.
     */
    private fun restartApplication() {

        AppLogger.i(activityTag, ">> restartApplication")

        val context = this.application.baseContext
        val restartIntent = Intent(context, IntroActivity::class.java)

        restartIntent.addFlags(Intent
                .FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_NEW_TASK)

        restartIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        if (intent.hasExtra("app_call_reason")) {
            // Copies every extra of the intent, not only app_call_reason.
            restartIntent.putExtras(intent.extras!!)
        }

        this.baseContext.startActivity(restartIntent)
        finish()

        // The start request is sent before the process is killed, and the restart depends on that
        // order.
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    /**
     * Every finish plays the exit animation, since overridePendingTransition applies to the
     * transition that finish starts.
     */
    override fun finish() {
        super.finish()
        setExitingTransitionEffect()
    }

    open fun onEnterFragment(f: Fragment) {
        // intentionally blank
    }

    /**
     * 화면종료 애니메이션.
     */
    protected open fun setExitingTransitionEffect() {
        overridePendingTransition(R.anim.anim_activity_exit_out, R.anim.anim_activity_exit_in)
    }

    /**
     * Unregisters the receiver and drops the application's current-activity reference before
     * ending subscriptions.
     */
    override fun onDestroy() {
        AppLogger.i(activityTag, ">> onDestroy")

        unregisterIntentHandler()
        clearAppActivityReferences()
        disposables.dispose()

        super.onDestroy()
    }

    protected open fun onRefreshHome() {
    }

    override fun onPause() {
        AppLogger.i(activityTag, ">> onPause")

        // Hides the keypad in both the WebView layer and any focused EditText before pausing.
        WebViewManager.hideKeyPad()
        // Cleared on pause as well; onResume sets it again, so the reference tracks the resumed
        // activity.
        clearAppActivityReferences()

        hideKeypad()

        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.i(activityTag, ">> onRestart")

        // Only after a real trip to the background does this resume the WebView manager and rerun
        // SSO validation, which also needs an SSO login and the required permissions.
        if (isAppBackgroundState) {
            WebViewManager.getInstance().onAppResume()

            // If return from background. validate single sign-on
            if (!ignoreSSOValidate && TidManager.tidSsoLogined()) {
                if (PermissionHelper.hasPermission(this,
                                SmartHomeConstants.REQUIRED_PERMISSION)) {
                    TidManager.runTidFlow(this, TidManager.TidJobType.SSO_VALIDATE, null)
                }
            }

            // The skip covers one return from background only.
            ignoreSSOValidate = false
        }
    }

    override fun onResume() {
        AppLogger.i(activityTag, ">> onResume")

        super.onResume()
        // Registers this as the application's current activity on every resume.
        SmartHomeApplication.setCurrentActivity(this)

        // Shows any dialog queued while paused, or one whose earlier show failed.
        consumeDialogQueue()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.i(activityTag, ">> onStop")

        // Remembered so that onRestart tells WebViewManager to resume only after a real trip to the
        // background, not after returning from another of the app's activities.
        isAppBackgroundState = !AppForegroundChecker.isAppInForeground(this
                .applicationContext)

        if (isAppBackgroundState) {
            AppLogger.i(activityTag, ">> in background state!")
            WebViewManager.getInstance().onAppPause()
        }
    }

    /**
     * With multi-touch off, a second pointer going down is always swallowed, and a first finger
     * down is swallowed when shouldInterceptTouchDown says so; returning true consumes the event
     * without passing it to the view tree.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Masking strips the pointer index, so ACTION_POINTER_DOWN matches whichever finger goes
        // down.
        val action = ev.action and MotionEvent.ACTION_MASK

        if (!enableTwoTouch && (action == MotionEvent.ACTION_POINTER_DOWN ||
                        action == MotionEvent.ACTION_DOWN && shouldInterceptTouchDown(ev))) {
            AppLogger.d(activityTag, "! ignore touch event " + ev.action)
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Short-circuits: the time is recorded first, and the listeners are asked only when the touch
     * is neither too soon nor during a transition.
     */
    private fun shouldInterceptTouchDown(event: MotionEvent): Boolean {
        return (isDoubleClick(event)
                || mTransListener!!.isOnTransition
                || onDispatchTouchListener.any { it.onDispatchTouchEvent(event) })
    }

    /**
     * Accepts a down, storing its time, when it is the first or at least DOUBLE_CLICK_THRESHOLD ms
     * after the last accepted one; e.g. last at 1000, a down at 1150 is rejected and the stored
     * time stays 1000, so a down at 1210 is accepted.
     */
    private fun isDoubleClick(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN) {
            return false
        }

        val now = System.currentTimeMillis()
        val last = lastTouchTimeInMillis

        if (last == 0L || now - last >= DOUBLE_CLICK_THRESHOLD) {
            lastTouchTimeInMillis = now
            return false
        }

        return true
    }

    /**
     * Default response to ACTION_GO_HOME: dismisses dialog fragments and finishes; subclasses can
     * override to stay open.
     */
    protected open fun onGoHome() {
        dismissAllDialog()
        finish()
    }

    /**
     * Called with the device_id extra of ACTION_PAYMENT_DEVICE_MAPPING, which is null when the
     * extra is absent.
     */
    protected open fun onPaymentDeviceMapping(deviceId: String?) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up item acts as a back press, so back listeners can intercept it too.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun showToast(msg: String?) {
        AppLogger.d(activityTag, ">> showToast: $msg")

        // Null or empty messages are logged but not shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg)
        }
    }

    override fun onBackPressed() {
        AppLogger.i(activityTag, ">> onBackPressed")

        // The default back behaviour, which may finish the activity, runs only when no listener
        // consumes the press.
        if (!interceptBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun back() {
        onBackPressed()
    }

    override fun close() {
        finish()
    }

    override fun enableMultiTouch(enabled: Boolean) {
        enableTwoTouch = enabled
    }

    override fun showLoading() {
        if (progressDialog == null) {
            AppLogger.d(activityTag, ">> showLoading")
            progressDialog = SmartHomeProgressDialog.show(this)
        }
    }

    fun showLoading(loading: Boolean) {
        if (loading)
            showLoading()
        else
            hideLoading()
    }

    override fun showTransparentLoading() {
        if (progressDialog == null) {
            AppLogger.d(activityTag, ">> showTransparentLoading")
            progressDialog = SmartHomeProgressDialog.showTransparent(this)
        }
    }

    override fun hideLoading() {
        progressDialog?.let {
            AppLogger.d(activityTag, ">> hideLoading")
            it.dismiss()
            progressDialog = null
        }
    }

    /**
     * The dialog's positive and negative callbacks become STATE_OK and STATE_CANCEL on the
     * listener, with a null host; the popup waits in the queue like any other dialog.
     */
    override fun showNetworkErrorPopup(errorCode: Int, base: ReqBase.ResBase?, listener: PopupListeners.SimplePopupListener?) {
        AppLogger.i(activityTag, ">> showNetworkErrorPopup: $errorCode")
        showDialog(SimpleMessageDialog.networkErrorPopup(this, errorCode, base, { listener?.onClick(null, BasePopup.BaseDialogListener.STATE_OK) }, { listener?.onClick(null, BasePopup.BaseDialogListener.STATE_CANCEL) }))
    }

    /**
     * Both buttons finish the activity, since the listener ignores which.
     */
    fun showFatalNetworkErrorPopup(errorCode: Int, base: ReqBase.ResBase?) {
        showNetworkErrorPopup(errorCode, base, object : PopupListeners.SimplePopupListener {
            override fun onClick(popup: DialogHost?, which: Int) {
                finish()
            }
        })
    }

    /**
     * Queued at the tail; shown at once only when no queued dialog is on screen.
     */
    override fun showDialog(dialog: BaseDialog) {
        dialogQueue.add(dialog)
        consumeDialogQueue()
    }

    override fun showAlertPopup(title: Int, message: CharSequence, button: Int,
                                positive: (() -> Unit)?, negative: (() -> Unit)?, cancelable: Boolean) {
        showDialog(SimpleMessageDialog.alertPopup(title, message, button,
                positive, negative, cancelable))
    }

    override fun showMessagePopup(title: Int, message: CharSequence, positiveTitle: Int,
                                  onPositive: (() -> Unit)?, negativeTitle: Int, onNegative: (() -> Unit)?,
                                  onNeutral: (() -> Unit)?, cancelable: Boolean) {
        showDialog(SimpleMessageDialog.messagePopup(title, message, positiveTitle,
                onPositive, negativeTitle, onNegative,
                onNeutral, cancelable))
    }

    override fun startLogin() {
        // Every activity with its receiver registered, this one included, finishes on this
        // broadcast before the login guide opens.
        sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
        startActivity(Intent(this, IntroGuideActivity::class.java))
    }

    override fun showKeypad() {
        // Acts only when focus is on an EditText; otherwise nothing happens.
        currentFocus?.let {
            if (it is EditText) {
                CommonUtils.showKeypad(this@BaseActivity, it)
            }
        }
    }

    override fun hideKeypad() {
        currentFocus?.let {
            if (it is EditText) {
                CommonUtils.hideKeypad(this@BaseActivity, it)
            }
        }
    }

    fun addOnBackPressed(listener: BackPressedListener): Boolean {
        // Returns the list's add result; a listener added twice is asked twice.
        return onBackPressedListener.add(listener)
    }

    fun removeOnBackPressed(listener: BackPressedListener): Boolean {
        return onBackPressedListener.remove(listener)
    }

    fun addOnDispatchTouch(listener: TouchEventListener): Boolean {
        return onDispatchTouchListener.add(listener)
    }

    fun removeOnDispatchTouch(listener: TouchEventListener): Boolean {
        return onDispatchTouchListener.remove(listener)
    }

    fun addOnActivityResultListener(listener: ActivityResultListener): Boolean {
        return onActivityResultListener.add(listener)
    }

    fun removeOnActivityResultListener(listener: ActivityResultListener): Boolean {
        return onActivityResultListener.remove(listener)
    }

    protected fun interceptBackPressed(): Boolean {
        // Stops at the first listener that returns true, so later listeners are not called.
        return onBackPressedListener.any { it.onBackPressed() }
    }

    private fun isShowingDialog(): Boolean {
        return currentDialog != null
    }

    override fun dismissAllDialog() {
        AppLogger.i(activityTag, ">> dismissAllDialog")

        // Only dialog fragments attached to the fragment manager are dismissed; entries of
        // dialogQueue not yet shown stay queued.
        supportFragmentManager.fragments
                .filterIsInstance<BaseDialog>()
                .forEach { it.dismiss() }
    }

    /**
     * Runs on dismissal of a queued dialog: removes it from the queue and shows the next; the
     * result is always true.
     */
    private fun onDialogConsumed(): Boolean {
        currentDialog?.let { dialogQueue.remove(it) }
        currentDialog = null

        consumeDialogQueue()
        return true
    }

    /**
     * Shows the queue head unless a dialog is up; a dialog whose shouldSkip is true is removed and
     * the next tried, recursing until one shows or the queue empties. If show throws
     * IllegalStateException, as after state is saved, the dialog stays at the head with
     * currentDialog null, so a later call retries it.
     */
    protected fun consumeDialogQueue() {
        if (isShowingDialog()) {
            return
        }

        dialogQueue.firstOrNull()?.let {
            it.addOnDismissListener(defaultDialogOnDismissListener)

            if (it.shouldSkip()) {
                AppLogger.i(activityTag, " ! skip dialog: $it")

                dialogQueue.remove(it)
                consumeDialogQueue()
            } else {
                AppLogger.i(activityTag, ">> showDialog: $it")

                try {
                    it.show(supportFragmentManager, "Popup")
                    currentDialog = it
                } catch (e: IllegalStateException) {
                    AppLogger.exception(e)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.i(activityTag, ">> onActivityResult(requestCode:$requestCode, resultCode:$resultCode)")

        onActivityResultListener.forEach { it.onActivityResult(requestCode, resultCode, data) }

        // Request codes not listed get only the listener pass above.
        when (requestCode) {
            SmartHomeConstants.REQUEST_TID_CHANGE, SmartHomeConstants.REQUEST_TID_LOGIN, SmartHomeConstants.REQUEST_TID_JOIN ->
                handleTidActivityResult(requestCode, resultCode, data)
            SmartHomeConstants.REQUEST_ADDRESS_FROM_WEB -> handleAddressPickResult(resultCode, data)
            SmartHomeConstants.REQUEST_GET_LOGIN_TOKEN -> handleGetLoginTokenResult(resultCode, data)
            else -> {
            }
        }
    }

    /**
     * Ignores non-OK results; result 1 with a stored token leads to home, dormant-account
     * recovery, or closing with RESULT_OK for an account-manager TID change; -100 does nothing;
     * any other result shows an alert with the returned or a fallback message.
     */
    private fun handleTidActivityResult(requestCode: Int, resultCode: Int,
                                        resultIntent: Intent?) {

        if (resultCode != RESULT_OK) {
            return
        }

        val isAutoLogin = resultIntent!!.getBooleanExtra("is_auto_login", false)
        val result = resultIntent.getIntExtra("result", 0)
        var resultMsg: String? = resultIntent.getStringExtra("result_message")

        AppLogger.i(activityTag, ">> handleTidActivityResult: " +
                "isAutoLogin: $isAutoLogin, result: $result")

        // REQUEST_TID_CHANGE with result 1 sets the TID-changed flag even when the rest of the handling
        // stops on an empty token.
        if (requestCode == SmartHomeConstants.REQUEST_TID_CHANGE && result == 1) {
            Preferences.setTidAccountYn("Y")
        }

        if (isAutoLogin) {
            // auto login results need no further handling
        } else when (result) {
            1 -> {
                val userToken = Preferences.getUserToken()
                // The token comes from Preferences, not from the intent, so the TID flow must have
                // stored it before returning.
                if (userToken.isNullOrEmpty()) {
                    ToastHelper.showToast(resultMsg)
                    AppLogger.report(IllegalStateException("User token is null"))
                } else if (requestCode == SmartHomeConstants.REQUEST_TID_CHANGE
                        && resultIntent.getBooleanExtra("account_manager_tid_change", false)) {

                    // update tid
                    setResult(RESULT_OK)
                    finish()
                } else if ("REST" == resultIntent.getStringExtra("result_user_stat")) {
                    val tidUid = resultIntent.getStringExtra("result_user_id")
                    startActivity(RecoverDormantAccountActivity.intentOf(this, tidUid!!))
                    finish()
                } else {
                    // go to home activity.
                    goToHome(resultIntent.getBooleanExtra("extra_b2b_out", false))
                }
            }
            -100 -> {
            }
            else -> {
                // For REQUEST_TID_CHANGE, result 1002 always replaces the sent message with the
                // duplicate-change text.
                if (requestCode == SmartHomeConstants.REQUEST_TID_CHANGE
                        && result == 1002) {
                    resultMsg = getString(R.string.tid_change_error_duplicate)
                }

                // Null and empty both fall back to the generic server error; e.g. result 1002 on a
                // join request with no message shows server_error.
                if (resultMsg == null) {
                    resultMsg = ""
                }

                if (resultMsg.isEmpty()) {
                    resultMsg = getString(R.string.server_error)
                }

                // -1 is passed as the title and every parameter not named takes the default
                // declared for showAlertPopup.
                showAlertPopup(-1, resultMsg, cancelable = true)
            }
        }
    }

    /**
     * Finishes every registered activity, this one too, through ACTION_FINISH, then starts
     * HomeActivity with extra_b2b_out set from isLogout.
     */
    protected fun goToHome(isLogout: Boolean) {
        sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))

        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("extra_b2b_out", isLogout)

        startActivity(intent)
    }

    /**
     * For result 1 goes home when a user token is stored, otherwise shows the message; either way
     * it then sends user_cert_tkn_val to LoginSession. Other results only show the message, and
     * is_auto_login is only logged.
     */
    private fun handleGetLoginTokenResult(resultCode: Int, resultIntent: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }

        val isMasterAccountLogin = resultIntent!!.getBooleanExtra("is_auto_login", false)
        val result = resultIntent.getIntExtra("result", 0)
        val resultMsg = resultIntent.getStringExtra("result_message")

        AppLogger.i(activityTag, ">> handleGetLoginTokenResult: " +
                "isAutoLogin: $isMasterAccountLogin, result: $result")

        when (result) {
            1 -> {
                val userToken = Preferences.getUserToken()
                if (TextUtils.isEmpty(userToken)) {
                    ToastHelper.showToast(resultMsg)
                } else {
                    goToHome(resultIntent.getBooleanExtra("extra_b2b_out", false))
                }

                val userCertTknVal = resultIntent.getStringExtra("user_cert_tkn_val")
                LoginSession.sendLoginToken(this, userCertTknVal!!)
            }
            else -> ToastHelper.showToast(resultMsg)
        }
    }

    /**
     * Reads the display name and number of the picked contact from the returned URI and hands them
     * to the WebView layer.
     */
    private fun handleAddressPickResult(resultCode: Int, resultIntent: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }

        AppLogger.d(activityTag, ">> handleAddressPickResult")

        val proj = arrayOf(CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.NUMBER)

        contentResolver.query(resultIntent!!.data!!, proj, null, null, null)?.use {
            it.moveToFirst()

            val name = it.getString(0)
            var phone = it.getString(1)

            // Removes dashes and spaces, then replaces "+82" with "0"; e.g. "+82 10-1234-5678"
            // becomes "+821012345678" and then "01012345678".
            phone = phone.replace("-", "")
                    .replace(" ", "")
                    .replace("+82", "0")

            WebViewManager.getInstance().setSelectedAddressInfo(name, phone)
        }
    }

    /**
     * The keys also form the receiver's IntentFilter, so adding an entry both subscribes to an
     * action and handles it.
     */
    private fun initIntentHandlers(): MutableMap<String, (Intent) -> Unit> {
        return mutableMapOf<String, (Intent) -> Unit>().also {

            it["com.skt.sh.ACTION_FINISH"] = { finish() }
            it["com.skt.sh.ACTION_IGNORE_SSO_VALIDATE"] = { ignoreSSOValidate = true }
            it["com.skt.sh.ACTION_GO_HOME"] = { onGoHome() }
            it["com.skt.sh.ACTION_REFRESH_HOME"] = { onRefreshHome() }
            it["com.skt.sh.ACTION_AUTH_CHANGED"] = { onAuthChanged() }
            it["com.skt.sh.ACTION_PAYMENT_DEVICE_MAPPING"] = {
                onPaymentDeviceMapping(it.getStringExtra("device_id"))
            }

            /**
             * Finishes unless youtube, this app or a camera app is in the foreground.
             */
            it[Intent.ACTION_CONFIGURATION_CHANGED] = {
                val packageName = getForegroundPackageName()
                if (!packageName.contains("youtube") &&
                        !packageName.contains("com.skt.sh") &&
                        !packageName.contains("camera")) {
                    finish()
                }
            }
        }
    }

    /**
     * Takes the package of the top activity in the first task that getRunningTasks(1) returns.
     */
    private fun getForegroundPackageName(): String {
        return (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningTasks(1)[0].topActivity!!.packageName
    }

    /**
     * Builds one receiver whose filter holds every key of the map and whose onReceive looks the
     * action up again.
     */
    private fun registerIntentHandlers(handlers: Map<String, (Intent) -> Unit>) {
        assert(handlers.isNotEmpty())

        val filter = IntentFilter().also {
            for (action in handlers.keys) {
                it.addAction(action)
            }
        }

        intentReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                // An intent without an action maps to the empty key, finds no handler and is
                // reported.
                val action = intent.action ?: ""
                val handler = handlers[action]

                if (handler != null) {
                    handler.invoke(intent)
                } else {
                    AppLogger.report(IllegalArgumentException("Unexpected intent: $action"))
                }
            }
        }

        // Registered with a broadcast permission, so only senders holding
        // com.skt.sh.permission.SIG_PERM reach these handlers.
        registerReceiver(intentReceiver, filter, "com.skt.sh.permission.SIG_PERM", null)
    }

    private fun unregisterIntentHandler() {
        // Nulling the field makes a second call do nothing.
        intentReceiver?.let {
            unregisterReceiver(it)
            intentReceiver = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        // REQUEST_PERMISSION_FROM_WEB reports its outcome to the hybrid layer. All other codes are broadcast as
        // PermissionHelper's action for that code. When the system grant popup can no longer be
        // shown, the user is sent to the app settings instead.
        if (requestCode == SmartHomeConstants.REQUEST_PERMISSION_FROM_WEB) {
            if (!PermissionHelper.canOpenPermissionGrantPopup(this, permissions)) {
                PermissionHelper.goAppSetting(this, requestCode)
            } else {
                WebViewManager.getInstance().sendPermissionResult(PermissionHelper
                        .hasPermission(this, permissions))
            }
        } else {
            if (!PermissionHelper.canOpenPermissionGrantPopup(this, permissions)) {
                PermissionHelper.goAppSetting(this, requestCode)
            }

            sendBroadcast(Intent(PermissionHelper.getAction(requestCode)))
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @JvmOverloads
    protected fun setFbScreen(id: ScreenId? = screenId) {
        id?.run { ShAnalytics.setScreenName(this@BaseActivity, this.screenName, this@BaseActivity.javaClass.simpleName) }
    }


    private fun clearAppActivityReferences() {
        // Clears the reference only when it points at this activity, so an activity that resumed
        // after this one keeps its entry.
        if (this == SmartHomeApplication.getCurrentActivity()) {
            AppLogger.d(activityTag, ">> clearAppActivityReferences")
            SmartHomeApplication.setCurrentActivity(null)
        }
    }

    /**
     * Puts the live queue in front of earlier saved dialogs and empties the live queue;
     * currentDialog is left as it is.
     */
    protected fun saveDialogQueue() {
        savedDialogQueue.addAll(0, dialogQueue)
        dialogQueue.clear()
    }

    /**
     * Puts saved dialogs back ahead of any queued since the save; it does not call
     * consumeDialogQueue, so they show on the next showDialog, dismissal or onResume.
     */
    protected fun restoreDialogQueue() {
        dialogQueue.addAll(0, savedDialogQueue)
        savedDialogQueue.clear()
    }

    companion object {
        /**
         * In milliseconds, compared with differences of System.currentTimeMillis.
         */
        private const val DOUBLE_CLICK_THRESHOLD = 200
    }

}
