package com.skt.sh.ui.control.widget

import com.skt.sh.network.model.ReqWidgetSetVillageList

/**
 * The type argument is stored as kind, while the entity's type comes from dvcType. A null dvcNm or
 * widgetControlFncVal becomes an empty string.
 */
fun ReqWidgetSetVillageList.UserDeviceData.toEntity(type: Int, position: Int) = AppWidgetDevice(
    uid = widgetId,
    name = widgetNm,
    code = widgetCd,
    serviceType = svcType,
    groupYn = grpYn,
    connectedYn = connStatYn,
    controllableYn = controlYn,
    payUseCode = payUseCd,
    kindCode = widgetKindCd,
    kindName = widgetKindNm,
    makerName = makerNm,
    dvcName = dvcNm ?: "",
    sortIndex = sortIndex,
    statusTemp = widgetStatusTemp,
    controlFuncCode = widgetControlFncCd,
    controlFuncStatus = widgetControlFncStauts,
    controlFuncValue = widgetControlFncVal ?: "",
    type = dvcType, position = position, kind = type
)

/**
 * Position is the item's index in this list, so reordering the list before mapping changes the
 * stored positions.
 */
fun List<ReqWidgetSetVillageList.UserDeviceData>.toEntityList(type: Int) =
    this.mapIndexed { index, userDeviceData -> userDeviceData.toEntity(type, index) }



/**
 * Position and kind are not copied back, so they are lost on a round trip.
 */
fun AppWidgetDevice.toUserDeviceData() = ReqWidgetSetVillageList.UserDeviceData().also {
    it.widgetId = uid
    it.widgetNm = name
    it.widgetCd = code
    it.svcType = serviceType
    it.grpYn = groupYn
    it.connStatYn = connectedYn
    it.controlYn = controllableYn
    it.payUseCd = payUseCode
    it.widgetKindCd = kindCode
    it.widgetKindNm = kindName
    it.makerNm = makerName
    it.dvcNm = dvcName
    it.sortIndex = sortIndex
    it.widgetStatusTemp = statusTemp
    it.widgetControlFncCd = controlFuncCode
    it.widgetControlFncStauts = controlFuncStatus
    it.widgetControlFncVal = controlFuncValue
    it.dvcType = type
}

fun List<AppWidgetDevice>.toUserDeviceDataList() =
    this.map { it.toUserDeviceData() }
