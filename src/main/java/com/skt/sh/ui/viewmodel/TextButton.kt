/*
 * A single shared DeviceButton instance that declares no members of its own.
 */
package com.skt.sh.ui.viewmodel

object TextButton : DeviceButton()
