/*
 * Carries an optional marketplace onboarding message, which is null when it is absent.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep

@Keep
data class MarketPlaceOnBoardingDetails(

    val message: String? = null,

    )
