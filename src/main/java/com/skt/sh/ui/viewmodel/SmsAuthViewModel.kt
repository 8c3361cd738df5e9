/*
 * Drives SMS phone verification: the user types a number, and sendSmsAuthNumber validates it,
 * starts listening for the SMS and asks dataSource to send a code. A successful send starts a
 * two-minute countdown. Incoming messages fill the code field with the first six-digit run found.
 * requestSmsAuth then sends the saved number with the entered code: success goes to
 * onAuthenticated, which locks every input and keeps certKey, and failure goes to onAuthFailed.
 * init wires button state and error clearing to the editors' text through MediatorLiveData
 * sources, and onCleared stops the timer and unregisters the receiver.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.content.IntentFilter
import android.os.CountDownTimer
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.skt.sh.R
import com.skt.sh.SmsRetrieveReceiver
import com.skt.sh.data.source.AuthDataSource
import com.skt.sh.data.source.impl.MemberCertificationDataSource
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqMemberUserCertification
import com.skt.sh.util.AppLogger
import com.skt.sh.util.GaLogger
import com.skt.sh.util.isValidPhoneNumber
import java.util.regex.Pattern

/**
 * dataSource performs both server calls, requestAuthNumber and requestAuth, so swapping it changes
 * where sends and checks go.
 */
class SmsAuthViewModel(app: Application, var dataSource: AuthDataSource = MemberCertificationDataSource()) : BaseViewModel(app) {
  /**
   * 실패한 경우 ViewModel에서 임의로 예외처리하거나 Activity에 전달해 처리할 수 있습니다.
   * (result code, result message) -> Boolean
   */
  var authFailHandler: ((Int, String) -> Boolean)? = null
  /**
   * Replaced on each successful send and cancelled on resend, on success and in onCleared, so only
   * one countdown writes timerText.
   */
  private var countDownTimer : CountDownTimer? = null
  /**
   * Non-null exactly while registered; registerSmsReceiver checks it to avoid registering twice,
   * and unregisterSmsRetriever resets it.
   */
  private var smsRetrieveReceiver : SmsRetrieveReceiver? = null

  val phoneNumberEditor = EditTextViewProperty()
  val smsAuthNumberEditor = EditTextViewProperty()
  val requestSmsButton = TextViewProperty()
  val requestAuthButton = TextViewProperty()
  val timerText = MutableLiveData<String>()
  val authenticated = MediatorLiveData<Boolean>()

  /**
   * Captured when the code is sent, so later edits to the phone field do not change the number
   * requestSmsAuth verifies.
   */
  var authPhoneNumber = ""
  var authNumber = ""
  var authResponse : ReqBase.ResBase? = null

  /** 휴대전화 번호 형식이 유효한지 검사해 결과를 리턴한다.
   * 예) 0101234567 또는 01012345678
   * 자릿수가 10자리 이상이면 가능한 번호라고 가정했다. */
  var sendSmsButtonEnabler: () -> Boolean = { getInputPhoneNumber().length >= 10 }

  // 인증 완료 시 받은 인증 키
  var certKey : String = ""

  init {
    phoneNumberEditor.let {
      // Any text change wipes the error, so a validation message disappears as soon as the user
      // edits.
      it.error.addSource(it.text) { _ -> it.error.value = "" }
    }

    requestSmsButton.let {
      it.text.value = context.getString(R.string.send_certification_number)
      // Editing the number restores the initial send label, replacing the resend label set after a
      // send.
      it.text.addSource(phoneNumberEditor.text) {
        requestSmsButton.text.value = context.getString(
          R.string.send_certification_number)
      }
      // Uses the replaceable sendSmsButtonEnabler; with the default, "0101234567" (10 characters)
      // enables the button and 9 characters disable it.
      it.enabled.addSource(phoneNumberEditor.text) { _ ->
        requestSmsButton.enabled.value = sendSmsButtonEnabler()
      }
    }

    smsAuthNumberEditor.let {
      it.error.addSource(it.text) { _ -> it.error.value = "" }
    }

    requestAuthButton.let {
      it.text.value = context.getString(R.string.authentication)
      // Enabled for any non-empty code; text!! requires the text LiveData never to emit null.
      it.enabled.addSource(smsAuthNumberEditor.text) { text ->
        requestAuthButton.enabled.value = text!!.isNotEmpty()
      }
    }

    phoneNumberEditor.enabled.value = true
  }

  private fun createCountDownTimer() : CountDownTimer {
    val countdownInterval : Long = 1 * 1000
    val timerMilliseconds : Long = 2 * 60 * 1000  // 2 minutes

    return object : CountDownTimer(timerMilliseconds, countdownInterval) {
      override fun onFinish() {
        timerText.value = context.getString(R.string.enter_timeout)
        // After timeout the code is wiped and the field disabled, so a new code must come from
        // sendSmsAuthNumber.
        smsAuthNumberEditor.text.value = ""
        smsAuthNumberEditor.enabled.value = false
        toast(context.getString(R.string.toast_cert_timeout))
      }

      override fun onTick(l: Long) {
        // Example: l = 95000 gives s = 95, shown as "1:35".
        val s = l / 1000
        val timeText = "%d:%02d".format(s / 60, s % 60)
        timerText.value = timeText
      }
    }
  }


