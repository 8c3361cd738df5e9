/*
 * Commands for the login-type screen; only GetLoginToken carries data.
 */
package com.skt.sh.ui.viewmodel

import android.content.Intent

sealed class SelectLoginTypeCommand : Command() {
    object SmartHomeLogin : SelectLoginTypeCommand()
    object TidLogin : SelectLoginTypeCommand()
    object RestartSelectLoginType : SelectLoginTypeCommand()
    /**
     * The Intent is nullable, so handlers must cope with a missing result.
     */
    class GetLoginToken(val data: Intent?) : SelectLoginTypeCommand()
}
