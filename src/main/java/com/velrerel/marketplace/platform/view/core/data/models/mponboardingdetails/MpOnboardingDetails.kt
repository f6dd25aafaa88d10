/*
 * Onboarding content: an optional audio URL and optional list of detail items.
 */
package com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails

import androidx.annotation.Keep

@Keep
data class MpOnboardingDetails(
    val audioUrl: String? = null,
    val details: List<OnboardingDetailsItem>? = null
)
