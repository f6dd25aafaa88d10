/*
 * Request body with two optional onboarding flags, sent under snake_case keys and left null when
 * not set.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreditOnboardingRequest(
    @SerializedName("cash_onboarding")
    val cashOnboarding: Boolean? = null,
    @SerializedName("tenure_onboarding")
    val tenureOnboarding: Boolean? = null,
)
