/*
 * Gson model for a reward: the JSON keys id, value and type fill rewardId, amountValue and type.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Reward(
    @SerializedName("id")
    val rewardId: Int,
    @SerializedName("value")
    val amountValue: Double,
    @SerializedName("type")
    val type: String
)
