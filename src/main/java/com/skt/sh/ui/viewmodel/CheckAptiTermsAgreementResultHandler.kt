/*
 * Chooses the next step from a successful agreement check. A null result shows the registration
 * failure toast instead of any step.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.R
import com.skt.sh.network.model.ReqAptiRegAgrCheck.ResAptiRegAgrCheck

class CheckAptiTermsAgreementResultHandler(val viewModel: HomeViewModel) : Function1<ResAptiRegAgrCheck, Unit> {

    override fun invoke(check: ResAptiRegAgrCheck) {
        with(viewModel) { check.result?.let {
            // Order matters: reg_yn "Y" wins over agr_yn. With reg_yn "N" and agr_yn "N", a URL
            // shows the terms popup, and a null agr_url falls through to agreeAptiTerms.
            when {
                it.reg_yn == "Y" -> showRegAgrCheckPopup()
                it.agr_yn == "N" && it.agr_url != null -> showDialog(popupFactory.aptiTermsAgreementPopup(it.agr_url, AptiTermsAgreementAgreeAction(this@CheckAptiTermsAgreementResultHandler)))
                else -> agreeAptiTerms()
            }
        }?:toast(context.getString(R.string.default_msg_for_apti_registration_failure)) }
    }
}
