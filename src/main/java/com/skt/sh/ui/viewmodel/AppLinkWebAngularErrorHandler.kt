/*
 * Error handler for a pay-data request that sends the app link handler to its error page, whatever
 * the response or error code.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqAptiGetPayData.ResAptiGetPayData
import com.skt.sh.network.model.ReqCommonNewMain

class AppLinkWebAngularErrorHandler(private val handler: HomeViewModel.AppLinkHandler, private val aptiItem: ArrayList<ReqCommonNewMain.AptiItem>): Function2<ResAptiGetPayData, Int, Unit> {
    override fun invoke(check: ResAptiGetPayData, code: Int) {
        handler.goErrorPage()
    }
}
