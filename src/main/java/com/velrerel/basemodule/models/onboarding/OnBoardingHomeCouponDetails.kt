/*
 * Coupon onboarding details, where the type goes to BaseOnBoardingDetails and the currency and
 * coupon value stay strings.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.BaseModel

/**
 * couponValue is read from the coupon_value key, while currency is mutable and has no annotation.
 */
@Keep
class OnBoardingHomeCouponDetails(
    type: OnBoardingType? = null,
    var currency: String? = "",
    @SerializedName("coupon_value")
    val couponValue: String? = "",
) : BaseOnBoardingDetails(
    type = type
), BaseModel
