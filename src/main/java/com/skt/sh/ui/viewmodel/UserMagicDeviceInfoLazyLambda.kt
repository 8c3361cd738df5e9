/*
 * Singleton function object supplying a HomeDeviceInfo list, declared as read-only List although
 * backed by ArrayList.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.control.home.HomeDeviceInfo
import kotlin.jvm.internal.Lambda

/**
 * Each call returns a new empty ArrayList.
 */
internal object UserMagicDeviceInfoLazyLambda : Lambda<List<HomeDeviceInfo>>(0), Function0<List<HomeDeviceInfo>> {
    override fun invoke(): List<HomeDeviceInfo> = ArrayList<HomeDeviceInfo>()
}
