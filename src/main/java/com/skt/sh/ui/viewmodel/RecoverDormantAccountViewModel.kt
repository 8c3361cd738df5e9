/*
 * Drives dormant-account recovery by attaching terms, nickname and SMS-auth child view models and
 * combining their flags into the complete button's enabled state. When complete is called and not
 * every term is agreed, a yes/no notice popup comes first. After that, a recovery request is built
 * from the children's current values and sent. On success a preference flag is set and a login
 * activity is started for a result. On failure the nickname editor is cleared and focused, and the
 * message is shown.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.Observer
import android.content.Intent
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.ReqRestUserRecovery
import com.skt.sh.ui.activity.LoginHidingActivity
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.Preferences

class RecoverDormantAccountViewModel(app: Application, val userId: String?) : BaseViewModel(app) {
    val termsAgreementViewModel = TermsAgreementViewModel(app)
    val nicknameInputViewModel = NicknameInputViewModel(app)
    val smsAuthViewModel = SmsAuthViewModel(app)
    val completeButton = ViewProperty()

    init {
        attachViewModel(termsAgreementViewModel, nicknameInputViewModel, smsAuthViewModel)

        // The observer rereads all three flags whichever source fired, so the button turns on only
        // when each is exactly true. A null or not-yet-set flag counts as not met.
        val enableComplete = Observer<Boolean> {
            completeButton.enabled.value =
                termsAgreementViewModel.mandatoryTermsAgreed.value == true &&
                nicknameInputViewModel.validity.value == true &&
                smsAuthViewModel.authenticated.value == true
        }
        // addSource on enabled implies a MediatorLiveData, so the flags are observed only while
        // enabled itself has an active observer.
        completeButton.enabled.run {
            addSource(termsAgreementViewModel.mandatoryTermsAgreed, enableComplete)
            addSource(nicknameInputViewModel.validity, enableComplete)
            addSource(smsAuthViewModel.authenticated, enableComplete)
        }
    }

    /**
     * 완료
     */
    private fun onCompleteSignUp() {
        Preferences.setNewTermsShow(true)
        // REQUEST_ID_LOGIN must match the code the result handler checks.
        startActivityForResult(Intent(context, LoginHidingActivity::class.java), SmartHomeConstants.REQUEST_ID_LOGIN)
    }

    /**
     * 휴면계정 해제 호출
     */
    private fun recoverDormantAccount() {
        val req = ReqRestUserRecovery()
        req.apply {
            userNickNm = nicknameInputViewModel.nickName
            userMobileNo = smsAuthViewModel.authPhoneNumber
            certNo = smsAuthViewModel.authNumber
            dvcTknVal = CommonUtils.getDeviceIMEI(context)
            dvcOsNm = "Android"
            // Optional consents go out as "Y" or "N". An unchecked or unset box maps to "N".
            locAgrYn = if (termsAgreementViewModel.locationTerms.checked.value == true) "Y" else "N"
            mktAgrYn = if (termsAgreementViewModel.marketingTerms.checked.value == true) "Y" else "N"
            infAgrYn = if (termsAgreementViewModel.privacyTerms.checked.value == true) "Y" else "N"
        }
        // userId comes from the constructor and may be null. It is assigned as received.
        req.userId = userId

        req.request<ReqRestUserRecovery.ResRestUserRecovery> {
            success {
                onCompleteSignUp()
            }

            // On a failure the server reports, the nickname editor gets focus and is emptied
            // before the result message is toasted, so the user can enter another nickname.
            failure {
                nicknameInputViewModel.editor.run {
                    focus.call()
                    text.value = ""
                }
                toast(resultMsg)
            }

            // Transport-level errors go to the base handler with this builder scope passed along.
            errors { code ->
                onNetworkError(code, this)
            }
        }
    }

    private fun showOptionalTermsAgreementNoticePopup(function: () -> Unit) {
        showMessagePopup(message = context.getString(R.string.notice_optional_terms_agreement),
            buttonRes = R.string.yes, onConfirm = { function() },
            cancelRes = R.string.no)
    }

    /**
     * 휴면 계정 해제 취소
     */
    fun cancelDormantAccountRecovery() {
        back()
    }

    /**
     * 완료 버튼 클릭
     */
    fun complete() {
        val action = { recoverDormantAccount() }
        // allTermsAgreed covers optional terms too. If it is false, recovery is passed only to the
        // popup's yes button, and no callback is attached to the no button.
        if (!termsAgreementViewModel.allTermsAgreed) {
            showOptionalTermsAgreementNoticePopup(action)
        } else {
            action()
        }
    }

    /**
     * 휴면계정 해지 다음 버튼 클릭( 회원가입 화면으로 이동 )
     */
    fun startRecoverDormantAccount() {
        command(RecoverDormantAccountCommand.ShowSignUp)
    }
}
