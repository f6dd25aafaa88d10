/*
 * Holds one payment option decoded by Gson from JSON. Every property is nullable, so callers must
 * handle missing values. The JSON key "paymentMethod" is read into paymentMethodIdentifier.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChaabiCashEntity(
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("hasActiveToken") val hasActiveToken: Boolean?,
    @SerializedName("isFreeOfCharge") val isFreeOfCharge: Boolean?,
    @SerializedName("maxAmount") val maxAmount: Int?,
    @SerializedName("minAmount") val minAmount: Int?,
    @SerializedName("paymentMethod") val paymentMethodIdentifier: String?,
    @SerializedName("showInstructions") val showInstructions: Boolean?,
    @SerializedName("isPaymentExcludingFees") val isPaymentExcludingFees: Boolean?,
    @SerializedName("showPolicy") val showPolicy: Boolean?
)
