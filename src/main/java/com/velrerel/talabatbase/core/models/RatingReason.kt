/*
 * Gson model of one rating reason, pairing its display text with a rating value and an id.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RatingReason(
    @SerializedName("reasonText") val reasonText: String,
    @SerializedName("ratingValue") val ratingValue: Int,
    @SerializedName("id") val id: Int
)
