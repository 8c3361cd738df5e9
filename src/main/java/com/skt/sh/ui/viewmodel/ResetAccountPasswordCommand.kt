/*
 * Single command the reset-password view model issues after a successful change.
 */
package com.skt.sh.ui.viewmodel

sealed class ResetAccountPasswordCommand : Command() {
    object ShowPasswordChangedPopup : ResetAccountPasswordCommand()
}
