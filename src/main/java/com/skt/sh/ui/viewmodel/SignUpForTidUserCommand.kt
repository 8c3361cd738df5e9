/*
 * Declares the one command here, showing the optional terms notice popup.
 */
package com.skt.sh.ui.viewmodel

sealed class SignUpForTidUserCommand : Command() {
    object ShowOptionalTermsAgreementNoticePopup : SignUpForTidUserCommand()
}
