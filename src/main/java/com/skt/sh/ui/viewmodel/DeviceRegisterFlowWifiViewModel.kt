package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.util.DeviceUtils

fun ReqDeviceDeviceList.DeviceListData.isDeviceOf(maker: DeviceUtils.DeviceMaker): Boolean = this.makerCd == maker.value
fun ReqDeviceDeviceList.DeviceListData.isSmartConfigDevice(): Boolean = this.connMthdCd == "SCG"
/**
 * Case-insensitive prefix match; a null svcId counts as not EasyLink.
 */
fun ReqDeviceDeviceList.DeviceListData.isEasyLinkDevice(): Boolean = this.svcId?.toUpperCase()?.startsWith("EDWORKS") ?: false
