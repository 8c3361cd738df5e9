/*
 * Looks up cards and items in a village main response, searching the home section first and the
 * village section second, and returning null when neither matches.
 */
@file:JvmName("ReqCommonVillageMainKt")

package com.skt.sh.network.model

/**
 * A home card with the given type shadows any village card with the same type.
 */
fun ReqCommonVillageMain.VillageMainInfo.cardOf(type: String): ReqCommonVillageMain.CardInfo? {
    this.home?.cardList?.firstOrNull { it.type == type }?.let { return it }
    this.village?.cardList?.firstOrNull { it.type == type }?.let { return it }
    return null
}

// 홈, 마을 순으로 body 가 T 인 첫 항목을 찾는다
inline fun <reified T> ReqCommonVillageMain.VillageMainInfo.itemOf(type: String): T? {
    (this.home?.itemList?.firstOrNull { it.body is T }?.body as? T)?.let { return it }
    (this.village?.itemList?.firstOrNull { it.body is T }?.body as? T)?.let { return it }
    return null
}
