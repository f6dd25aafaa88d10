/*
 * One onboarding entry holding a title and an image, either possibly null.
 */
package com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails

import androidx.annotation.Keep

@Keep
data class OnboardingDetailsItem(
    val title: String? = null,
    val image: String? = null
)
