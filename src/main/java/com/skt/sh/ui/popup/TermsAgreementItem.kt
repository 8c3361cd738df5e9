/*
 * Holds one terms-agreement row, with its code, title, detail link, mandatory flag and an
 * observable checked flag for data binding.
 */
package com.skt.sh.ui.popup

import android.content.Context
import android.databinding.ObservableBoolean
import com.skt.sh.network.model.ReqMemberProvInfoReAgrList
import com.skt.sh.util.Terms

data class TermsAgreementItem(
    val code: String,
    val title: String,
    val detailUrl: String,
    val mandatory: Boolean = false
) {
    companion object {
        private fun titleOf(context: Context, code: String) = Terms.of(code)!!.let {
            context.getString(it.titleResId)
        }

        /**
         * Title and mandatory flag come from the Terms entry for agrKindCd, and an unknown code
         * throws.
         */
        fun of(context: Context, provInfo: ReqMemberProvInfoReAgrList.ProvInfo) = Terms.of(provInfo.agrKindCd)!!.let {
            TermsAgreementItem(
                code = provInfo.agrKindCd,
                title = context.getString(it.titleResId),
                detailUrl = provInfo.agrKindUrl,
                mandatory = it.mandatory
            )
        }
    }

    /**
     * checked is outside the constructor, so equals and hashCode ignore it.
     */
    val checked = ObservableBoolean(false)
}
