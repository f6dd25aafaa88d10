/*
 * Gson maps the bank-transfer onboarding payload into this class: eligibility and viewed flags,
 * screens and cash-in onboarding details. shouldShowOnboarding combines the two flags into one
 * decision.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BankTransferOnboardingDetails(
    @SerializedName("isBankTransferOnboardingEligible")
    val isBankTransferOnboardingEligible: Boolean? = false,
    @SerializedName("isBankTransferOnboardingViewed")
    val isBankTransferOnboardingViewed: Boolean? = false,
    @SerializedName("screens")
    val screens: List<OnboardingScreen>? = emptyList(),
    @SerializedName("bankTransferCashInOnboarding")
    val bankTransferCashInOnboarding: BankTransferCashInOnboarding? = null
) {
    fun shouldShowOnboarding(): Boolean {
        // Explicit comparisons count null as no, so eligible=true with viewed=null gives false.
        return isBankTransferOnboardingEligible == true &&
                isBankTransferOnboardingViewed == false
    }
}
