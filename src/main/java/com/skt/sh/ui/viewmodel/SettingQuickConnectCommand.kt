/*
 * Holds ShowSupportDevices, the only command in the quick-connect settings command family.
 */
package com.skt.sh.ui.viewmodel

sealed class SettingQuickConnectCommand : Command() {
    object ShowSupportDevices : SettingQuickConnectCommand()
}
