/*
 * Declares the dialogs the home screen can build, on top of BasePopupFactory; every method returns
 * a BaseDialog. Callers pass in the actions for each choice, and several take onResult, which
 * receives the dialog itself.
 */
package com.skt.sh.ui.control.home

import android.text.Spanned
import com.skt.sh.R
import com.skt.sh.network.model.ReqCommonPopup
import com.skt.sh.network.model.ReqGroupMbrConfirmList
import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.viewmodel.BasePopupFactory

interface HomePopupFactory : BasePopupFactory {

    fun lineableBandServiceEndPopup(): BaseDialog

    fun aptiTermsAgreementPopup(
        deviceName: String,
        onAgree: () -> Unit
    ): BaseDialog

    fun lgThinQ2ChangeGuidePopup(
        title: String,
        subTitle: String,
        body: String
    ): BaseDialog

    fun eventPopup(eventPopupInfo: ReqCommonPopup.EventPopupInfo): BaseDialog

    fun updateTermsAgreementPopup(
        provInfoList: List<ReqMemberProvInfoReAgrList.ProvInfo>,
        onResult: (BaseDialog) -> Unit
    ): BaseDialog

    fun b2bServiceEndPopup(
        onResult: (BaseDialog) -> Unit
    ): BaseDialog

    fun agreementAfterTwoYearsPopup(
        onResult: (BaseDialog) -> Unit
    ): BaseDialog

    /**
     * The package name may be null.
     */
    fun hioTNoticePopup(
        hioTPackageName: String?
    ): BaseDialog

    /**
     * Every argument has a default, so callers name only what they need. The buttons default to
     * the yes and no strings, and each callback is optional.
     */
    fun simplePopup(
        title: String? = null,
        message: String? = null,
        htmlMessage: Spanned? = null,
        positiveTextRes: Int = R.string.yes,
        onPositive: (() -> Unit)? = null,
        negativeTextRes: Int = R.string.no,
        onNegative: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ): BaseDialog

    fun sosTermsAgreementPopup(
        onAgree: () -> Unit
    ): BaseDialog

    fun locationPermissionNoticePopup(
        onOk: () -> Unit
    ): BaseDialog

    /**
     * Approve and reject each have their own callback, so the caller acts on the invite data for
     * the chosen answer.
     */
    fun groupMemberApprovePopup(
        data: ReqGroupMbrConfirmList.GroupInviteData,
        onApprove: () -> Unit,
        onReject: () -> Unit
    ): BaseDialog

    fun groupMemberInvitationPopup(
        data: ReqGroupMbrConfirmList.GroupInviteData,
        onAccept: () -> Unit,
        onDecline: () -> Unit
    ): BaseDialog
}
