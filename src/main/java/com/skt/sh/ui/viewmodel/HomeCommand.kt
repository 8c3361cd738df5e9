/*
 * Defines the closed set of home-screen commands as a Command subtype: argument-free actions are
 * singleton objects, while data classes carry item lists, a service type, B2B codes or a popup
 * listener. Because the class is sealed, an exhaustive when over HomeCommand must handle every
 * case.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup
import com.skt.sh.util.Preferences

sealed class HomeCommand : Command() {
    object OpenDrawer : HomeCommand()

    object Refreshed : HomeCommand()

    object StartDeviceRegister : HomeCommand()

    object StartDeviceRearrange : HomeCommand()

    object ManageSmartMode : HomeCommand()

    object InquiryMaintenanceFee : HomeCommand()

    object StartQuickConnectSetting : HomeCommand()

    object StartLogin : HomeCommand()

    data class UpdateHomeItem(
        val itemList: List<ReqCommonVillageMain.MainItem>
    ) : HomeCommand()

    data class UpdateVillageItem(
        val itemList: List<ReqCommonVillageMain.MainItem>
    ) : HomeCommand()

    data class ShowService(
        val type: String
    ) : HomeCommand()

    /**
     * When makerCd is omitted, the default calls Preferences.getB2bBusiCd() each time a command is
     * constructed, so it takes the value stored at that moment.
     */
    data class ShowB2BView(
        val makerCd: String = Preferences.getB2bBusiCd(),
        val dvcKindCd: String,
    ) : HomeCommand()

    data class ShowLocationAgreePopup(
        val listener: LifePatternTermsAgreementPopup.LifePatternPopupListener,
    ) : HomeCommand()
}
