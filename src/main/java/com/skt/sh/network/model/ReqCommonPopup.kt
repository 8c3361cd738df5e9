/*
 * Describes a GET request for event popups on the village API server, whose response class carries
 * a list of EventPopupInfo.
 */
package com.skt.sh.network.model

import com.skt.sh.network.HttpClient

class ReqCommonPopup :
    ReqVillageBase() {

    class ResCommonPopup :
        ReqBase.CommonResponse<List<ReqCommonPopup.EventPopupInfo>>()

    data class EventPopupInfo(
        val id: Int,
        val title: String,
        val adType: String,
        val displayType: String,
        val discardDays: Int,
        val contents: ReqCommonPopup.TextContents?,
        val linkUrl: String?,
        val imageUrl: String?
    )

    data class TextContents(
        val contents1: String,
        val contents2: String,
        val contents3: String
    )

    /**
     * This runs after ReqVillageBase's init, so the village server URL is already set; only the
     * response class, path and method are added here.
     */
    init {
        resClass = ReqCommonPopup.ResCommonPopup::class.java
        reqUri = "/api/v1/common/popup"
        method = HttpClient.HttpMethod.HTTP_GET
    }
}
