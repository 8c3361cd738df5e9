/*
 * Declares the dialog builders an implementer supplies, each returning a BaseDialog. Titles and
 * button labels are string resource ids that default to notice, confirm and cancel, and callbacks
 * are optional lambdas except in the permission notice. Only networkErrorPopup and
 * permissionNoticePopup take a Context. Only networkErrorPopup is cancelable by default, and
 * permissionNoticePopup offers no cancelable choice at all.
 */
package com.skt.sh.ui.viewmodel

import android.content.Context
import com.skt.sh.R
import com.skt.sh.network.model.ReqBase
import com.skt.sh.ui.popup.BaseDialog

interface BasePopupFactory {
    fun alertPopup(title: Int = R.string.notice, message: CharSequence,
                   confirm: Int = R.string.confirm, onConfirm: (() -> Unit)? = null,
                   cancel: (() -> Unit)? = null,
                   cancelable: Boolean = false): BaseDialog

    fun messagePopup(title: Int = R.string.notice, message: CharSequence,
                     confirm: Int = R.string.confirm, onConfirm: (() -> Unit)? = null,
                     cancel: Int = R.string.cancel, onCancel: (() -> Unit)? = null,
                     dismiss: (() -> Unit)? = null,
                     cancelable: Boolean = false): BaseDialog

    fun networkErrorPopup(context: Context, code: Int, response: ReqBase.ResBase? = null,
                          onConfirm: (() -> Unit)? = null, onCancel: (() -> Unit)? = null,
                          cancelable: Boolean = true): BaseDialog

    fun permissionNoticePopup(context: Context, message: String,
                              onConfirm: () -> Unit, onCancel: (() -> Unit)? = null): BaseDialog
}
