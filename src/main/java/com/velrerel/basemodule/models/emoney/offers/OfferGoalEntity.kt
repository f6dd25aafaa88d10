/*
 * Describes one goal of an offer: its basis, target and remaining texts, plus included and
 * excluded lists of selling schemes, services and brands, each made of IncludeExcludeItem entries.
 */
package com.velrerel.basemodule.models.emoney.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only id is non-nullable; the JSON key for basedOn is based_on.
 */
@Keep
class OfferGoalEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("based_on") val basedOn: String?,
    @SerializedName("targetText") val targetText: String?,
    @SerializedName("amountLeftText") val amountLeftText: String?,

    @SerializedName("includedSellingSchemes") val includedSellingSchemes: List<IncludeExcludeItem>?,
    @SerializedName("includedServices") val includedServices: List<IncludeExcludeItem>?,
    @SerializedName("includedBrands") val includedBrands: List<IncludeExcludeItem>?,

    @SerializedName("excludedSellingSchemes") val excludedSellingSchemes: List<IncludeExcludeItem>?,
    @SerializedName("excludedServices") val excludedServices: List<IncludeExcludeItem>?,
    @SerializedName("excludedBrands") val excludedBrands: List<IncludeExcludeItem>?,
)
