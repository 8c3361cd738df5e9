/*
 * Implements every BaseView method by forwarding the call, with the same arguments, to an optional
 * delegator, so a type only has to supply delegator to act as a BaseView. When delegator is null,
 * the call is dropped and a warning is logged under DelegateBaseViewLog.TAG instead of throwing.
 * Defaults declared in BaseView still apply to callers of these overrides.
 */
package com.skt.sh.ui.view

import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.util.AppLogger

/**
 * delegator 에게 위임
 */
interface DelegateBaseView : BaseView {
    /**
     * Read again on every call, so an implementation can return null once its target is gone,
     * turning later calls into logged no-ops.
     */
    val delegator: BaseView?

    override fun showAlertPopup(
        titleRes: Int,
        message: CharSequence,
        buttonRes: Int,
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        cancelable : Boolean
    ) {
        // With a delegator present, the call returns Unit, which is non-null, so the elvis branch
        // is skipped; only a null delegator makes the safe call yield null and log the warning.
        delegator?.showAlertPopup(titleRes, message, buttonRes, onConfirm, onCancel, cancelable)
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun startLogin() {
        delegator?.startLogin()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    /**
     * Applies func to the delegator and returns its result, or null after a warning when there is
     * no delegator. A null result from func also reaches the run block and logs the same warning.
     */
    private fun <T> invokeOnDelegator(func: (BaseView) -> T?): T? {
        return delegator?.let(func) ?: kotlin.run {
            AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
            null
        }

    }

    override fun back() {
        delegator?.back()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showLoading() {
        delegator?.showLoading()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun close() {
        delegator?.close()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun enableMultiTouch(isEnable: Boolean) {
        delegator?.enableMultiTouch(isEnable)
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun dismissAllDialog() {
        delegator?.dismissAllDialog()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showDialog(dialog: BaseDialog) {
        delegator?.showDialog(dialog)
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showNetworkErrorPopup(
        errorCode: Int,
        base: ReqBase.ResBase?,
        listener: PopupListeners.SimplePopupListener?
    ) {
        delegator?.showNetworkErrorPopup(errorCode, base, listener)
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showToast(string: String?) {
        delegator?.showToast(string)
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun hideKeypad() {
        delegator?.hideKeypad()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showKeypad() {
        delegator?.showKeypad()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showMessagePopup(
        titleRes: Int,
        message: CharSequence,
        confirmRes: Int,
        onConfirm: (() -> Unit)?,
        cancelRes: Int,
        onCancel: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        cancelable :Boolean
    ) {
        // Arguments are passed by position, and titleRes, confirmRes and cancelRes are all Int, so
        // a change in order would still compile; keep it matched to BaseView.
        delegator?.showMessagePopup(
            titleRes,
            message,
            confirmRes,
            onConfirm,
            cancelRes,
            onCancel,
            onDismiss,
            cancelable
        )
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }


    override fun hideLoading() {
        delegator?.hideLoading()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }

    override fun showTransparentLoading() {
        delegator?.showTransparentLoading()
            ?: AppLogger.w(DelegateBaseViewLog.TAG, "!! delegator detached")
    }
}
