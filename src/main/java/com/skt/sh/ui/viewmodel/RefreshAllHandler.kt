/*
 * Consumes the loaded home data. It stores the data, then requests member info, and then either
 * handles a pending landing or shows the startup popups. Both branches end with refreshed.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.ui.activity.LandingLocation
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class RefreshAllHandler(private val viewModel: HomeViewModel)
    : Consumer<ReqCommonVillageMain.ResCommonVillageMain> {

    override fun accept(res: ReqCommonVillageMain.ResCommonVillageMain) {
        viewModel.onSuccessReceiveHomeData(res)
        viewModel.requestMemberInfo()

        // A pending landing target takes priority, and all popups are skipped.
        if (LandingLocation.isNotEmpty()) {
            viewModel.handleLanding()
            viewModel.refreshed()
        } else {
            // concat subscribes to each source only after the previous one completes. So
            // invitation dialogs come first, then event dialogs, then the location notice.
            // doFinally ends the refresh after completion or an error.
            val popupList = Observable.concat(
                viewModel.checkMemberInvitationPopup(),
                viewModel.checkEventPopup(),
                viewModel.checkLocationPermissionNoticePopup()
            )
                .doFinally { viewModel.refreshed() }

            popupList.subscribe(viewModel::showDialog)
        }

    }
}
