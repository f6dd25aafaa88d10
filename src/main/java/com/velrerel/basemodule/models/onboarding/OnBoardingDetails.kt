/*
 * Plain onboarding details that carry only the type passed to BaseOnBoardingDetails.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType

@Keep
class OnBoardingDetails(
    type: OnBoardingType? = null
) : BaseOnBoardingDetails(
    type = type
)