  private fun getInputAuthNumber() : String {
    return smsAuthNumberEditor.text.value ?: ""
  }

  private fun getInputPhoneNumber() : String {
    return phoneNumberEditor.text.value ?: ""
  }

  internal fun onAuthFailed(response: ReqBase.ResBase) {
    // A handler returning true takes over the failure and skips the default handling; a null
    // handler or false falls through.
    if (authFailHandler?.invoke(response.resultCd, response.resultMsg) == true) {
      return;
    } else if (response.resultCd != 1104) {
      // 인증 번호 에러가 아닌 나머지는 실패 메시지 팝업 노출
      smsAuthNumberEditor.text.value = ""
      showAlertPopup(message = response.resultMsg)
    } else {
      // 인증 번호는 입력 필드에 에러를 출력
      smsAuthNumberEditor.error.value = context.getString(R.string.error_invalid_auth_number)
    }
  }

  private fun onAuthNumberReceived(number: String) {
    if (number.isEmpty()) {
      AppLogger.w(this, "!! Empty auth number")
      return
    }

    // find() takes the first six consecutive digits anywhere in the message, e.g. "code 123456
    // valid" yields "123456".
    val pattern : Pattern = Pattern.compile("\\d{6}")
    val matcher = pattern.matcher(number)
    if (matcher.find()) {
      smsAuthNumberEditor.text.value = matcher.group(0)
    } else {
      AppLogger.w(this, "!! Auth number not found in message '$number'")
    }
  }

  // 서버 API 결과 획득시 관련 값을 화면 및 변수에 반영
  internal fun onAuthenticated(response: ReqBase.ResBase) {
    timerText.value = ""
    countDownTimer?.cancel()

    phoneNumberEditor.enabled.value = false
    // Puts the verified number back in case the field was edited after sending.
    phoneNumberEditor.text.value = authPhoneNumber

    requestSmsButton.enabled.postValue(false)
    requestAuthButton.enabled.value = false
    smsAuthNumberEditor.enabled.value = false
    smsAuthNumberEditor.error.value = ""
    requestAuthButton.text.value = context.getString(R.string.complete_authentication)

    authResponse = response
    authenticated.value = true

    clearFocus()

    // certKey is only updated for the certification response type; other responses leave the
    // previous value.
    if(response is ReqMemberUserCertification.ResMemberUserCertification)
    {
      certKey = response.certKey
    }
  }

  internal fun onSmsNumberRequested() {
    startCountdown()
    toast(context.getString(R.string.auth_sms_sent))
    smsAuthNumberEditor.focus.call()
  }

  private fun registerSmsReceiver() {
    if (smsRetrieveReceiver != null) return

    smsRetrieveReceiver = SmsRetrieveReceiver().also {
      it.onAuthNumberReceived(::onAuthNumberReceived)
    }

    // Stays registered until unregisterSmsRetriever, which onCleared calls.
    context.registerReceiver(smsRetrieveReceiver, IntentFilter().also {
      it.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
    })
  }

  private fun startCountdown() {
    countDownTimer?.cancel()
    countDownTimer = createCountDownTimer()
    countDownTimer?.start()
  }

  private fun startSmsRetriever() {
    SmsRetriever.getClient(context).startSmsRetriever()
  }

  private fun unregisterSmsRetriever() {
    if (smsRetrieveReceiver != null) {
      context.unregisterReceiver(smsRetrieveReceiver)
      smsRetrieveReceiver = null
    }
  }

  override fun onCleared() {
    super.onCleared()
    countDownTimer?.cancel()
    unregisterSmsRetriever()
  }

  /**
   * SMS 인증 요청
   */
  fun requestSmsAuth(){

    authNumber = getInputAuthNumber()

    dataSource.requestAuth(authPhoneNumber, authNumber) {
      it.success { onAuthenticated(this) }
      it.failure { onAuthFailed(this) }
      it.errors { code -> onNetworkError(code) }
    }
  }

  /**
   * SMS 인증 번호 요청
   */
  fun sendSmsAuthNumber() {

    if (!isValidPhoneNumber(phoneNumberEditor.text.value!!))
    {
      phoneNumberEditor.error.value = context.getString(
        R.string.error_invalid_phone_number)

      hideKeypad()
      return
    }

    GaLogger.sendEvent("SendKeyBtn")

    authPhoneNumber = phoneNumberEditor.text.value!!
    authNumber = ""

    timerText.value = ""
    countDownTimer?.cancel()
    smsAuthNumberEditor.text.value = ""
    smsAuthNumberEditor.error.value = ""

    // Receiver and retriever are started before the request goes out, so they are already
    // listening when the SMS is sent.
    registerSmsReceiver()
    startSmsRetriever()

    // The countdown starts only in the success path via onSmsNumberRequested; a failure just shows
    // the server message.
    dataSource.requestAuthNumber(authPhoneNumber) {
      it.success { onSmsNumberRequested() }
      it.failure { showAlertPopup(message = this.resultMsg) }
      it.errors { code -> onNetworkError(code) }
    }

    // These run as soon as the request is issued, without waiting for its result.
    requestSmsButton.text.value = context.getString(R.string.re_send_certification_number)
    smsAuthNumberEditor.enabled.value = true
  }
}
