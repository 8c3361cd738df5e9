/*
 * Declares the screen operations callers use: closing, going back and starting login; alert,
 * message, network-error and toast feedback; loading indicators; keypad and multi-touch control.
 * The popup methods carry default arguments, so a caller usually passes only the message and the
 * callbacks it needs.
 */
package com.skt.sh.ui.view

import com.skt.sh.R
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.BaseDialog

interface BaseView {
    fun close()

    /**
     * titleRes and buttonRes are string resource ids. Kotlin does not let an override restate
     * these defaults, so implementations leave them out and callers still get them.
     */
    fun showAlertPopup(
        titleRes: Int = R.string.notice,
        message: CharSequence,
        buttonRes: Int = R.string.confirm,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        cancelable : Boolean = false
    )

    // 로그인 화면으로 이동
    fun startLogin()

    fun back()
    fun showKeypad()
    fun hideKeypad()

    /**
     * 어떤 팝업 창이든 뜨러 있다면 close
     */
    fun dismissAllDialog()

    /**
     * BaseDialog 창을 띄움
     */
    fun showDialog(dialog: BaseDialog)
    fun enableMultiTouch(isEnable: Boolean)

    /**
     * 네트워크 에러 공통 처리
     */
    fun showNetworkErrorPopup(
        errorCode: Int,
        base: ReqBase.ResBase? = null,
        listener: PopupListeners.SimplePopupListener? = null
    )

    // loading화면 종료
    fun hideLoading()

    // loading화면 시작
    fun showLoading()

    // loading 시작(dim 영역 없이)
    fun showTransparentLoading()
    fun showToast(string: String?)
    /**
     * Unlike showAlertPopup, this takes a second, cancel button with its own label and callback,
     * plus an onDismiss callback.
     */
    fun showMessagePopup(
        titleRes: Int = R.string.notice,
        message: CharSequence,
        confirmRes: Int = R.string.confirm,
        onConfirm: (() -> Unit)? = null,
        cancelRes: Int = R.string.cancel,
        onCancel: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        cancelable :Boolean = false
    )
}
