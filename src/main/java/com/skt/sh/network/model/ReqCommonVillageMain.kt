/*
 * Describes a GET request for the village main screen and the Gson model that its response is
 * parsed into. The parsed data is a VillageMainInfo with home and village sections, each holding a
 * list of cards and a list of items, plus an EtcInfo. Cards are flat objects with one optional
 * field per card kind. Items are polymorphic: MainItemDeserializer reads each item's "type" string
 * and picks the class for its "body". The init block ties these together by setting the response
 * class, the URI, the HTTP method and that deserializer.
 */
package com.skt.sh.network.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.skt.sh.network.HttpClient
import com.skt.sh.util.AppLogger
import java.lang.reflect.Type

/**
 * Request object for the village main call; the mutable fields below are set by callers before the
 * request is made.
 */
class ReqCommonVillageMain : ReqVillageBase() {
    /**
     * Typed response wrapper, set as resClass in init, whose payload is VillageMainInfo.
     */
    class ResCommonVillageMain : ReqBase.CommonResponse<VillageMainInfo>()
    data class VillageMainInfo(
        val home:HomeInfo? = null,
        val village: VillageInfo? =null,
        val etcInfo: EtcInfo? =null
    )

    data class HomeInfo(
        val cardList: List<CardInfo>?= null,
        val itemList: ArrayList<MainItem>? = null,
    )
    data class VillageInfo(
        val cardList: List<CardInfo>?= null,
        val itemList: ArrayList<MainItem>?= null,
    )

    data class CardInfo(
        val type: String?=null,
        val memberInfo: MemberCardInfo?= null,
        @SerializedName("expVillMebemerInfo") val expVillageMemberInfo: ExpVillageMemberInfo?= null,
        val energyInfo: EnergyCardInfo?= null,
        val bannerInfo: BannerInfo?= null,
        val spaceInfo: SpaceInfo?= null,
        @SerializedName("infomationInfo") val informationInfo: InformationInfo?= null,
        val maintenanceFeeInfo: MaintenanceFeeInfo?= null,
        val smartAirInfo: SmartAirCardInfo?= null,
    )

    data class MemberCardInfo(
        val isApprovedMember: Boolean= false,
        val logoImageUrl: String?= null,
        val bgImageUrl: String?= null,
        val villageName: String?= null,
        val villageId: String?= null,
        val dongNo: String?= null,
        val dong2No: String?= null,
        val hosuNo: String?= null,
        val houseName: String?= null,
        val doorLockLoginId: String?= null,
        val doorLockHouseNo: String?= null
    )

    data class ExpVillageMemberInfo(
        val isApprovedMember: Boolean= false,
        val isExpVillYn: Boolean= false,
        val logoImageUrl: String?= null,
        val bgImageUrl: String?= null,
        val villageName: String?= null,
        val villageId: String?= null,
        val dongNo: String?= null,
        val dong2No: String?= null,
        val hosuNo: String?= null,
        val houseName: String?= null,
        val linkUrl: String?= null,
    )

    /**
     * Both fields are var, so a caller can replace the usages or check time after parsing.
     */
    data class EnergyCardInfo(
        var energyUsages: List<EnergyUsageInfo> = emptyList(),
        var energyCheckDtm: String?= null,
    )

    data class EnergyUsageInfo(
        val type: String?= null,
        val myUsage: Double = 0.0,
        val neighborUsage: Double= 0.0,
        val label: String?= null,
        val measure: String?= null, // 단위
    )

    data class BannerInfo(
        val imageUrl: String?= null,
        val linkUrl: String?= null,
        val bgImageUrl: String?= null,
    )

    data class SpaceInfo(
        val spaceNo: Int= 0,
        val name: String?= null,
        val deviceDesc: String?= null,
        val bgImageUrl: String?= null,
        val isOn: Boolean= false,
        val hasDevice: Boolean= false,
        val linkUrl: String?= null,
        val statusMsg: String?= null,
    )
    data class InformationInfo(
        @SerializedName("cardInfomationType") val infoType: String?= null,
        val imageUrl: String?= null,
        val linkUrl: String?= null,
    )

    data class MaintenanceFeeInfo(
        val levyM: String?= null,
        val payDlineYmd: String?= null,
        val payAmt: String?= null,
        val payAfterAmt: String?= null,
        val bgImageUrl: String?= null,
    )

    data class SmartAirCardInfo(
        val imageUrl: String= "",
        val linkUrl: String= "",
        val totalMainText: String?= null,
        val totalSubText: String?= null,
        val warningText: String?= null,
        val tempPoint: String?= null,
        val hdmtPoint: String?= null,
        val pmPoint: String?= null,
        val tempStatus: String?= null,
        val hdmtStatus: String?= null,
        val pmStatus: String?= null
    )

    /**
     * body stays typed as Any because its class depends on type; readers must check type and then
     * cast, and body is null for any type the deserializer does not know.
     */
    data class MainItem(
        val type: String?= null,
        val body: Any?= null
    )
    data class DashBoard(
        val dashboardList: List<DashBoardDto> = emptyList()
    )

    data class DashBoardDto(
        val title: String?= null,
        val desc: String?= null,
        val linkUrl: String?= null,
        val b2bTypeCd: String?= null,
        val createdAt: String?= null
    )


    data class VillageServices(
        val serviceList: List<SmartHomeService> = emptyList()
    )

