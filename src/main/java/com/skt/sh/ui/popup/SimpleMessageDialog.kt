/*
 * Builds one- or two-button message dialogs from a title resource, message text, button labels and
 * optional callbacks. The private constructor is reached only through the companion factories.
 * alertPopup passes -1 as the negative label, so its dialog has a single button. messagePopup adds
 * a negative button, and networkErrorPopup wraps alertPopup with a message built by errorMessage
 * from the response and error code. onCreateDialog inflates the layout into an AlertDialog, each
 * button runs its callback and then dismisses, and onCancel runs the cancel callback when the
 * dialog is canceled.
 */
package com.skt.sh.ui.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.skt.sh.R
import com.skt.sh.databinding.LayoutSimplePopupBinding
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.errorMessage

private const val TAG = "Dialog"

class SimpleMessageDialog private constructor(
    private val titleResId: Int,
    private val message: CharSequence,
    private val positiveButtonLabelResId: Int,
    private val onPositive: (() -> Unit)?,
    private val negativeButtonLabelResId: Int,
    private val onNegative: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
    cancelable: Boolean
) : BaseDialog() {
    init {
        // Cancelability is set at construction, so it is in place before the dialog is created.
        // When it is false, the back key and outside touches do not cancel the dialog.
        isCancelable = cancelable
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = LayoutSimplePopupBinding.inflate(
            LayoutInflater.from(context),
            null, false
        ).apply {
            with(context!!) {
                // -1 or 0 (no resource; callers pass both) hides the title view rather than showing an empty title.
                if (titleResId != -1 && titleResId != 0) {
                    title = getString(titleResId)
                } else {
                    titleView.visibility = View.GONE
                }
                message = this@SimpleMessageDialog.message
                posBtnLabel = getString(this@SimpleMessageDialog.positiveButtonLabelResId)
                positiveBtn.setOnClickListener {
                    onPositive?.invoke()
                    dismiss()
                }
                // -1 is the marker that alertPopup passes, so only alert dialogs hide the negative
                // button.
                if (negativeButtonLabelResId != -1) {
                    negBtnLabel = getString(this@SimpleMessageDialog.negativeButtonLabelResId)
                    negativeBtn.setOnClickListener {
                        onNegative?.invoke()
                        dismiss()
                    }
                } else {
                    negativeBtn.visibility = View.GONE
                }
            }
        }
        // The binding root becomes the AlertDialog's custom view, so the builder's own title and
        // buttons stay unused.
        return AlertDialog.Builder(context!!).setView(binding.root).create()
    }

    override fun toString(): String {
        // The prefix follows the same -1 marker: an alertPopup with message "hi" reads "[Message]
        // hi", and a messagePopup reads "[Alert] hi".
        return (if (negativeButtonLabelResId == -1) {
            "[Message] "
        } else {
            "[Alert] "
        }) + "$message"
    }

    companion object {
        fun alertPopup(
            titleResId: Int = R.string.notice,
            message: CharSequence,
            positiveButtonLabelResId: Int = R.string.confirm,
            onPositive: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            cancelable: Boolean = false
        ) = SimpleMessageDialog(
            titleResId,
            message,
            positiveButtonLabelResId,
            onPositive,
            -1,
            null,
            onCancel,
            cancelable
        )

        fun messagePopup(
            titleResId: Int = R.string.notice,
            message: CharSequence,
            positiveButtonLabelResId: Int = R.string.confirm,
            onPositive: (() -> Unit)? = null,
            negativeButtonLabelResId: Int = R.string.cancel,
            onNegative: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            cancelable: Boolean = false
        ) = SimpleMessageDialog(
            titleResId,
            message,
            positiveButtonLabelResId,
            onPositive,
            negativeButtonLabelResId,
            onNegative,
            onCancel,
            cancelable
        )

        /**
         * Unlike the other factories, this one defaults to cancelable. It takes the notice title
         * and confirm label from alertPopup's defaults.
         */
        fun networkErrorPopup(
            context: Context,
            errorCode: Int,
            base: ReqBase.ResBase? = null,
            onPositive: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            cancelable: Boolean = true
        ) = alertPopup(
            message = base.errorMessage(context, errorCode),
            onPositive = onPositive,
            onCancel = onCancel,
            cancelable = cancelable
        )
    }
}
