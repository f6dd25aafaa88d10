/*
 * Represents one wallet's eligibility: its display name and icon, whether it is eligible or
 * already availed, an error when it is not, and its configuration.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "configurations" fills the singular configuration property.
 */
@Keep
class DigitalWalletEligibilityEntity(
    @SerializedName(value = "displayName")
    val displayName: String?,
    @SerializedName(value = "iconUrl")
    val iconUrl: String?,
    @SerializedName(value = "isEligible")
    val isEligible: Boolean?,
    @SerializedName(value = "isAvailed")
    val isAvailed: Boolean?,
    @SerializedName(value = "error")
    val error: EligibilityErrorEntity?,
    @SerializedName(value = "configurations")
    val configuration: DigitalWalletConfigurationsEntity?,
    @SerializedName(value = "paymentMethod")
    val paymentMethod: String?
)
