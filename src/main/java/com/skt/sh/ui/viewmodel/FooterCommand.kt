/*
 * The single footer request: toggle the footer open or closed.
 */
package com.skt.sh.ui.viewmodel

sealed class FooterCommand: Command() {
    object ToggleFooter: FooterCommand()
}
