/*
 * Wraps the invoice link that Gson reads from the JSON key "invoice_link".
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceUrl(
    @SerializedName("invoice_link")
    val invoiceLink: String,
)
