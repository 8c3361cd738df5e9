/*
 * Implements BasePopupFactory by forwarding each popup request to SimpleMessageDialog factory
 * methods or, for permission notices, by building an OptionalPermissionPopup. Dialogs are only
 * built and returned here; showing them is left to the caller. Subclasses can override individual
 * factories because the class is open.
 */
package com.skt.sh.ui.activity

import android.content.Context
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.popup.OptionalPermissionPopup
import com.skt.sh.ui.popup.SimpleMessageDialog
import com.skt.sh.ui.viewmodel.BasePopupFactory
import com.skt.sh.util.PermissionHelper

open class BasePopupFactoryImpl : BasePopupFactory {

    override fun alertPopup(
        messageResId: Int,
        message: CharSequence,
        buttonResId: Int,
        onOk: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        sticky: Boolean
    ): BaseDialog =
        SimpleMessageDialog.alertPopup(messageResId, message, buttonResId, onOk, onCancel, sticky)

    override fun messagePopup(
        messageRes: Int,
        message: CharSequence,
        ok: Int,
        onOk: (() -> Unit)?,
        cancel: Int,
        onCancel: (() -> Unit)?,
        onNeutral: (() -> Unit)?,
        sticky: Boolean
    ): BaseDialog =
        SimpleMessageDialog.messagePopup(
            messageRes,
            message,
            ok,
            onOk,
            cancel,
            onCancel,
            onNeutral,
            sticky
        )

    /**
     * Renames the interface callbacks to the dialog's named parameters: onOk becomes onPositive,
     * and sticky is passed as cancelable; errorMsg may be null.
     */
    override fun networkErrorPopup(
        context: Context,
        message: Int,
        errorMsg: ReqBase.ResBase?,
        onOk: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        sticky: Boolean
    ): BaseDialog =
        SimpleMessageDialog.networkErrorPopup(
            context,
            message,
            errorMsg,
            onPositive = onOk,
            onCancel = onCancel,
            cancelable = sticky
        )

    override fun permissionNoticePopup(
        context: Context,
        permission: String,
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)?
    ): BaseDialog {
        // Both texts come from string resource ids that PermissionHelper picks for the given
        // permission name.
        val description = context.getString(PermissionHelper.getDescription(permission))
        val subDescription = context.getString(PermissionHelper.getSubDescription(permission))
        return OptionalPermissionPopup(description, subDescription).apply {
            // Adapts the listener interface to the lambdas: confirm is required, while a null
            // onCancel makes cancelling a no-op.
            setDialogEventListener(object : PopupListeners.OptionalPermissionPopupListener {
                override fun onOk() {
                    onConfirm.invoke()
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
        }
    }
}
