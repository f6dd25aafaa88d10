/*
 * Loyalty general challenge settings from JSON: a Double percentage and a list of multiplier
 * challenges, both non-nullable in Kotlin.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoyaltyGeneralChallengeConfig(
    @SerializedName("generalChallengePercentage")
    var generalChallengePercentage: Double,
    @SerializedName("multiplierChallenges")
    val multiplierChallenges: List<MultiplierChallenge>,
)
