/*
 * Commands emitted when a join-type button is chosen.
 */
package com.skt.sh.ui.viewmodel

sealed class SelectJoinTypeCommand : Command() {
    object TidJoin : SelectJoinTypeCommand()
    object TidLogin : SelectJoinTypeCommand()
    object RegisterMember : SelectJoinTypeCommand()
}
