/*
 * Commands to reuse the stored login ID or pick another.
 */
package com.skt.sh.ui.viewmodel

sealed class SelectLoginAccountCommand : Command() {
    object SelectLoginType : SelectLoginAccountCommand()
    object LoginWithCurrentId : SelectLoginAccountCommand()
}
