/*
 * Carries three flags telling whether the bank transfer cash-in onboarding for the method, account
 * listing and pending transaction screens has been viewed.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and a parser using
 * it leaves missing flags false; the nullable type still lets null through.
 */
@Keep
@StabilityInferred(parameters = 1)
//////////////////////////////////////////////// BANK CASH IN RELATED MODEL  ///////////////////////////////////////////////////////////////////////////////////////////
data class BankTransferCashInOnboarding(
    @SerializedName("isBankTransferCashInMethodOnboardingViewed") val isBankTransferCashInMethodOnboardingViewed: Boolean? = false,
    @SerializedName("isBankTransferAccountListingOnboardingViewed") val isBankTransferAccountListingOnboardingViewed: Boolean? = false,
    @SerializedName("isBankTransferPendingTransactionOnboardingViewed") val isBankTransferPendingTransactionOnboardingViewed: Boolean? = false
)
