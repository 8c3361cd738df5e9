/*
 * Builds the home screen's dialogs on request. Each method constructs one popup, fills its text
 * from the held Context's string resources, and connects the caller's lambdas to the popup's
 * button, agree or dismiss callbacks before returning it as a BaseDialog. No method here shows a
 * dialog; the caller decides when to display it. The Context is the only state kept, used for
 * string lookup, for opening an app or market, and for the inherited permission notice helper.
 * Message and permission popups are delegated to BasePopupFactoryImpl and BasePopupFactory rather
 * than built here.
 */
package com.skt.sh.ui.control.home

import android.Manifest
import android.content.Context
import android.text.Spanned

import com.skt.sh.R
import com.skt.sh.network.model.ReqCommonPopup
import com.skt.sh.network.model.ReqGroupMbrConfirmList
import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.ui.activity.BasePopupFactoryImpl
import com.skt.sh.ui.viewmodel.BasePopupFactory
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.AgreementAfterTwoYearsPopup
import com.skt.sh.ui.popup.AgreementTwoTermsPopup
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.EventPopupDialog
import com.skt.sh.ui.popup.LgThinQ2ChangeTargetPopup
import com.skt.sh.ui.popup.LineablebandServiceEndPopup
import com.skt.sh.ui.popup.SimplePopup
import com.skt.sh.ui.popup.SimplePopup2
import com.skt.sh.ui.popup.TermsAgreementPopup
import com.skt.sh.ui.popup.UpdateTermsAgreementPopup
import com.skt.sh.ui.popup.wallpad.B2BServiceEndPopup
import com.skt.sh.util.CommonUtils

class HomePopupFactoryImpl(private val context: Context) : BasePopupFactoryImpl(), HomePopupFactory {

    /**
     * The popup is passed to addOnDismissListener along with the caller's callback, which takes
     * the dialog itself as its argument, so the caller can tell which popup closed.
     */
    override fun agreementAfterTwoYearsPopup(onDismiss: (BaseDialog) -> Unit): BaseDialog {
        return AgreementAfterTwoYearsPopup().apply {
            addOnDismissListener(onDismiss)
        }
    }

    override fun aptiTermsAgreementPopup(url: String, onConfirm: () -> Unit): BaseDialog {
        return TermsAgreementPopup(
            url,
            context.getString(R.string.agreement_third_party_offering_apti),
            true,
            true,
            null
        ).apply {
            // Every button click dismisses the popup, but onConfirm runs only when the clicked
            // view's id is R.id.confirm, and it runs before dismiss. Any other button closes the
            // popup without a callback.
            setButtonClickListener { v ->
                if (v.id == R.id.confirm) {
                    onConfirm()
                }
                dismiss()
            }
        }
    }

    override fun b2bServiceEndPopup(onDismiss: (BaseDialog) -> Unit): BaseDialog {
        return B2BServiceEndPopup().apply {
            addOnDismissListener(onDismiss)
        }
    }

    override fun eventPopup(popupInfo: ReqCommonPopup.EventPopupInfo): BaseDialog {
        // Returned without any listener, so the caller gets no click or dismiss callback from this
        // method.
        return EventPopupDialog(popupInfo)
    }

    override fun groupMemberApprovePopup(
        inviteData: ReqGroupMbrConfirmList.GroupInviteData,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ): BaseDialog {
        val invitingNickname = inviteData.userNickNm
        // The inviting member's nickname fills the format argument of member_invite_comfirmed. The
        // description slot is passed as null.
        val title = context.getString(R.string.member_invite_comfirmed, invitingNickname)
        val positiveButtonText = context.getString(R.string.register_member)
        val negativeButtonText = context.getString(R.string.cancel_invite)
        val dialog: BasePopup<PopupListeners.SimplePopupListener> = SimplePopup(title, null, positiveButtonText, negativeButtonText)
        dialog.setDialogEventListener(object : PopupListeners.SimplePopupListener {
            // The DialogHost argument is ignored, and each click runs exactly one of the two
            // caller lambdas.
            override fun onClick(dialog: DialogHost?, which: Int) {
                // 0 is the confirm button; anything else cancels
                if (which == BasePopup.BaseDialogListener.STATE_OK) {
                    onConfirm()
                } else {
                    onCancel()
                }
            }
        })
        return dialog
    }

