/*
 * Holds a credit line's amounts, message, cash-on-delivery and tenure figures, currency and ids,
 * read from JSON by Gson key and passed between Android components as a Parcelable.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CreditLine(
    @SerializedName("credit_amount_before_change")
    val creditAmountBeforeChange: Double? = 0.0,
    @SerializedName("initial_amount")
    val creditAmountAfterChange: Double? = 0.0,
    @SerializedName("credit_message_after_change")
    val creditMessageAfterChange: String? = null,
    @SerializedName("cash_on_delivery")
    val cashOnDelivery: Double? = null,
    @SerializedName("tenure_price")
    val tenurePrice: Double? =null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("credit_line_id")
    val creditLineId: Int? = null,
    @SerializedName("tenure_value")
    val tenureValue: Int? = null,
) : Parcelable
