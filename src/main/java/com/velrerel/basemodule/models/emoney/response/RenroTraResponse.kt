/*
 * Gson model with the offered brands and KYC requirement fields, plus a lookup that turns the
 * requirement string into a KycRequirementLevel.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.Brand

@Keep
class RenroTraResponse(
    @SerializedName("brands")
    val brands: List<Brand> = listOf(),
    @SerializedName("kycRequirement")
    val kycRequirement: String? = null,
    @SerializedName("kycVertical")
    val kycVertical: String? = null,
) {
    /**
     * Matching ignores case, a null kycRequirement is compared as the text "null", and any value
     * with no match falls back to NOT_REQUIRED.
     */
    fun getKycRequirementLevel() =
        KycRequirementLevel.values().firstOrNull { it.value.equals(kycRequirement.toString(), true) }
            ?: KycRequirementLevel.NOT_REQUIRED
}
