/*
 * Holds one apartment management fee invoice as preformatted strings for a home card, plus a
 * separately set observable background.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class AptManagementFeeInvoiceCard(
    val viewModel: HomeCardViewModel,
    val month: String,
    val dueDate: String,
    val fees: String,
    val lateFees: String
) : CardItem() {
    val background = ObservableField<Drawable>()
}
