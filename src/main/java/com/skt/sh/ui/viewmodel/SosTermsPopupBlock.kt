/*
 * Shows the SOS terms agreement popup built by the view model's popup factory, passing it an
 * action that opens registration main with the stored device data.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonNewMain

internal class SosTermsPopupBlock(
    val viewModel: HomeDeviceViewModel,
    val deviceData: ReqCommonNewMain.UserDeviceNewData
) : () -> Unit {
    override fun invoke() {
        viewModel.showDialog(viewModel.popupFactory.sosTermsAgreementPopup(SosTermsAgreedBlock(this)))
    }
}
