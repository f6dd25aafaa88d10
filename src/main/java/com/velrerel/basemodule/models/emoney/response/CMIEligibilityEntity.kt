/*
 * Holds an eligibility answer mapped by Gson from JSON, with one nullable field per key and no
 * logic of its own. Two Kotlin names differ from their keys: paymentMethod maps to
 * paymentMethodIdentifier, and termsConditionsChecked maps to isTermsConditionsChecked. Callers
 * must handle null for every field.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CMIEligibilityEntity(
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
    @SerializedName("isFreeOfCharge")
    val isFreeOfCharge: Boolean?,
    @SerializedName("paymentMethod")
    val paymentMethodIdentifier: String?,
    @SerializedName("isPaymentExcludingFees")
    val isPaymentExcludingFees: Boolean?,
    @SerializedName("showPolicy")
    val showPolicy: Boolean?,
    @SerializedName("termsConditionsChecked")
    val isTermsConditionsChecked: Boolean?,
    @SerializedName("kycVertical")
    val kycVertical: String? = null,
    @SerializedName("kycRequirement")
    val kycRequirement: String? = null,

)
