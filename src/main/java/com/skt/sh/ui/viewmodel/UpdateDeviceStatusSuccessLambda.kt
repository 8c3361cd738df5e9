/*
 * On a successful device-status response, rebuilds the device's HomeDeviceInfo from the first
 * entry of the response list matching its itemBelong category. It swaps that entry into the view
 * model's list for the same category, sets it as the item's data and redraws the item. For a BTV
 * device with BTV enabled, it then requests the power status, and UpdateDeviceStatusBtvLambda
 * patches the new data further.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonPannel
import com.skt.sh.ui.control.home.HomeDeviceInfo
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import kotlin.jvm.internal.Lambda

internal class UpdateDeviceStatusSuccessLambda(internal val parent: UpdateDeviceStatusCallbackLambda) : Lambda<Unit>(1), Function1<ReqCommonPannel.ResCommonPannel, Unit> {
    override fun invoke(it: ReqCommonPannel.ResCommonPannel) {
        var newItem: HomeDeviceInfo? = null
        // An itemBelong outside these four values, or an empty response list, leaves newItem null,
        // so nothing is changed.
        when (parent.item.data.itemBelong) {
            INDEX_B2B_DEVICE -> {
                newItem = (it.userB2BDeviceList.firstOrNull())?.let(::toUserB2BDeviceInfo)
            }
            INDEX_B2C_DEVICE -> {
                newItem = (it.userDeviceList.firstOrNull())?.let(::toUserDeviceInfo)
            }
            INDEX_NOTI_SOS -> {
                newItem = (it.userSafetyDeviceList.firstOrNull())?.let(::toUserSafetyDeviceInfo)
            }
            INDEX_SKMAGIC_DEVICE -> {
                newItem = (it.userMagicDeviceList.firstOrNull())?.let(::toUserMagicDeviceInfo)
            }
        }
        newItem?.let {
            val deviceList: MutableList<HomeDeviceInfo> = when (parent.item.data.itemBelong) {
                INDEX_B2B_DEVICE -> parent.viewModel.b2bDeviceInfo
                INDEX_B2C_DEVICE -> parent.viewModel.userDeviceInfo
                INDEX_NOTI_SOS -> parent.viewModel.userSafetyDeviceInfo
                INDEX_SKMAGIC_DEVICE -> parent.viewModel.userMagicDeviceInfo
                else -> return@let
            }
            // Update to new item.
            AppLogger.d("HomeDevice", " ! Update with new data: ${it}")
            // The new entry takes the old one's slot, so an item at index 2 is still at index 2
            // after removeAt and add.
            val index = deviceList.indexOf(parent.item.data)
            deviceList.removeAt(index)
            deviceList.add(index, it)
            // item.data is replaced only after the list swap, so the indexOf above still looks for
            // the old object.
            parent.item.data = it
            parent.viewModel.notifyChanged(parent.item)
            // Update additional data.
            if (with(parent.viewModel) { parent.item.data.isKindOf(DeviceUtils.DeviceKind.BTV) } && parent.viewModel.getBtvEnabled()) {
                parent.viewModel.homeDataSource.getBtvStatus(parent.item.data.itemRtnDvcId, UpdateDeviceStatusBtvLambda(this))
            }
        }
    }
}
