package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain

/**
 * Always returns a new list, which is empty when neither home nor village holds a VILLAGE_SERVICE
 * item.
 */
internal fun ReqCommonVillageMain.VillageMainInfo.allServices(): MutableList<ReqCommonVillageMain.SmartHomeService> {
    val services = mutableListOf<ReqCommonVillageMain.SmartHomeService>()

    // home is searched first, and village only when home has no matching item.
    val villageServices = home?.itemList?.find {
        it.body is ReqCommonVillageMain.VillageServices && it.type == "VILLAGE_SERVICE"
    }?.run {
        body as? ReqCommonVillageMain.VillageServices
    } ?: village?.itemList?.find {
        it.body is ReqCommonVillageMain.VillageServices && it.type == "VILLAGE_SERVICE"
    }?.run {
        body as? ReqCommonVillageMain.VillageServices
    }

    villageServices?.let {
        services.addAll(it.serviceList)
    }

    return services
}

/**
 * Returns the first service with that type, or null.
 */
internal fun MutableList<ReqCommonVillageMain.SmartHomeService>.getServiceOf(type: String): ReqCommonVillageMain.SmartHomeService? {
    return find { it.type == type }
}
