/*
 * Holds two optional flags, which Gson serializes as cash_onboarding and tenure_onboarding.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, a flag left null is omitted from the JSON.
 */
@Keep
data class CreditOnboardingRequest(
    @SerializedName("cash_onboarding")
    val cashOnboarding: Boolean? = null,

    @SerializedName("tenure_onboarding")
    val tenureOnboarding: Boolean? = null
)
