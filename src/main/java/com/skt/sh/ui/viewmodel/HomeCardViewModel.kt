/*
 * Turns village main data into home-screen card lists. A view model watches the home data LiveData
 * and rebuilds two lists, one for the home section and one for the village section, each time the
 * data changes. It also saves the resident info from the first MEMBER_CARD once, when it is built.
 * The extension functions below turn each server info type into a card, start loading its
 * background image, and pass the view model to the card so the card's buttons can call its
 * actions: switching a space on or off, leaving experience mode, or opening a link. Each
 * successful action broadcasts a home refresh intent.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import com.skt.sh.R
import com.skt.sh.data.ResidentialInfo
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqExitExpVill
import com.skt.sh.ui.control.home.RoomController
import com.skt.sh.util.AppLogger
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences
import android.content.Context
import com.skt.sh.SmartHomeApplication
import com.skt.sh.util.ImageLoader
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class HomeCardViewModel(app: Application, homeData: MutableLiveData<ReqCommonVillageMain.VillageMainInfo>) : BaseViewModel(app) {
    val homeCards: MutableLiveData<List<CardItem>> = MutableLiveData()
    val villageCards: MutableLiveData<List<CardItem>> = MutableLiveData()

    init {
        // The observer is registered without a lifecycle owner, so it gets every change for as
        // long as homeData holds it. Null data or a missing card list gives an empty list, never
        // null.
        homeData.observeForever(object : Observer<ReqCommonVillageMain.VillageMainInfo> {
            override fun onChanged(homeData: ReqCommonVillageMain.VillageMainInfo?) {
                homeCards.value = homeData?.home?.cardList?.let {
                    toCardItemList(it)
                } ?: emptyList()

                villageCards.value = homeData?.village?.cardList?.let {
                    toCardItemList(it)
                } ?: emptyList()
            }
        })

        // This reads homeData.value only once, at construction, and does not follow later changes.
        // If no MEMBER_CARD exists, or it has no memberInfo, null is passed to setResidentialInfo.
        Preferences.setResidentialInfo(homeData.value?.village?.cardList?.firstOrNull { it.type == "MEMBER_CARD" }?.memberInfo?.let {
            getResidentialInfo(it)
        })
    }

    /**
     * Any null id or number becomes an empty string, so the ResidentialInfo always has four
     * non-null fields.
     */
    private fun getResidentialInfo(info: ReqCommonVillageMain.MemberCardInfo) = ResidentialInfo(
            info.villageId ?: "",
            info.dongNo ?: "",
            info.dong2No ?: "",
            info.hosuNo ?: "")

    /**
     * On success the refresh broadcast makes the home screen reload without experience mode. On
     * failure the server's result message is shown as a toast.
     */
    private fun reqExitExpVill() {
        ReqExitExpVill().request<ReqBase.ResBase> {
            success {
                context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"))
            }
            failure {
                toast(resultMsg)
            }
        }
    }

    /**
     * mapNotNull removes cards whose type is unknown or whose payload is null, and keeps the
     * server's order. For example, a BANNER_CARD with a null bannerInfo followed by a valid
     * SPACE_CARD gives a one-item list.
     */
    private fun toCardItemList(list: List<ReqCommonVillageMain.CardInfo>) = list.mapNotNull { info ->
        when (info.type) {
            "BANNER_CARD" -> info.bannerInfo?.toBannerCardItem(this)
            "ENERGY_CARD" -> info.energyInfo?.toEnergyCardItem(this, info.energyInfo)
            "INFOMATION_CARD" -> info.informationInfo?.toInformationCardItem(this)
            "SPACE_CARD" -> info.spaceInfo?.toSpaceCardItem(this)
            "SMART_AIR_CARD" -> info.smartAirInfo?.toSmartAirCardItem(this)
            "EXP_VILL_MEMBER_CARD" -> info.expVillageMemberInfo?.toExpVillageMemberCardItem(this)
            "MAINTENANCE_FEE_CARD" -> info.maintenanceFeeInfo?.toAptManagementFeeInvoiceCard(context, this)
            "MEMBER_CARD" -> info.memberInfo?.toResidentCardItem()
            else -> null
        }
    }

    private fun String.toUri() = try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }

    fun showEnergyUsage() {
        command(HomeCommand.ShowService("ENERGY"))
    }

    fun showManagementFeeInvoice() {
        command(HomeCommand.InquiryMaintenanceFee)
    }

    /**
     * Only the "yes" button sends the exit request. The "no" button has no action and just closes
     * the popup.
     */
    fun stopExpMode() {
        context.getString(R.string.stop_exp_village_notice).let {
            showMessagePopup(
                    0,
                    it,
                    R.string.yes,
                    { reqExitExpVill() },
                    R.string.no,
                    null)
        }
    }

    /**
     * All callbacks are attached before powerAll(false) starts the request. The success toast
     * shows the count and space name from the controller, and the broadcast then refreshes the
     * cards.
     */
    fun turnOffSpace(item: SpaceCard) {
        GaLogger.sendEvent("PowerBtn_Off")
        RoomController(context,
                item.spaceNo, item.name)
                .onSuccess { count, spaceName ->
                    toast(context.getString(R.string.success_room_control_off, count, spaceName))
                    context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"))
                }
                .onFailure {
                    toast(it)
                }
                .onError { response, resultCd ->
                    onNetworkError(resultCd, response)
                }
                .powerAll(false)
    }

    /**
     * Same flow as turnOffSpace, but it uses the "on" message and calls powerAll(true).
     */
    fun turnOnSpace(item: SpaceCard) {
        GaLogger.sendEvent("PowerBtn_On")
        RoomController(context,
                item.spaceNo, item.name)
                .onSuccess { count, spaceName ->
                    toast(context.getString(R.string.success_room_control_on, count, spaceName))
                    context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"))
                }
                .onFailure {
                    toast(it)
                }
                .onError { response, resultCd ->
                    onNetworkError(resultCd, response)
                }
                .powerAll(true)
    }

    fun viewLinkUrl(url: String?) {
        // A null or empty URL is logged and ignored, so no ACTION_VIEW intent is started.
        if (url.isNullOrEmpty()) {
            AppLogger.w("SmartHome", "Invalid link url!")
            return
        }

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/**
 * The due date is parsed as yyyy-MM-dd and shown in Korean month-day form, or as an empty string
 * if it is missing. Amounts get US comma grouping: "123456" becomes "123,456". A missing amount
 * shows "-".
 */
internal fun ReqCommonVillageMain.MaintenanceFeeInfo.toAptManagementFeeInvoiceCard(
    context: Context,
    model: HomeCardViewModel
): CardItem {
    val payDlineYmd = payDlineYmd?.let {
        val date = SimpleDateFormat("yyyy-MM-dd").parse(it)
        SimpleDateFormat("M월 dd일", Locale.KOREA).format(date)
    } ?: ""
    val payAmt = payAmt?.let { NumberFormat.getNumberInstance(Locale.US).format(it.toInt()) } ?: "-"
    val payAfterAmt =
        payAfterAmt?.let { NumberFormat.getNumberInstance(Locale.US).format(it.toInt()) } ?: "-"

    return AptManagementFeeInvoiceCard(
        model,
        context.getString(R.string.management_fee_invoice_month, levyM),
        context.getString(R.string.management_fee_due_date, payDlineYmd),
        context.getString(R.string.management_fees, payAmt),
        context.getString(R.string.management_late_fees, payAfterAmt)
    ).also {
        // The image loads into the card's background view after the card is built, with a white
        // drawable as the fallback.
        ImageLoader.getInstance()
            .display(it.background, bgImageUrl, R.drawable.bg_main_card_white)
    }
}

/**
 * The banner keeps its link URL as given, which may be null, unlike the other cards that turn null
 * into an empty string.
 */
internal fun ReqCommonVillageMain.BannerInfo.toBannerCardItem(model: HomeCardViewModel): CardItem {
    return BannerCard(
        model,
        linkUrl
    ).also {
        ImageLoader.getInstance()
            .display(it.background, imageUrl, R.drawable.bg_main_card_grey)
    }
}

internal fun ReqCommonVillageMain.EnergyCardInfo.toEnergyCardItem(
    model: HomeCardViewModel,
    energyCardInfo: ReqCommonVillageMain.EnergyCardInfo
): CardItem {
    // The constructor that takes usage data is used only when energyUsages has at least one entry.
    // Otherwise the card is built from the model alone.
    return if (!energyUsages.isNullOrEmpty()) {
        EnergyUsageCard(
            model,
            energyCardInfo
        )
    } else {
        EnergyUsageCard(
            model
        )
    }
}

internal fun ReqCommonVillageMain.ExpVillageMemberInfo.toExpVillageMemberCardItem(model: HomeCardViewModel): CardItem {
    // Null names and link become empty strings, so the card always gets non-null text.
    return ExpVillageMemberCard(
        model,
        villageName ?: "",
        houseName ?: "",
        linkUrl ?: ""
    ).also {
        ImageLoader.getInstance()
            .display(it.background, bgImageUrl, R.drawable.bg_main_card_grey)
    }
}

internal fun ReqCommonVillageMain.InformationInfo.toInformationCardItem(model: HomeCardViewModel): CardItem {
    // Null link and info type become empty strings, and the background falls back to the grey
    // drawable.
    return InformationCard(
        model,
        linkUrl ?: "",
        infoType ?: ""
    ).also {
        ImageLoader.getInstance()
            .display(it.background, imageUrl, R.drawable.bg_main_card_grey)
    }
}

// Maps an air quality grade label to its level; unknown labels give 0.
private fun String?.toLevel() = when (this) {
    "매우나쁨" -> 4
    "나쁨" -> 3
    "보통" -> 2
    "좋음" -> 1
    else -> 0
}

internal fun ReqCommonVillageMain.MemberCardInfo.toResidentCardItem(): CardItem {
    // Approved members get a ResidentCard with a logo and background image. Everyone else gets the
    // shared ResidentialAuthCard object, which takes no model.
    return if (isApprovedMember) {
        ResidentCard(
            villageName ?: "",
            houseName ?: ""
        ).also {
            ImageLoader.getInstance()
                .display(it.aptIcon, logoImageUrl)
            ImageLoader.getInstance()
                .display(it.background, bgImageUrl, R.drawable.bg_main_card_grey)
        }
    } else {
        ResidentialAuthCard
    }
}

internal fun ReqCommonVillageMain.SmartAirCardInfo.toSmartAirCardItem(model: HomeCardViewModel): CardItem {
    // Each level comes from toLevel. The overall level is taken from totalMainText, so a main text
    // of "나쁨" gives level 3. Missing point values show "-".
    return SmartAirCard(
        model,
        warningText ?: "",
        totalMainText ?: "",
        totalSubText ?: "",
        totalMainText.toLevel(),
        tempPoint ?: "-",
        tempStatus.toLevel(),
        hdmtPoint ?: "-",
        hdmtStatus.toLevel(),
        pmPoint ?: "-",
        pmStatus.toLevel(),
        imageUrl,
        linkUrl
    ).also {
        // The background URL is read from the finished card's bgImageUrl, not from this info
        // object.
        ImageLoader.getInstance()
            .display(it.background, it.bgImageUrl, R.drawable.bg_main_card_white)
    }
}

internal fun ReqCommonVillageMain.SpaceInfo.toSpaceCardItem(model: HomeCardViewModel): CardItem {
    return SpaceCard(
        model,
        spaceNo,
        name ?: "",
        deviceDesc ?: "",
        hasDevice,
        linkUrl ?: ""
    ).also {
        ImageLoader.getInstance()
            .display(it.background, bgImageUrl, R.drawable.bg_main_card_blue)
        // Spaces with devices show the device description. Spaces without devices show a guide
        // string from the application's resources.
        it.status.value = if (it.hasDevice) deviceDesc else (model.getApplication<Application>() as SmartHomeApplication).getString(R.string.space_card_guide_desc)
    }
}
