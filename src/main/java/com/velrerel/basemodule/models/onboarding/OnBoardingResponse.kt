/*
 * Generic onboarding entry made of a type string, a show flag and raw JSON details.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class OnBoardingResponse(
    val details: JsonObject? = null,
    val show: Boolean? = null,
    val type: String? = null
)
