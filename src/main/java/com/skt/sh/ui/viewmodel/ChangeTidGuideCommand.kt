package com.skt.sh.ui.viewmodel

/**
 * Singleton commands, received through observeCommand with this type and matched exhaustively in a
 * when.
 */
sealed class ChangeTidGuideCommand : Command() {
    object ChangeTid : ChangeTidGuideCommand()
    object StartLogin : ChangeTidGuideCommand()
    object GoHome : ChangeTidGuideCommand()
    object ShowCancelLoginPopup : ChangeTidGuideCommand()
}
