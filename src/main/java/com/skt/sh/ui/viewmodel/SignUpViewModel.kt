/*
 * Runs the sign-up screen by attaching four child view models for terms, nickname, account and SMS
 * auth, and enabling the complete button only while all four report valid. complete() may first
 * ask the user about optional terms, then sends a member registration request. On success it
 * stores the credentials and starts a login activity for result. handleActivityResult routes that
 * result back, either returning the login extras to the caller or moving on to the completion
 * guide.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.Observer
import android.content.Intent
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.v2.ReqMemberRegisterMember
import com.skt.sh.ui.activity.LoginHidingActivity
import com.skt.sh.ui.activity.SignUpCompletedGuideActivity
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.Preferences
import com.skt.sh.util.resetAppWidget

private const val TAG = "SignUpViewModel"

class SignUpViewModel(app: Application): BaseViewModel(app) {
    val termsAgreementViewModel = TermsAgreementViewModel(app)
    val nicknameInputViewModel = NicknameInputViewModel(app)
    val accountInputViewModel = AccountInputViewModel(app)
    val smsAuthViewModel = SmsAuthViewModel(app)

    val completeButton = ViewProperty()

    /**
     * Chooses the post-login path: when true, credentials go into the login intent and the login
     * result is passed back to the caller; when false, the new-terms flag is set and the
     * completion guide is shown.
     */
    var isGetLoginToken: Boolean = false

    // 이전에 등록된 스마트홈 id.
    private val previousLoginId = Preferences.getLoginId()

    init {
        attachViewModel(termsAgreementViewModel, nicknameInputViewModel,
                accountInputViewModel, smsAuthViewModel)

        // The emitted value is ignored; every change re-reads all four flags, and `== true` makes
        // a null flag count as invalid, so the button stays disabled until each source has emitted
        // true.
        val liveDataObserver = Observer<Boolean> {
            completeButton.enabled.value = termsAgreementViewModel.mandatoryTermsAgreed.value == true
                    && nicknameInputViewModel.validity.value == true
                    && accountInputViewModel.validAccount.value == true
                    && smsAuthViewModel.authenticated.value == true
        }

        // The same observer is registered on every source so that a change in any one of them
        // recomputes the button state.
        completeButton.enabled.addSource(termsAgreementViewModel.mandatoryTermsAgreed, liveDataObserver)
        completeButton.enabled.addSource(nicknameInputViewModel.validity, liveDataObserver)
        completeButton.enabled.addSource(accountInputViewModel.validAccount, liveDataObserver)
        completeButton.enabled.addSource(smsAuthViewModel.authenticated, liveDataObserver)
    }

    fun complete() {
        val completeRunnable = {
            signUp()
        }

        // If any optional term is unchecked, signUp runs only when the user confirms the popup;
        // answering no sends nothing.
        if (!termsAgreementViewModel.allTermsAgreed) {
            showOptionalTermsAgreementNoticePopup(completeRunnable)
        } else {
            completeRunnable()
        }
    }

    private fun signUp() {
        val req = ReqMemberRegisterMember().also {
            it.loginId = accountInputViewModel.id
            it.loginPwd = accountInputViewModel.password
            it.userNickNm = nicknameInputViewModel.nickName
            it.userMobileNo = smsAuthViewModel.authPhoneNumber
            // An unchecked or still-null term checkbox is sent as "N".
            it.locAgrYn = if (termsAgreementViewModel.locationTerms.checked.value == true) "Y" else "N"
            it.mktAgrYn = if (termsAgreementViewModel.marketingTerms.checked.value == true) "Y" else "N"
            it.infAgrYn = if (termsAgreementViewModel.privacyTerms.checked.value == true) "Y" else "N"
            it.dvcTknVal = CommonUtils.getDeviceIMEI(context)
            it.dvcOsNm = "Android"
            it.fileNm = "1"
            it.certNo = smsAuthViewModel.authNumber
        }

        // Success continues to login, a server-side failure shows the returned message, and
        // transport errors go to the shared network error handler.
        req.request<ReqMemberRegisterMember.ResMemberRegisterMember> {
            success {
                onCompleteSignUp()
            }

            failure {
                showAlertPopup(message = resultMsg)
            }

            errors {
                onNetworkError(it, this)
            }
        }
    }

    private fun onCompleteSignUp() {
        // The new credentials are saved before the login activity starts.
        Preferences.setLoginId(accountInputViewModel.id)
        Preferences.setLoginPassword(accountInputViewModel.password)

        val loginIntent = Intent(context, LoginHidingActivity::class.java)

        if (isGetLoginToken) {
            loginIntent.putExtra("login_id", accountInputViewModel.id)
            loginIntent.putExtra("login_password", accountInputViewModel.password)
        } else {
            Preferences.setNewTermsShow(true)
        }

        // REQUEST_ID_LOGIN must match the branch in handleActivityResult, or the result is dropped
        // and loading stays shown.
        startActivityForResult(loginIntent, SmartHomeConstants.REQUEST_ID_LOGIN)
        // Loading stays visible until handleIdLoginResult hides it.
        showLoading()
    }

    private fun handleIdLoginResult(resultCode: Int, data: Intent?) {
        // Loading is hidden first, so it is cleared even when the result is cancelled or carries
        // no data.
        hideLoading()

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (data == null) {
            return
        }

        if (isGetLoginToken) {
            val intent = Intent()
            // The `!!` throws if the result intent has no extras.
            intent.putExtras(data.extras!!)
            finishActivityWithResult(Activity.RESULT_OK, intent)
        } else {
            // 신규 ID로 로그인 하는 경우에는 위젯을 삭제한다.
            if (previousLoginId != accountInputViewModel.id) {
                // previousLoginId was read when this view model was built, before onCompleteSignUp
                // saved the new id, so this compares against the account used before sign-up.
                resetAppWidget(context)
            }

            startActivity(SignUpCompletedGuideActivity.intentOf(context))
            context.sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.d(TAG, ">> handleActivityResult($requestCode, $resultCode, $data)")

        when (requestCode) {
            // Any other request code is ignored.
            SmartHomeConstants.REQUEST_ID_LOGIN -> handleIdLoginResult(resultCode, data)
        }
    }

    private fun showOptionalTermsAgreementNoticePopup(onAccept: () -> Unit) {
        // Only the yes button runs onAccept; no is given no callback here.
        showMessagePopup(message = context.getString(R.string.notice_optional_terms_agreement),
                buttonRes = R.string.yes, onConfirm = { onAccept() }, cancelRes = R.string.no)
    }
}