    /**
     * type and label have no defaults, so this class has no no-arg constructor. Gson then
     * allocates it without running the constructor, which means a key missing from the JSON leaves
     * the JVM zero value (null or false) rather than the declared default.
     */
    data class SmartHomeService(
        val type: String,
        val typeCd: String ?= null,
        val label: String,
        val pageUrl: String ?= null,
        val iconUrl: String ?= null,
        val dimIconUrl: String ?= null,
        val lastContentRegDtm: String?= null,
        val svcSrcCd: String?= null,
        var newContent: Boolean = false,
        var available: Boolean = false,
        val useTypeCd: Boolean =false,
    )


    data class SmartModes(
        val modeList: ArrayList<SmartModeItem>?=null
    )

    /**
     * Same constructor rule as SmartHomeService: id and type may still arrive as null if the
     * server omits them.
     */
    data class SmartModeItem(
        val id: String,
        val bgImage: String?= null,
        val detailUrl: String?= null,
        val title: String?=null,
        val type: String,
        val daysOfWeek: String?= null,
        val desc: String?= null,
        val timeRange: String?= null,
    )

    /**
     * The device lists reuse ReqCommonNewMain's device and B2B item types; flags ending in Yn are
     * kept as strings, not booleans.
     */
    data class SmartDevices(
        val b2bUseYn: String?= null,
        val b2bTotalCnt: String?= null,
        val b2bRegiCnt: String?= null,
        val b2bOutYn: String?= null,
        val b2bBlockModeHand: Int= 0,
        val b2bBlockModeAuto: Int= 0,
        val sosRegYn: String?= null,
        val btvBoxYn: String?= null,
        val userB2BDeviceList: List<ReqCommonNewMain.UserDeviceNewData> = emptyList(),
        val b2bInfo: ArrayList<ReqCommonNewMain.B2bInfo> = ArrayList(),
        val userSafetyDeviceList: List<ReqCommonNewMain.UserDeviceNewData> = emptyList(),
        val userDeviceList: List<ReqCommonNewMain.UserDeviceNewData> = emptyList(),
        val trackerDeviceList: List<ReqCommonNewMain.UserDeviceNewData> = emptyList(),
        val userMagicDeviceList: List<ReqCommonNewMain.UserDeviceNewData> = emptyList(),
        @SerializedName("expVillDeviceList") val expVillageDeviceList: List<ReqCommonNewMain.UserDeviceNewData> ?= null
    )

    data class VillageRegisterInfo(
        val linkUrl: String?=null
    )

    data class EtcInfo(
        val payHistYn: String?= null,
        val advtDay: String?= null,
        val advtLink: String?= null,
        val advtImgNum: String?= null,
        val advtImgUrl: String?= null,
        val advtYn: String?= null,
        val memberType: String?= null,
        val modeRelDvcYn: String?= null,
        val detailModeRelDvcYn: String?= null,
        val aptiItemList: ArrayList<ReqCommonNewMain.AptiItem> = ArrayList()
    )

    /**
     * Registered for MainItem in init, so it runs for every element of the home and village
     * itemList arrays.
     */
    class MainItemDeserializer: JsonDeserializer<MainItem> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): MainItem {
            // The item must be a JSON object, and it must have a primitive "type"; otherwise these
            // calls throw and the whole response fails to parse.
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            // VILLAGE_NOTICE and VILLAGE_POLL share the DashBoard shape. For example
            // {"type":"VILLAGE_POLL","body":{"dashboardList":[{"title":"t"}]}} becomes
            // MainItem("VILLAGE_POLL", DashBoard([DashBoardDto(title="t")])).
            val body = when (type) {
                "VILLAGE_NOTICE" -> {
                    // Each body is parsed by a fresh default Gson rather than by context, so
                    // deserializers and settings registered for this request do not apply inside
                    // bodies.
                    Gson().fromJson(jsonObject.get("body").asJsonObject, DashBoard::class.java)
                }
                "SMART_MODE" -> {
                    Gson().fromJson(jsonObject.get("body").asJsonObject, SmartModes::class.java)
                }
                "SMART_DEVICE" -> {
                    Gson().fromJson(jsonObject.get("body").asJsonObject, SmartDevices::class.java)
                }
                "VILLAGE_POLL" -> {
                    Gson().fromJson(jsonObject.get("body").asJsonObject, DashBoard::class.java)
                }
                "VILLAGE_SERVICE" -> {
                    Gson().fromJson(jsonObject.get("body").asJsonObject, VillageServices::class.java)
                }
                "VILLAGE_ADD" -> {
                    Gson().fromJson(jsonObject.get("body").asJsonObject, VillageRegisterInfo::class.java)
                }
                else -> {
                    // An unknown type is reported and gets a null body rather than failing, so the
                    // rest of the list still parses and the item keeps its type string.
                    AppLogger.report(IllegalArgumentException("Unknown main item type: $type"))
                    null
                }
            }
            return MainItem(type, body)
        }
    }

    /**
     * Fixed device OS name; unlike the fields below, it cannot be changed per request.
     */
    val dvcOsNm: String = "android"
    var userAuthCd: String? = null
    var rsdcLatLoca: String? = null
    var rsdcLongLoca: String? = null

    init {
        // ResCommonVillageMain is named here as the class the response is parsed into.
        resClass = ResCommonVillageMain::class.java
        reqUri = "/api/v6/common/villageMain"
        method = HttpClient.HttpMethod.HTTP_GET
        // Without this registration, Gson would parse body as plain maps and lists rather than the
        // typed classes that callers cast to.
        addDeserializer(MainItem::class.java, MainItemDeserializer())
    }
}
