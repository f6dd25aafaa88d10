/*
 * Gson model that pairs a product id, which can be reassigned, with a fixed multiplier value.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MultiplierChallenge(
    @SerializedName("productId")
    var productId: Int,
    @SerializedName("multiplierValue")
    val multiplierValue: Double
)
