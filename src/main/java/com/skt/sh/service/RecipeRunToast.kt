/*
 * A reusable handler that shows a user rule action response's resultMsg as a toast.
 */
package com.skt.sh.service

import com.skt.sh.network.model.ReqUserRuleAction
import com.skt.sh.util.ToastHelper

internal object RecipeRunToast : (ReqUserRuleAction.ResUserRuleAction) -> Unit {
    override fun invoke(resp: ReqUserRuleAction.ResUserRuleAction) {
        ToastHelper.showToast(resp.resultMsg)
    }
}
