/*
 * Renders a payment as an info row with a cash icon, showing the cash title, the formatted amount
 * and the currency. A null title or currency is shown as empty text. The invoke operator lets a
 * caller render the row by calling the instance like a composable function.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import app.res.DimenRes
import app.res.DrawableIds
import app.topbar.InfoRow
import app.util.FormatUtils
import com.velrerel.talabatbase.core.models.Payment

internal class PaymentRowContent(private val payment: Payment) {
    @Composable
    fun renderContent() {
        InfoRow(
            title = payment?.cashTitle ?: "",
            value = FormatUtils.formatPrice(payment.amount?.toDouble()),
            extra = payment?.currency ?: "",
            icon = DrawableIds.ic_cash,
            iconSize = dimensionResource(DimenRes.icon_size),
            spacing = dimensionResource(DimenRes.icon_padding)
        )
    }

    @Composable
    operator fun invoke() {
        renderContent()
    }
}