    override fun groupMemberInvitationPopup(
        inviteData: ReqGroupMbrConfirmList.GroupInviteData,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ): BaseDialog {
        val inviterNickname = inviteData.userNickNm
        // The title gets the nickname through getString's format arguments. The description
        // inserts the same nickname with String.format, which uses the default locale.
        val title = context.getString(R.string.member_invited, inviterNickname)
        val description = String.format(context.getString(R.string.member_invited_detail), inviterNickname)
        val positiveButtonText = context.getString(R.string.confirm)
        val negativeButtonText = context.getString(R.string.cancel)
        val dialog: BasePopup<PopupListeners.SimplePopupListener> = SimplePopup(title, description, positiveButtonText, negativeButtonText)
        dialog.setDialogEventListener(object : PopupListeners.SimplePopupListener {
            override fun onClick(dialog: DialogHost?, which: Int) {
                // 0 is the confirm button; anything else cancels
                if (which == BasePopup.BaseDialogListener.STATE_OK) {
                    onConfirm()
                } else {
                    onCancel()
                }
            }
        })
        return dialog
    }

    /**
     * hioTPackageName may be null and is passed unchanged to CommonUtils.startDeviceAppOrMarket.
     * The no button is given no callback.
     */
    override fun hioTNoticePopup(hioTPackageName: String?): BaseDialog {
        val message = context.getString(R.string.hiot_notice_popup_message)
        // Not cancelable, so the popup can only be left through the yes or no button.
        // Called through the interface: BasePopupFactoryImpl names the parameters differently.
        return (this as BasePopupFactory).messagePopup(
            message = message,
            confirm = R.string.yes,
            onConfirm = {
                CommonUtils.startDeviceAppOrMarket(context, hioTPackageName)
            },
            cancel = R.string.no,
            cancelable = false
        )
    }

    override fun lgThinQ2ChangeGuidePopup(oAuthLoginUrl: String, dvcCd: String, makerCd: String): BaseDialog {
        // The three arguments are forwarded in the same order, and no listener is attached.
        return LgThinQ2ChangeTargetPopup(
            oAuthLoginUrl,
            dvcCd,
            makerCd
        )
    }

    override fun lineableBandServiceEndPopup(): BaseDialog {
        return LineablebandServiceEndPopup()
    }

    override fun locationPermissionNoticePopup(onConfirm: () -> Unit): BaseDialog {
        // Reuses the inherited permissionNoticePopup, fixed to ACCESS_FINE_LOCATION, and passes
        // onConfirm on to it.
        return permissionNoticePopup(context, Manifest.permission.ACCESS_FINE_LOCATION, onConfirm)
    }

    override fun simplePopup(
        title: String?,
        message: String?,
        htmlMessage: Spanned?,
        confirmLabelResId: Int,
        onConfirm: (() -> Unit)?,
        cancelLabelResId: Int,
        onCancel: (() -> Unit)?,
        onBack: (() -> Unit)?
    ): BaseDialog {
        // A label id of 0 means the default label. For example, confirmLabelResId = 0 with
        // cancelLabelResId = R.string.cancel gives the buttons R.string.yes and R.string.cancel.
        return SimplePopup2(
            title,
            context.getString(if (confirmLabelResId != 0) confirmLabelResId else R.string.yes),
            context.getString(if (cancelLabelResId != 0) cancelLabelResId else R.string.no)
        ).apply {
            // htmlMessage wins when both messages are supplied. Otherwise the plain message is
            // set, even if it is null.
            if (htmlMessage != null) {
                setMessage(htmlMessage)
            } else {
                setMessage(message)
            }
            setDialogEventListener(object : PopupListeners.SimplePopupListener {
                override fun onClick(dialog: DialogHost?, which: Int) {
                    // -2: back, -1: cancel, 0: confirm
                    when (which) {
                        BasePopup.BaseDialogListener.STATE_BACK -> onBack?.invoke()
                        BasePopup.BaseDialogListener.STATE_CANCEL -> onCancel?.invoke()
                        BasePopup.BaseDialogListener.STATE_OK -> onConfirm?.invoke()
                    }
                }
            })
        }
    }

    override fun sosTermsAgreementPopup(onConfirm: () -> Unit): BaseDialog {
        // Only onAgree reaches the caller. onDisagree is deliberately empty, so declining produces
        // no callback from this factory.
        return AgreementTwoTermsPopup(0).apply {
            setAgreePopupListener(object : PopupListeners.AgreePopupListener {
                override fun onAgree() {
                    onConfirm()
                }
                override fun onDisagree() {}
            })
        }
    }

    override fun updateTermsAgreementPopup(
        resultList: List<ReqMemberProvInfoReAgrList.ProvInfo>,
        onDismiss: (BaseDialog) -> Unit
    ): BaseDialog {
        // The list is handed to the popup as given, and the caller's onDismiss is attached in the
        // same way as in agreementAfterTwoYearsPopup.
        return UpdateTermsAgreementPopup(resultList).apply {
            addOnDismissListener(onDismiss)
        }
    }
}
