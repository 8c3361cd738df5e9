/*
 * Base activity that connects a BaseViewModel's observable streams to what the screen does.
 * obtainViewModel fetches the model from ViewModelProviders and passes it to attachViewModel,
 * which subscribes to flow commands, view commands, toast text, loading state and dialogs. Flow
 * commands drive navigation (finishing, going back, starting activities, opening web pages,
 * pushing or popping fragments), while view commands act on the current views (keypad, focus,
 * password masking, permissions). The Angular page and fragment push/pop hooks only log a warning
 * here until a subclass overrides them.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.widget.EditText

import com.skt.sh.ui.viewmodel.BaseViewModel
import com.skt.sh.ui.viewmodel.FlowCommand
import com.skt.sh.ui.viewmodel.ViewCommand
import com.skt.sh.ui.webview.WebViewActivity
import com.skt.sh.util.AppLogger
import com.skt.sh.util.PermissionHelper

abstract class BaseViewModelActivity : BaseActivity() {
    private fun clearFocus() {
        currentFocus?.clearFocus()
    }

    /**
     * A null factory lets ViewModelProviders use its default factory. Every call attaches a fresh
     * set of observers, so call it once per model for each activity instance, or each command is
     * handled more than once.
     */
    protected fun <T : BaseViewModel> obtainViewModel(modelClass:Class<T>, factory:ViewModelProvider.Factory? = null): T {
        val model = ViewModelProviders.of(this, factory).get(modelClass)
        attachViewModel(model)
        return model
    }

    protected open fun showAngularWebPage(
        viewType: String,
        dvcId: String? = null,
        makerCd: String? = null,
        dvcKindCd: String? = null,
        dvcCd: String? = null,
        dvcNm: String? = null,
        rtnDvcId: String? = null,
        commandId: String? = null,
        reqDevKey: String? = null
    ) {
        AppLogger.w(activityTag, "!! angular web page is not supported")
    }

    /**
     * Only the url is put into the intent, under the extra key "url". FLAG_ACTIVITY_NEW_TASK is
     * added before the WebViewActivity is started.
     */
    protected open fun showWebPage(url: String, title: String = "") {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Flips masking on the EditText with this id. For example, a field showing plain text gets a
     * PasswordTransformationMethod, and a masked field goes back to
     * SingleLineTransformationMethod. If no such view exists, nothing happens.
     */
    private fun togglePasswordTransform(editResId: Int) {
        findViewById<EditText>(editResId)?.apply {
            transformationMethod = if ((transformationMethod) !is PasswordTransformationMethod) {
                PasswordTransformationMethod()
            } else {
                SingleLineTransformationMethod()
            }
        }
    }

    /**
     * The first four streams are observed with this activity as lifecycle owner. The dialog stream
     * returns a disposable, which is kept in disposables rather than tied to the lifecycle.
     */
    protected fun attachViewModel(viewModel: BaseViewModel) {
        viewModel.observeFlowCommand(this) { handleFlowCommand(it) }
        viewModel.observeViewCommand(this) { handleViewCommand(it) }
        viewModel.observeToastMessage(this) { showToast(it) }
        viewModel.observeLoading(this) { show -> showLoading(show) }
        disposables.add(viewModel.observeDialog { dialogCmd -> showDialog(dialogCmd) })
    }

    /**
     * The result is set before finish() so that the calling activity receives it.
     */
    fun finish(resultCode: Int, intent:Intent?) {
        setResult(resultCode, intent)
        finish()
    }

    fun handleFlowCommand(command: FlowCommand) {
        AppLogger.i(activityTag, ">> handleFlowCommand: $command")
        // The when statement covers each FlowCommand case and sends it to the matching activity
        // call or overridable hook.
        when (command) {
            is FlowCommand.FinishActivity -> finish()

            is FlowCommand.Back -> onBackPressed()

            is FlowCommand.FinishActivityWithResult -> {
                setResult(command.resultCode, command.data)
                finish()
            }

            is FlowCommand.StartActivity -> {
                startActivity(command.intent)
                // Calling finish after startActivity makes the new screen replace this one instead
                // of stacking on top of it.
                if (command.finish) {
                    finish()
                }
            }

            is FlowCommand.StartActivityForResult -> {
                // The outcome returns through onActivityResult with this requestCode.
                startActivityForResult(command.intent, command.requestCode)
            }

            is FlowCommand.ShowWebPage -> {
                showWebPage(command.url, command.title)
            }

            is FlowCommand.ShowAngularWebPage -> {
                showAngularWebPage(command.viewType, command.dvcId, command.makerCd, command.dvcKindCd,
                    command.dvcCd, command.dvcNm, command.rtnDvcId,
                    command.commandId, command.reqDevKey)
            }

            is FlowCommand.PushFragment -> {
                pushFragment(command.fragment, command.animate)
            }

            is FlowCommand.PopFragment -> {
                popFragment(command.animate)
            }
        }
    }

    /**
     * By default this only logs. Subclasses that host fragments must override both this and
     * popFragment.
     */
    protected open fun pushFragment(fragment: Fragment, animate: Boolean) {
        AppLogger.w(activityTag, "!! pushFragment is not supported")
    }

    protected open fun popFragment(animate: Boolean) {
        AppLogger.w(activityTag, "!! popFragment is not supported")
    }

    fun handleViewCommand(command: ViewCommand) {
        AppLogger.i(activityTag, ">> handleViewCommand: $command")
        when (command) {
            is ViewCommand.HideKeypad -> hideKeypad()

            is ViewCommand.ClearFocus -> clearFocus()

            is ViewCommand.TogglePasswordTransform -> {
                togglePasswordTransform(command.editResId)
            }

            is ViewCommand.RequestPermission -> {
                PermissionHelper.requestPermission(this, command.permission, command.requestCode)
            }
        }
    }

    /**
     * This override only calls super, so no extra cleanup happens here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
