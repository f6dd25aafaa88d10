/*
 * Abstract base that gives each subclass a mutable, nullable onboarding type tag through its
 * constructor.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType

@Keep
abstract class BaseOnBoardingDetails (
        var type: OnBoardingType?
)
