/*
 * Runs a two-tab password recovery screen. The SMS tab pairs an ID input with an SMS-auth child
 * view model. The search button follows that child's authenticated state, and resetPassword passes
 * the auth response body to the reset screen. The user-info tab enables its button only when ID,
 * nickname and phone number are all valid, and searchByEmail asks for a temporary password by
 * email. When the reset screen returns RESULT_OK, this screen closes.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import com.skt.sh.R
import com.skt.sh.data.source.TempPasswordDataSource
import com.skt.sh.data.source.impl.PasswordAuthDataSource
import com.skt.sh.data.source.impl.TempPasswordEmailSourceImpl
import com.skt.sh.network.model.ReqSmsAuthForPassword
import com.skt.sh.ui.activity.ResetAccountPasswordActivity
import com.skt.sh.util.isValidId
import com.skt.sh.util.isValidNickname
import com.skt.sh.util.isValidPhoneNumber

/**
 * 비밀번호 찾기
 */
class SearchLoginPasswordViewModel(app: Application) : BaseViewModel(app) {
    // Tab
    val bySmsAuth = MutableLiveData<Boolean>()

    // SMS 인증을 통한 비밀번호 찾기
    val smsAuthIdViewModel = AccountIdInputViewModel(app)
    /**
     * The data source is handed the SMS tab's ID editor text LiveData itself, not a copied string,
     * so it is tied to this tab's ID field rather than the user-info tab's.
     */
    val smsAuthAuthViewModel = SmsAuthViewModel(app, PasswordAuthDataSource(smsAuthIdViewModel.idEditor.text))
    val searchBySmsAuthButton = ViewProperty()
    /**
     * Reads the ID at call time, so every evaluation of the combined enabler sees the latest
     * input.
     */
    private fun isIdValidated() = isValidId(smsAuthIdViewModel.id)

    // 사용자 정보를 통한 비밀번호 찾기
    val userInfoIdViewModel = AccountIdInputViewModel(app)
    val userInfoNicknameViewModel = NicknameInputViewModel(app)
    val userInfoPhoneNumberViewModel = PhoneNumberInputViewModel(app)
    val searchByUserInfoButton = ViewProperty()

    // 임시 비밀번호 생성을 위한 데이터 소스
    private val dataSource: TempPasswordDataSource = TempPasswordEmailSourceImpl()

    /**
     * ViewModel 초기화
     */
    init {
        // Only the SMS-tab children are passed here; the user-info input view models are not.
        attachViewModel(smsAuthIdViewModel, smsAuthAuthViewModel)

        // SMS 인증을 통한 비밀번호 찾기로 시작
        bySmsAuth.value = true

        // Wraps the existing enabler with the ID check: if the original returns true but the ID is
        // invalid, the result is false, and the ID check is skipped when the original is already
        // false.
        smsAuthAuthViewModel.sendSmsButtonEnabler = smsAuthAuthViewModel.sendSmsButtonEnabler.and(::isIdValidated)
        // Recomputes the send button whenever the ID text changes, calling the property at event
        // time so the wrapped enabler is used.
        smsAuthAuthViewModel.requestSmsButton.enabled.addSource(smsAuthIdViewModel.idEditor.text) {
            smsAuthAuthViewModel.requestSmsButton.enabled.value = smsAuthAuthViewModel.sendSmsButtonEnabler()
        }
        // Disabled until authenticated emits.
        searchBySmsAuthButton.enabled.value = false
        searchBySmsAuthButton.enabled.addSource(smsAuthAuthViewModel.authenticated) {
            // Throws if authenticated ever emits null.
            searchBySmsAuthButton.enabled.value = it!!
        }

        // Evaluated lazily, so each call checks the current values of all three fields.
        val userInfoValidator = {
            isValidId(userInfoIdViewModel.id) && isValidNickname(userInfoNicknameViewModel.nickName) && isValidPhoneNumber(userInfoPhoneNumberViewModel.phoneNumber)
        }
        // Each of the three text sources reruns the same full check, so editing any one field
        // re-validates all three.
        searchByUserInfoButton.enabled.addSource(userInfoIdViewModel.editor.text) {
            searchByUserInfoButton.enabled.value = userInfoValidator()
        }
        searchByUserInfoButton.enabled.addSource(userInfoNicknameViewModel.editor.text) {
            searchByUserInfoButton.enabled.value = userInfoValidator()
        }
        searchByUserInfoButton.enabled.addSource(userInfoPhoneNumberViewModel.editor.text) {
            searchByUserInfoButton.enabled.value = userInfoValidator()
        }
        userInfoNicknameViewModel.editor.guide.value = ""
    }

    /**
     * 액티비티 결과 처리
     *
     * @param requestCode 요청 코드
     * @param resultCode 결과 코드
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        // Non-OK results and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 비밀번호 재설정 요청 코드
                REQUEST_RESET_PASSWORD -> finishActivity()
            }
        }
    }

    /**
     * 탭 변경 시 처리
     */
    fun onTabChanged() {
        // 키패드 숨김
        hideKeypad()
    }

    /**
     * 비밀번호 재설정
     */
    fun resetPassword() {
        // Unchecked cast that throws if authResponse is null or of another response type, so this
        // must run only after SMS authentication has produced that response.
        val reqSmsAuthForPassword = (smsAuthAuthViewModel.authResponse as ReqSmsAuthForPassword.ResSmsAuthForPassword).body
        val intent = Intent(context, ResetAccountPasswordActivity::class.java).apply {
            // The body travels under the key "certToken", which the reset activity must read with
            // the same key.
            putExtra("certToken", reqSmsAuthForPassword)
        }
        // 비밀번호 재설정 요청 코드
        startActivityForResult(intent, REQUEST_RESET_PASSWORD)
    }

    /**
     * 이메일을 통한 비밀번호 검색
     */
    fun searchByEmail() {
        // Reads the three inputs at click time; the trailing lambda sets separate handlers for
        // success, server-side failure and transport errors.
        dataSource.requestTemporaryPasswordViaEmail(userInfoIdViewModel.id, userInfoNicknameViewModel.nickName, userInfoPhoneNumberViewModel.phoneNumber, {
            success {
                // The screen closes only after the user confirms the popup.
                showAlertPopup(message = context.getString(R.string.temporary_password_requested_via_email), onConfirm = {
                    finishActivity()
                })
            }
            failure {
                // Shows the server-supplied message as is.
                showAlertPopup(message = resultMsg)
            }
            errors {
                // Transport errors go to the shared network error handler.
                onNetworkError(it)
            }
        })
    }
}
