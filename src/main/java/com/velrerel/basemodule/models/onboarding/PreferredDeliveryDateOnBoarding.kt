/*
 * Preferred delivery date onboarding that holds only a nullable show flag.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep

@Keep
data class PreferredDeliveryDateOnBoarding(
    val isShow: Boolean? = null,
)
