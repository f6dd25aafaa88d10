/*
 * Maps a reward's id, numeric value and type string from JSON; it has no Parcelable support.
 */
package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Reward(
    @SerializedName("id") val rewardId: Int,
    @SerializedName("value") val amountValue: Double,
    @SerializedName("type") val type: String
) {
}
