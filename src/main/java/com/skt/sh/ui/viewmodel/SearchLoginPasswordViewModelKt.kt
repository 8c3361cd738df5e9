/*
 * Holds the reset request code and a combinator that joins boolean predicates.
 */
@file:JvmName("SearchLoginPasswordViewModelKt")

package com.skt.sh.ui.viewmodel

internal const val REQUEST_RESET_PASSWORD = 1

fun (() -> Boolean).and(fn: () -> Boolean): () -> Boolean {
    // Short-circuits: fn runs only when this returns true.
    return { this() && fn() }
}
