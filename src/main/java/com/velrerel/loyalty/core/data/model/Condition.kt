/*
 * Gson-mapped condition whose nullable items, minimumValue and minimumCount may be missing from
 * the payload, while type stays a raw String.
 */
package com.velrerel.loyalty.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Condition(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("items")
    val items: List<ConditionItem>?,
    @SerializedName("minimumValue")
    val minimumValue: Double?,
    @SerializedName("minimumCount")
    val minimumCount: Int?
)
