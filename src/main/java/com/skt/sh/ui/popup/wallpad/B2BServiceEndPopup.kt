/*
 * Shows a popup whose message is built from the stored user nickname, with a confirm button that
 * closes it and a link button that opens a web page in the browser. All of the wiring happens in
 * getCreatedView, which inflates the binding, fills its message and attaches both click handlers
 * before returning the root view.
 */
package com.skt.sh.ui.popup.wallpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.databinding.PopupWallpadServiceEndBinding
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.Preferences

class B2BServiceEndPopup : BasePopup<BasePopup.BaseDialogListener>() {

    init {
        // Set in init so the popup is non-cancelable from the start; the user closes it with the
        // confirm button.
        this.setCancelable(false)
    }

    override fun getCreatedView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PopupWallpadServiceEndBinding.inflate(inflater, container, false).apply {
            // Inside this block the inflater's context is the receiver, so getString and the
            // browser call use it, and `this` in the link handler is that context, not the popup.
            with(inflater.context) {
                // detailMessage is a binding variable; the nickname fills the placeholder in the
                // string resource.
                detailMessage = getString(R.string.popup_wallpad_service_end_info1, Preferences.getUserNickName())
                // 확인
                popupConfirm.setOnClickListener {
                    // 팝업창 닫음
                    dismiss()
                }
                // 바로가기
                popupWebsiteLink.setOnClickListener {
                    // Opens the page externally and leaves the popup showing.
                    CommonUtils.showBrowser(this, "http://www.provider.example")
                }
            }
        }
        return binding.root
    }
}
