/*
 * A closed set of view commands; two carry data: an edit resource id, or a permission and request
 * code.
 */
package com.skt.sh.ui.viewmodel

sealed class ViewCommand : Command() {
	object HideKeypad : ViewCommand()
	object ClearFocus : ViewCommand()
	data class TogglePasswordTransform(val editResId: Int) : ViewCommand()
	data class RequestPermission(val permission: String, val requestCode: Int) : ViewCommand()
}
