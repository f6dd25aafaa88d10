/*
 * Sends an onboarding flag string; type serializes under the JSON key onboardingFlag.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateGeneralOnBoardingRequest(
    @SerializedName("onboardingFlag")
    val type: String
)
