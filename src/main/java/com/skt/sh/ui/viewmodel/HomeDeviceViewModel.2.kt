package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonNewMain
import com.skt.sh.ui.control.home.HomeDeviceInfo
import com.skt.sh.util.DeviceUtils.DeviceKind
import com.skt.sh.util.DeviceUtils.DeviceState

private const val TAG = "HomeDevice"

const val RTN_DVC_ID_SOS_BUTTON = "999"

/**
 * Values stored in itemBelong to tell which home group a device belongs to. Each mapper below sets
 * exactly one of them.
 */
private const val TYPE_ITEM_CHILD = 102
private const val INDEX_EXP_VILLAGE_DEVICE = 7
private const val INDEX_B2B_DEVICE = 1
private const val INDEX_B2C_DEVICE = 2
private const val INDEX_NOTI_SOS = 4 // 세이프티알림
private const val INDEX_PERSONAL_DEVICE = 5
private const val INDEX_SKMAGIC_DEVICE = 6 // SKMagic

/**
 * Copies the fields shared by every group. Group-specific fields such as counts and mode codes
 * keep their HomeDeviceInfo defaults unless a group mapper sets them.
 */
private fun toDeviceInfo(originData: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo{
    val itemDeviceInfo = HomeDeviceInfo()
    itemDeviceInfo.originData = originData
    itemDeviceInfo.itemType = TYPE_ITEM_CHILD
    // dvcId is written to both itemDvcID and itemDvcId, dvcNickNm to both itemName and
    // itemDvcNickNm, and controlIcon1 feeds both itemState and itemControlIcon, so a change to one
    // source affects both targets.
    itemDeviceInfo.itemDvcID = originData.dvcId
    itemDeviceInfo.itemKind = DeviceKind.strToDeviceKind(originData.dvcKindCd)
    itemDeviceInfo.itemState = DeviceState.strToDeviceState(originData.controlIcon1)
    itemDeviceInfo.itemName = originData.dvcNickNm
    // Only the three status strings are turned into "" when null. Every other field is passed
    // through as received, null included.
    itemDeviceInfo.itemStateText = originData.statusTxt1.orEmpty()
    itemDeviceInfo.itemStateValue = originData.statusTemp.orEmpty()
    itemDeviceInfo.itemStateSign = originData.statusSign1.orEmpty()

    itemDeviceInfo.itemConnStatYn = originData.connStatYn
    itemDeviceInfo.itemControlYn = originData.controlYn
    itemDeviceInfo.itemReservedTime = originData.offDtm
    itemDeviceInfo.itemReservedTime1 = originData.offDtm1
    itemDeviceInfo.itemPayUseCd = originData.payUseCd
    itemDeviceInfo.itemControlIcon = originData.controlIcon1
    itemDeviceInfo.itemControlStatus = originData.controlStatus
    itemDeviceInfo.itemPackageUrl = originData.packageUrl
    itemDeviceInfo.itemRtnDvcId= originData.rtnDvcId
    itemDeviceInfo.itemMakerCd = originData.makerCd
    itemDeviceInfo.itemDvcId = originData.dvcId
    itemDeviceInfo.itemDvcKindCd = originData.dvcKindCd
    itemDeviceInfo.itemDvcType = originData.dvcType
    itemDeviceInfo.itemDvcNickNm = originData.dvcNickNm
    itemDeviceInfo.itemDvcCd = originData.dvcCd
    itemDeviceInfo.itemDvcCnt = originData.dvcCnt
    itemDeviceInfo.itemRegSerialNo = originData.regSerialNo
    itemDeviceInfo.itemControlFncCd1 = originData.controlFncCd1
    itemDeviceInfo.itemControlFncCd2 = originData.controlFncCd2
    itemDeviceInfo.itemControlFncVal1 = originData.controlFncVal1
    itemDeviceInfo.itemControlFncVal2 = originData.controlFncVal2
    itemDeviceInfo.itemDvcMainNavi = originData.dvcMainNavi
    itemDeviceInfo.itemDvcOsNm = originData.dvcOsNm
    itemDeviceInfo.itemOauthLoginUrl = originData.oauthLoginUrl
    itemDeviceInfo.itemLg10Yn = originData.lg10Yn

    return itemDeviceInfo
}

/**
 * Sets the same fields as toUserB2BDeviceInfo. Mode, switch and smart-guard fields stay at their
 * defaults.
 */
internal fun toB2BDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)
    itemDeviceInfo.apply {
        itemBelong = INDEX_B2B_DEVICE
        itemHasB2bDevice = true
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }
    return itemDeviceInfo
}


/**
 * Reuses the user B2B mapping, so itemHasB2bDevice stays true and all B2B counts are filled.
 */
internal fun toExpVillageDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toUserB2BDeviceInfo(data)
    // This must run after toUserB2BDeviceInfo, because that call sets itemBelong to
    // INDEX_B2B_DEVICE (1), which this replaces with 7.
    itemDeviceInfo.apply { itemBelong = INDEX_EXP_VILLAGE_DEVICE }
    return itemDeviceInfo
}

internal fun toUserB2BDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)
    itemDeviceInfo.apply {
        itemBelong = INDEX_B2B_DEVICE
        itemHasB2bDevice = true
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }
    return itemDeviceInfo
}

/**
 * itemHasB2bDevice is not set here, so it keeps its default. This is the only mapper besides the
 * B2B ones that fills itemSwitchNum.
 */
internal fun toUserDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)

    itemDeviceInfo.apply {
        itemBelong = INDEX_B2C_DEVICE
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
        itemSwitchNum = data.switchNum
        itemSmartGuardYn = data.smartGuardYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }

    return itemDeviceInfo
}

/**
 * Carries counts and mode codes but not smart guard, polling type or the auto-device flag.
 */
internal fun toUserSafetyDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)

    itemDeviceInfo.apply {
        itemBelong = INDEX_NOTI_SOS
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
    }

    return itemDeviceInfo
}

/**
 * Has no on/off counts and no group flag, only mode codes and polling settings.
 */
internal fun toTrackerDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)
    itemDeviceInfo.apply {
        itemBelong = INDEX_PERSONAL_DEVICE
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }
    return itemDeviceInfo
}

internal fun toUserMagicDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)

    itemDeviceInfo.apply {
        itemBelong = INDEX_SKMAGIC_DEVICE
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
        itemSmartGuardYn = data.smartGuardYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
        // Only this mapper reads the generic info1 field, and it stores it as the access token.
        itemSkMagicAccessToken = data.info1
    }
    return itemDeviceInfo
}
