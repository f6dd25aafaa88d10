/*
 * Wraps GeneralChallengeProduct entries under the JSON key products to form a challenge request.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoyaltyGeneralChallengeRequest(
    @SerializedName("products")
    val products: List<GeneralChallengeProduct>
)
