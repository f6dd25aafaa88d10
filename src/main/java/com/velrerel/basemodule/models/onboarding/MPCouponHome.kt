/*
 * Pairs a nullable flag with nested coupon details and fixes the base type tag to MP_COUPON_HOME;
 * equals, hashCode and copy ignore this tag because it lives in the base class.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.BaseModel

@Keep
data class MPCouponHome(
        val isShow: Boolean? = null,
        val details: MPCouponHomeDetails? = null
) : BaseOnBoardingDetails(OnBoardingType.MP_COUPON_HOME), BaseModel
