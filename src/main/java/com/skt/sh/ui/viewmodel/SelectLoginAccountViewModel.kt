package com.skt.sh.ui.viewmodel

import android.app.Application
import com.skt.sh.util.LoginDataManager

class SelectLoginAccountViewModel(application: Application) : BaseViewModel(application) {
    /** 이전 로그인 아이디 */
    val loginId = LoginDataManager.loginId!!

    /** 이전 로그인 아이디로 로그인 */
    fun loginWithCurrentId() = command(SelectLoginAccountCommand.LoginWithCurrentId)

    /** 다른 아이디로 로그인 */
    fun loginWithOtherId() = command(SelectLoginAccountCommand.SelectLoginType)
}
