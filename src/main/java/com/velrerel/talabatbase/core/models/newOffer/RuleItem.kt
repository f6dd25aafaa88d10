/*
 * One product, brand or category a rule can target, with names in two languages, an image, and GMV
 * and SKU limits.
 */
package com.velrerel.talabatbase.core.models.newOffer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RuleItem(
    @SerializedName("id") val id: Int,
    @SerializedName("nameAr") val nameAr: String?,
    @SerializedName("nameEn") val nameEn: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("minimumGmv") val minimumGmv: Double,
    @SerializedName("maximumGmv") val maximumGmv: Double,
    @SerializedName("minimumSkus") val minimumSkus: Int,
    var type: String,
)
