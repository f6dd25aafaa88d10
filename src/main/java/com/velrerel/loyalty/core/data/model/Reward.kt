/*
 * Gson-mapped reward whose JSON field "value" is read into amountValue through SerializedName,
 * alongside type, name and points.
 */
package com.velrerel.loyalty.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Reward (
    @SerializedName("value"  )
    val amountValue: Double,
    @SerializedName("type"   )
    val type: String,
    @SerializedName("name"   )
    val name: String,
    @SerializedName("points" )
    val points: Int
)
