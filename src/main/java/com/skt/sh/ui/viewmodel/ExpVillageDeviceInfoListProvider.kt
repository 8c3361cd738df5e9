/*
 * Supplies a new, empty, mutable device list each time it is invoked.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.control.home.HomeDeviceInfo

internal object ExpVillageDeviceInfoListProvider : Function0<MutableList<HomeDeviceInfo>> {
    override fun invoke() = arrayListOf<HomeDeviceInfo>()
}
