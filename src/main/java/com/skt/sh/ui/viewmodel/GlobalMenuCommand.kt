/*
 * Requests from the global menu: show the logout popup, close the menu with or without animation,
 * or toggle it against a main view.
 */
package com.skt.sh.ui.viewmodel

import android.view.View

sealed class GlobalMenuCommand : Command() {
    object ShowLogoutPopup: GlobalMenuCommand()
    class CloseGlobalMenu(val animate: Boolean=true): GlobalMenuCommand()
    class ToggleMenu(val mainView: View): GlobalMenuCommand()
}
