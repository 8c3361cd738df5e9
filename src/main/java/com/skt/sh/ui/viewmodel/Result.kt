/*
 * Outcome type: Success carries nothing, while Failed carries a reason and a handler callback.
 */
package com.skt.sh.ui.viewmodel

sealed class Result {
    object Success : Result()
    class Failed(val reason: String = "", val handler: () -> Unit) : Result()
}
