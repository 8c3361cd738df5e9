/*
 * Sealed set of commands an intro view model emits for its screen to act on: permission and
 * overlay popups, login paths, dormant-account recovery, update notices and going home. Commands
 * that need data carry it, such as an Intent to forward, a user id, version info or a Google Play
 * services error code.
 */
package com.skt.sh.ui.viewmodel

import android.content.Intent

import com.skt.sh.network.model.ReqCommonVersion

sealed class IntroCommand : Command() {
    object ShowPermissionGuidePopup : IntroCommand()
    object ShowRequiredPermissionNoticePopup : IntroCommand()
    object ShowDrawOverlayNoticePopup : IntroCommand()
    object AutoLogin : IntroCommand()
    object ShowIntroGuide : IntroCommand()
    object ShowSelectLoginAccount : IntroCommand()
    object RequestDrawOverlay : IntroCommand()
    object RequestRequiredPermission : IntroCommand()
    class ShowChangeTidGuide(val data: Intent) : IntroCommand()
    class ShowInputAppPassword(val data: Intent) : IntroCommand()
    class RecoverDormantAccount(val userId: String) : IntroCommand()
    class GoHome(val data: Intent) : IntroCommand()
    class ShowUpdateNoticePopup(val versionInfo: ReqCommonVersion.ResCommonVersion) : IntroCommand()
    class ShowGooglePlayServiceErrorPopup(val errorCode: Int) : IntroCommand()
}
