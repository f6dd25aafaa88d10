/*
 * Gson maps the bank-transfer eligibility response into this class: eligibility and availed flags,
 * a display name and icon, an error, amount limits and a payment method key. Every field is
 * nullable, so a JSON key that is absent stays null.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BankTransferEligibilityEntity(
    @SerializedName("isAvailed")
    val isAvailed: Boolean?,
    @SerializedName("isEligible")
    val isEligible: Boolean?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("error")
    val error: EligibilityErrorEntity?,
    @SerializedName("minAmount")
    val minAmount: Int?,
    @SerializedName("maxAmount")
    val maxAmount: Int?,
    @SerializedName("paymentMethod")
    val paymentMethodIdentifier: String?,
    @SerializedName("isPaymentExcludingFees")
    val isPaymentExcludingFees: Boolean?,
    @SerializedName("isNew")
    val isNew: Boolean?,
    @SerializedName("showPolicy")
    val showPolicy: Boolean?,
    @SerializedName("kycVertical")
    val kycVertical: String? = null,
    @SerializedName("kycRequirement")
    val kycRequirement: String? = null
)
