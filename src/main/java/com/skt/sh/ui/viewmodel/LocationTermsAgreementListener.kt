/*
 * Adapts the terms-agreement popup listener so that only agreeing runs the given action, and
 * disagreeing does nothing.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup

internal class LocationTermsAgreementListener(
    private val onAgreed: () -> Unit
) : LifePatternTermsAgreementPopup.LifePatternPopupListener {

    override fun onDisagreeBeme() {
        // Do nothing
    }

    override fun onAgreeBeme() {
        onAgreed.invoke()
    }
}
