/*
 * One condition an offer sets, read by Gson from JSON keys of the same names; type holds a string
 * such as those in RuleType, and items may be null.
 */
package com.velrerel.talabatbase.core.models.newOffer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OfferRule(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("items") val items: List<RuleItem>?,
    @SerializedName("minimumValue") val minimumValue: Double,
    @SerializedName("maximumValue") val maximumValue: Double,
    @SerializedName("groupName") val groupName: String,
    @SerializedName("skuCount") val skuCount: Int,
    @SerializedName("bundleCount") val bundleCount: Int,
    @SerializedName("ids") val ids: List<Int>,
)
