/*
 * Intro guide button handlers: each one sends the matching IntroGuideCommand to the screen, then
 * logs its analytics event.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application

import com.skt.sh.util.GaLogger

class IntroGuideViewModel(application: Application) : BaseViewModel(application) {

    fun loginSmartHomeMember() {
        command(IntroGuideCommand.LoginSmartHomeMember)
        GaLogger.sendEvent("SHLoginBtn")
    }

    fun loginTidMember() {
        command(IntroGuideCommand.LoginTidMember)
        GaLogger.sendEvent("TIDLoginBtn")
    }

    fun registerMember() {
        command(IntroGuideCommand.SelectJoinType)
        GaLogger.sendEvent("JoinBtn")
    }
}
