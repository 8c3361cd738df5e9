/*
 * Supplies a new, empty, mutable device list on every call.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.control.home.HomeDeviceInfo

internal object B2bDeviceInfoListProvider : Function0<MutableList<HomeDeviceInfo>> {
    override fun invoke() = arrayListOf<HomeDeviceInfo>()
}
