/*
 * Backs a screen that lets the user move login to a TID or keep the Smart Home account. start must
 * run before fromAccountManager is first read, since that lazy value reads the lateinit intent.
 * Each button saves the don't-show-again choice, then finishes the activity or sends a
 * ChangeTidGuideCommand.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent

import com.skt.sh.util.LoginSession
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences

class ChangeTidGuideViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at false, so the value!! reads below do not throw unless null is set later.
     */
    val doNotShowAgain = MutableLiveData<Boolean>()
        .apply {
            value = false
        }

    /**
     * Read once and cached; reading it before start throws because intent is still uninitialised.
     */
    val fromAccountManager: Boolean by lazy {
        intent.getBooleanExtra("account_manager_tid_change", false)
    }

    lateinit var intent: Intent

    fun onBackPressed() {
        if (fromAccountManager) {
            finishActivity()
        } else {
            command(ChangeTidGuideCommand.ShowCancelLoginPopup)
        }
    }

    /**
     * Saves the login type as CHANGE before sending ChangeTid.
     */
    fun doTidChange() {
        GaLogger.sendEvent("TIDBtn")

        //'다시보지 않기' prefs 설정
        Preferences.setTidChangeGuide(doNotShowAgain.value!!)
        // 로그인 타입 체인지로 설정
        Preferences.setLoginType(Preferences.LoginType.CHANGE)
        command(ChangeTidGuideCommand.ChangeTid)
    }

    fun useSmartHomeAccount() {
        GaLogger.sendEvent("SHIDBtn")

        //'다시보지 않기' prefs 설정
        Preferences.setTidChangeGuide(doNotShowAgain.value!!)

        if (fromAccountManager) {
            finishActivity()
        } else {
            command(ChangeTidGuideCommand.GoHome)
        }
    }

    /**
     * Logs out and clears stored user data before StartLogin is sent.
     */
    fun cancelLogin() {
        LoginSession.requestLogout(null)
        Preferences.clearAllUserData()
        command(ChangeTidGuideCommand.StartLogin)
    }

    fun start(intent: Intent) {
        this.intent = intent
    }

}
