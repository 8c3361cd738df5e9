/*
 * Drives a sign-up completion screen that combines four child view models for terms, nickname,
 * email and SMS authentication. Whenever any of their observed flags changes, the complete
 * button's enabled state is recomputed. Completing sends the terms and nickname requests, plus the
 * email request only when no email was given. Each success handler sets its own flag, and once all
 * three are set the completion guide screen opens and a finish broadcast is sent.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.Observer
import android.content.Intent

import com.skt.sh.data.source.impl.MemberCertificationV2DataSource
import com.skt.sh.network.model.ReqMemberTermsUpdate
import com.skt.sh.network.model.ReqMemberUpdateMemberNick
import com.skt.sh.network.model.v5.ReqMemberEmailV5
import com.skt.sh.ui.activity.SignUpCompletedGuideActivity
import com.skt.sh.util.Preferences

class SignUpForTidUserViewModel(app: Application, mdn: String, email: String) : BaseViewModel(app) {
    val termsAgreementViewModel = TermsAgreementViewModel(app, "sign_up")
    val nicknameInputViewModel = NicknameInputViewModel(app)
    val emailInputViewModel = EmailInputViewModel(app)
    val smsAuthViewModel = SmsAuthViewModel(app, MemberCertificationV2DataSource())
    /**
     * An empty email means the user must enter one, which then gates the button and triggers the
     * email request.
     */
    val needsEmail = email.isEmpty()
    val needsSmsAuth = mdn.isEmpty()

    val completeButton = ViewProperty()

    private var termsAgreementUpdated = false
    private var nicknameUpdated = false
    /**
     * With an email already known, no email request is ever sent, so this starts true and lets
     * allUpdate pass on terms and nickname alone.
     */
    private var emailUpdated = !needsEmail

    init {
        attachViewModel(termsAgreementViewModel, nicknameInputViewModel, emailInputViewModel, smsAuthViewModel)
        // One observer serves all four sources and reads their current values, so `== true` treats
        // a null value as not satisfied. SMS authentication counts only when mdn was empty, and
        // email validity counts only when email was empty.
        val observer: Observer<Boolean> = Observer {
            completeButton.enabled.value =
                    termsAgreementViewModel.mandatoryTermsAgreed.value == true &&
                            nicknameInputViewModel.validity.value == true &&
                            (!needsSmsAuth || smsAuthViewModel.authenticated.value == true) &&
                            (!needsEmail || emailInputViewModel.validity.value == true)
        }
        completeButton.enabled.addSource(termsAgreementViewModel.mandatoryTermsAgreed, observer)
        completeButton.enabled.addSource(nicknameInputViewModel.validity, observer)
        completeButton.enabled.addSource(emailInputViewModel.validity, observer)
        completeButton.enabled.addSource(smsAuthViewModel.authenticated, observer)
    }

    /**
     * Each flag is set only by its request's success handler, so a failed or errored request keeps
     * this false and completion never runs.
     */
    private fun allUpdate(): Boolean {
        return termsAgreementUpdated && nicknameUpdated && emailUpdated
    }

    private fun onAllUpdated() {
        val intent = SignUpCompletedGuideActivity.intentOf(context)
        startActivity(intent)
        context.sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
    }

    private fun onSuccessUpdateEmail() {
        emailUpdated = true
        if (allUpdate()) {
            onAllUpdated()
        }
    }

    private fun onSuccessUpdateNickname() {
        // The nickname is saved locally only after the server accepted it.
        Preferences.setUserNickName(nicknameInputViewModel.nickName)
        nicknameUpdated = true
        if (allUpdate()) {
            onAllUpdated()
        }
    }

    private fun onSuccessUpdateTermsAgreement() {
        // These mirror the "Y"/"N" values sent in updateTermsAgreement. The privacy agreement is
        // not stored here.
        Preferences.setMktAgrYn(if (termsAgreementViewModel.marketingTerms.checked.value == true) "Y" else "N")
        Preferences.setLocAgrYn(if (termsAgreementViewModel.locationTerms.checked.value == true) "Y" else "N")
        termsAgreementUpdated = true
        if (allUpdate()) {
            onAllUpdated()
        }
    }

    private fun updateEmail() {
        ReqMemberEmailV5().apply {
            tIdUseYn = Preferences.getTidUseYn()
            userEmail = emailInputViewModel.email
        }.request<ReqMemberEmailV5.ResMemberEmailV5> {
            success {
                onSuccessUpdateEmail()
            }
            // A failure shows the server's message and leaves emailUpdated false, so completion
            // waits until a later call succeeds.
            failure {
                toast(resultMsg)
            }
            errors { errorCode ->
                onNetworkError(errorCode, this)
            }
        }
    }

    private fun updateNickname() {
        ReqMemberUpdateMemberNick().apply {
            userNickNm = nicknameInputViewModel.nickName
        }.request<ReqMemberUpdateMemberNick.ResMemberUpdateMemberNick> {
            success {
                onSuccessUpdateNickname()
            }
            failure {
                toast(resultMsg)
            }
            errors { errorCode ->
                onNetworkError(errorCode, this)
            }
        }
    }

    private fun updateTermsAgreement() {
        ReqMemberTermsUpdate().apply {
            locAgrYn = if (termsAgreementViewModel.locationTerms.checked.value == true) "Y" else "N"
            mktAgrYn = if (termsAgreementViewModel.marketingTerms.checked.value == true) "Y" else "N"
            infAgrYn = if (termsAgreementViewModel.privacyTerms.checked.value == true) "Y" else "N"
            showLoading = false
        }.request<ReqMemberTermsUpdate.ResMemberTermsUpdate> {
            success {
                onSuccessUpdateTermsAgreement()
            }
            failure {
                toast(resultMsg)
            }
            errors { errorCode ->
                onNetworkError(errorCode, this)
            }
        }
    }

    fun complete() {
        // The button needs only the mandatory terms, so reaching here with optional terms
        // unchecked issues the popup command instead of sending anything.
        if (!termsAgreementViewModel.allTermsAgreed) {
            command(SignUpForTidUserCommand.ShowOptionalTermsAgreementNoticePopup)
            return
        }
        updateUserInfo()
    }

    fun updateUserInfo() {
        // The requests are fired without waiting on each other, so responses can arrive in any
        // order. This is why every success handler checks allUpdate itself.
        updateTermsAgreement()
        updateNickname()
        if (needsEmail) {
            updateEmail()
        }
    }
}
