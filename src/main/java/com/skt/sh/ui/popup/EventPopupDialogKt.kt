/*
 * Declares a private log tag for the event popup code.
 */
package com.skt.sh.ui.popup

private const val TAG = "EventPopup"
