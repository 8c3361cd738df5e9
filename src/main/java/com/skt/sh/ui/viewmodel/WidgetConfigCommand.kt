/*
 * A closed set of widget configuration commands: push a given fragment, pop one, or show supported
 * devices.
 */
package com.skt.sh.ui.viewmodel

import android.support.v4.app.Fragment

sealed class WidgetConfigCommand : Command() {
	data class PushFragment(val fragment: Fragment) : WidgetConfigCommand()
	object PopFragment : WidgetConfigCommand()
	object ShowSupportDevices : WidgetConfigCommand()
}
