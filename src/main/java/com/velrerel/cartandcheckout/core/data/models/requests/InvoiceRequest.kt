/*
 * Invoice request with date, date message, credit and cancel flags, and an optional product list.
 * Defaults allow building it with no arguments. isCredit is a var, so it can change after
 * construction.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest

@Keep
data class InvoiceRequest(
    @SerializedName("date_message")
    val dateMessage: String = "",
    @SerializedName("is_credit")
    var isCredit: Boolean = false,
    @SerializedName("can_cancel")
    val canCancel: Boolean = false,
    @SerializedName("date")
    val date: String = "",
    @SerializedName("products")
    val invoiceProducts: List<InvoiceProductsRequest>? =
        null
)
