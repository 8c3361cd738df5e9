/*
 * Stateless singleton DeviceButton subtype with no members of its own.
 */
package com.skt.sh.ui.viewmodel

object NoButton : DeviceButton()
