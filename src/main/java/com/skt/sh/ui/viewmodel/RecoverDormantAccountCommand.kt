/*
 * Sealed Command type for dormant account recovery, with a ShowSignUp case.
 */
package com.skt.sh.ui.viewmodel

sealed class RecoverDormantAccountCommand : Command() {

    object ShowSignUp : RecoverDormantAccountCommand()
}
