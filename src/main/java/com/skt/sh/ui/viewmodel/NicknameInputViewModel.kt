/*
 * Nickname editor that plugs isValidNickname, its error text and its guide text into the shared
 * validator view model.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application

import com.skt.sh.R
import com.skt.sh.util.isValidNickname

class NicknameInputViewModel(app: Application) : EditorWithValidatorViewModel(
    app =  app,
    isValid = ::isValidNickname,
    invalidMessage = app.getString(R.string.error_input_name_valid),
    guideMessage = app.getString(R.string.nickname_guide)
) {

    val nickName: String get() = input
}
