package com.skt.sh.ui.viewmodel

import android.content.Context

import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.util.ImageLoader

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal fun ReqCommonVillageMain.MaintenanceFeeInfo.toAptManagementFeeInvoiceCard(
    context: Context,
    model: HomeCardViewModel
): CardItem {
    // A missing deadline gives an empty string. A present one must match yyyy-MM-dd or parse
    // throws. It is reformatted as a Korean month and day, with no leading zero on the month.
    val payDlineYmd = payDlineYmd?.let {
        val date = SimpleDateFormat("yyyy-MM-dd").parse(it)
        SimpleDateFormat("M월 dd일", Locale.KOREA).format(date)
    } ?: ""
    // US grouping puts commas in the amount, so 123456 becomes "123,456". A null amount shows "-".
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
        ImageLoader.getInstance()
            .display(it.background, bgImageUrl, R.drawable.bg_main_card_white)
    }
}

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
    // The info is handed to the card only when it has usage entries. Otherwise the card is built
    // with no data.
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
    // Members who are not approved get the shared ResidentialAuthCard object instead of a resident
    // card.
    return if (isApprovedMember()) {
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
        // A space with devices shows its device description. One without devices shows the guide
        // string from the application.
        it.status.value = if (it.hasDevice) deviceDesc else (model.application as SmartHomeApplication).getString(R.string.space_card_guide_desc)
    }
}
