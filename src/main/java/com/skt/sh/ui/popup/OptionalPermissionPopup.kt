/*
 * Shows a confirm/cancel popup for an optional permission, reporting the choice to the listener
 * held by BasePopup and then dismissing itself. getCreatedView fills the bound guide and
 * description texts and wires both buttons, while onStart later sizes the dialog window and
 * darkens what lies behind it.
 */
package com.skt.sh.ui.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.databinding.OptionalPermissionPopupBinding
import com.skt.sh.ui.data.PopupListeners

class OptionalPermissionPopup(
    private val message: String,
    private val subMessage: String? = null
) : BasePopup<PopupListeners.OptionalPermissionPopupListener>() {
    override fun getCreatedView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OptionalPermissionPopupBinding.inflate(inflater, container, false).apply {
            guide = message
            // A null or empty subMessage falls back to the default optional-cancel notice string
            // resource.
            description = subMessage?.takeIf { it.isNotEmpty() } ?: context!!.getString(R.string.popup_permission_notice_optional_cancel_desc)
            popupConfirm.setOnClickListener {
                listener?.onOk()
                dismiss()
            }
            popupCancel.setOnClickListener {
                listener?.onCancel()
                dismiss()
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window and resources are both null-checked, so the size and dim are applied only when
        // the dialog has a window and a context.
        dialog?.window?.let { window ->
            dialog?.context?.resources?.let { resources ->
                window.attributes = window.attributes.apply {
                    width = resources.getDimensionPixelSize(R.dimen.dp_308)
                    dimAmount = 0.85f
                }
            }

        }
    }

    override fun toString(): String {
        return "[Permission] $message"
    }
}
