/*
 * Maps an invoice reply read by Gson: an optional invoice, an action code, validation error
 * details and a message, all nullable.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceResponseEntity(
    @SerializedName("invoice")
    val invoice: SalesCartResponseEntityV3? = null,
    @SerializedName("action")
    val action: Int? = null,
    @SerializedName("data")
    val invoiceValidationError: InvoiceValidationErrorEntity?,
    @SerializedName("message")
    val message: String? = null,
)
