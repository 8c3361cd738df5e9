/*
 * Success handler for a pay-data response that opens the Angular web view for "apti" through the
 * home view model.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqAptiGetPayData.ResAptiGetPayData
import com.skt.sh.network.model.ReqCommonNewMain

class AppLinkWebAngularSuccess(private val handler: HomeViewModel.AppLinkHandler, private val aptiItem: ArrayList<ReqCommonNewMain.AptiItem>): Function1<ResAptiGetPayData, Unit> {
    override fun invoke(check: ResAptiGetPayData) {
        // Only the first item is read, for its service code and device nickname. An empty aptiItem
        // list throws IndexOutOfBoundsException.
        handler.viewModel.showAngularWeb("apti",
            value2 = aptiItem[0].svcItemCd,
            value5 = aptiItem[0].dvcNickNm)
    }
}
