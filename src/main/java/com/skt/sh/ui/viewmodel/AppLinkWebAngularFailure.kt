/*
 * Failure handler for a pay-data response: any response routed here sends the app link handler to
 * its error page.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqAptiGetPayData.ResAptiGetPayData
import com.skt.sh.network.model.ReqCommonNewMain

class AppLinkWebAngularFailure(private val handler: HomeViewModel.AppLinkHandler, private val aptiItem: ArrayList<ReqCommonNewMain.AptiItem>): Function1<ResAptiGetPayData, Unit> {
    override fun invoke(check: ResAptiGetPayData) {
        handler.goErrorPage()
    }
}
