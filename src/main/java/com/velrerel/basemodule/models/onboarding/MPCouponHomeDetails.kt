/*
 * Holds a currency and a coupon value as nullable strings, with the value read from the
 * coupon_value key.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.BaseModel

/**
 * Carries the same MP_COUPON_HOME tag as its container.
 */
@Keep
data class MPCouponHomeDetails(
        val currency: String? = null,
        @SerializedName(value = "coupon_value")
        val couponValue: String? = null
) : BaseOnBoardingDetails(OnBoardingType.MP_COUPON_HOME), BaseModel
