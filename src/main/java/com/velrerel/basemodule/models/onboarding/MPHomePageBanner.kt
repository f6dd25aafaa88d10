/*
 * Holds a nullable flag and nested marketplace details, and unlike MPCouponHome it has no base
 * type tag.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep

@Keep
data class MPHomePageBanner(
    val isShow: Boolean? = null,
    val details: MarketPlaceOnBoardingDetails? = null
)
