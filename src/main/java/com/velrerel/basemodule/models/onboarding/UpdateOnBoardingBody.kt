/*
 * Holds a non-null list of onboarding type strings, and an empty list is allowed.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep

@Keep
data class UpdateOnBoardingBody(
    val types: List<String>
)
