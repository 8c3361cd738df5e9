/*
 * Lets the user pick one of two login paths. Each path clears the other path's stored data, saves
 * the login type and emits a command to start that login. The choice is kept in
 * mSelectLoginTypeTid, so a result must arrive after loginSmartHomeMember or loginTidMember.
 * Success is read from the TID "result" extra or from the activity result code. Success emits
 * GetLoginToken with the returned intent, and failure emits RestartSelectLoginType.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.skt.sh.SmartHomeConstants
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.ToastHelper

class SelectLoginTypeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set by the two login methods and read when the result returns; true picks the TID branch.
     */
    private var mSelectLoginTypeTid = false
    private var mPreviousUserId = ""

    /**
     * Only REQUEST_ID_LOGIN_FOR_TOKEN is handled, and any other request code is ignored.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SmartHomeConstants.REQUEST_ID_LOGIN_FOR_TOKEN -> handleLoginForTokenResult(data, resultCode)
        }
    }

    fun loginSmartHomeMember() {
        AppLogger.d(this, ">> loginSmartHomeMember")
        mSelectLoginTypeTid = false

        // TID 정보 초기화
        Preferences.clearTidData()

        Preferences.setLoginType(Preferences.LoginType.OLD)
        command(SelectLoginTypeCommand.SmartHomeLogin)
    }

    fun loginTidMember() {
        AppLogger.d(this, ">> loginTidMember")

        mSelectLoginTypeTid = true
        
        // smartHome 정보 초기화
        Preferences.clearShLoginData()
        // TID 멤버 로그인 유형 설정
        Preferences.setLoginType(Preferences.LoginType.LOGIN)
        mPreviousUserId = Preferences.getUserId()
        
        command(SelectLoginTypeCommand.TidLogin)
    }

    private fun handleLoginForTokenResult(data: Intent?, result: Int) {
        AppLogger.d(this, ">> handleLoginForTokenResult: type: ${if (mSelectLoginTypeTid) "Tid" else "SmartHome Id"}")

        // The TID branch ignores resultCode, and a null intent is reported with no command
        // emitted, so no restart follows.
        if (mSelectLoginTypeTid) {
            if (data == null) {
                AppLogger.report(IllegalStateException("data is null"))
                return
            }

            // A missing extra defaults to 0 and is treated as failure.
            val tidResult = data.getIntExtra("result", 0)
            AppLogger.d(this, " ! result: $tidResult")

            // TID login reports success as 1 in the "result" extra
            if (tidResult == 1) {
                command(SelectLoginTypeCommand.GetLoginToken(data))
            } else {
                ToastHelper.showToast(data.getStringExtra("result_message"))
                command(SelectLoginTypeCommand.RestartSelectLoginType)
            }

        } else {
            AppLogger.d(this, " ! result: $result")

            if (result == Activity.RESULT_OK) {
                command(SelectLoginTypeCommand.GetLoginToken(data))
            } else {
                command(SelectLoginTypeCommand.RestartSelectLoginType)
            }
        }
    }
}
