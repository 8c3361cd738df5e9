/*
 * Action handed to the terms popup; invoking it calls agreeAptiTerms on the parent's view model.
 */
package com.skt.sh.ui.viewmodel

class AptiTermsAgreementAgreeAction(private val parent: CheckAptiTermsAgreementResultHandler) : Function0<Unit> {
    override fun invoke() { parent.viewModel.agreeAptiTerms() }
}
