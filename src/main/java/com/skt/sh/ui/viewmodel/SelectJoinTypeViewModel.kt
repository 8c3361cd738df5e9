/*
 * Handles the join-type selection screen. Each button logs an analytics event and emits a
 * SelectJoinTypeCommand for the view to act on. Any activity result refreshes the app widget.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.content.Intent
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.resetAppWidget

/**
 * 회원가입 선택하기 위한 ViewModel
 */
class SelectJoinTypeViewModel(application: Application) : BaseViewModel(application) {

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs for every result, whatever requestCode, resultCode or data hold.
        resetAppWidget(context)
    }

    /**
     * 새 ID로 회원 가입
     */
    fun registerTidMember() {
        GaLogger.sendEvent("TIDBtn")
        // Only the new-ID join path clears stored login data and records JOIN as the login type
        // before emitting.
        Preferences.clearShLoginData()
        Preferences.setLoginType(Preferences.LoginType.JOIN)
        command(SelectJoinTypeCommand.TidJoin)
    }

    /**
     * 기존 ID로 로그인
     */
    fun loginTidMember() {
        GaLogger.sendEvent("TIDLoginBtn")
        command(SelectJoinTypeCommand.TidLogin)
    }

    /**
     * SH 회원 가입
     */
    fun registerSmartHomeMember() {
        GaLogger.sendEvent("SHBtn")
        command(SelectJoinTypeCommand.RegisterMember)
    }
}
