/*
 * Onboarding update with a single flag that defaults to true.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MiteDexUpdateOnBoardingRequest(
    @SerializedName("MiteDexHome")
    val miteDexHome: Boolean = true,
)
