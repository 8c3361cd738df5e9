/*
 * Holds the one command, ShowYoutube, that ServiceIntroViewModel emits.
 */
package com.skt.sh.ui.viewmodel

sealed class ServiceIntroCommand : Command() {
    object ShowYoutube : ServiceIntroCommand()
}
