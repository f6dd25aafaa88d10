/*
 * Holds one eligibility entry parsed by Gson: display details, eligible and availed flags, an
 * amount range, an error and a default collection date. Every field is nullable, so a missing key
 * yields null.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: version reads "cashInVersion".
 */
@Keep
class CollectionEligibilityEntity(
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("isEligible")
    val isEligible: Boolean?,
    @SerializedName("isAvailed")
    val isAvailed: Boolean?,
    @SerializedName("minAmount")
    val minAmount: Int?,
    @SerializedName("maxAmount")
    val maxAmount: Int?,
    @SerializedName("error")
    val error: EligibilityErrorEntity?,
    @SerializedName("cashInMode")
    val cashinMode: String?,
    @SerializedName("defaultCollectionDate")
    val defaultCollectionDate: DefaultCollectionDateEntity?,
    @SerializedName("cashInVersion")
    val version: String?
)
