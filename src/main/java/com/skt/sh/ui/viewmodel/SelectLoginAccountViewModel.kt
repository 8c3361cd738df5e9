package com.skt.sh.ui.viewmodel

import android.app.Application
import com.skt.sh.util.Preferences

class SelectLoginAccountViewModel(application: Application) : BaseViewModel(application) {
    /** 이전 로그인 아이디 */
    val loginId = Preferences.getLoginId()!!

    /** 이전 로그인 아이디로 로그인 */
    fun loginWithCurrentId() = command(SelectLoginAccountCommand.LoginWithCurrentId)

    /** 다른 아이디로 로그인 */
    fun loginWithOtherId() = command(SelectLoginAccountCommand.SelectLoginType)
}
