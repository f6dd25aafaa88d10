/*
 * Holds the server's flags for which onboarding screens the user has already seen, read by Gson
 * through the SerializedName keys.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key isAggregateReportsOnboardingViewed fills isAggregateOnBoardingViewed, and the
 * contact-list flag is nullable, so a missing value stays distinct from false.
 */
@Keep
data class GeneralOnBoardingResponse(
    @SerializedName("isAggregateReportsOnboardingViewed")
    val isAggregateOnBoardingViewed: Boolean = false,
    @SerializedName("isCashinInstantOnboardingViewed")
    val isCashinInstantOnboardingViewed: Boolean = false,
    @SerializedName("nfcOnboardingDetails")
    val nfcOnboardingDetails: NfcOnboardingDetails? = null,
    @SerializedName("isContactListOnboardingViewed")
    val isContactListOnboardingViewed: Boolean? = null,
    @SerializedName("bankTransferOnboardingDetails")
    val bankTransferOnboardingDetails: BankTransferOnboardingDetails? = null
)
