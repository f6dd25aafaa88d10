/*
 * Credit onboarding details, where the type goes to BaseOnBoardingDetails, plus a grace-day title,
 * a message and a maximum credit value as nullable strings with no defaults.
 */
package com.velrerel.basemodule.models.onboarding

import androidx.annotation.Keep
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.BaseModel

@Keep
class OnBoardingHomeCreditDetails(
    type: OnBoardingType? = null,
    val graceDaysMessage:String?,
    val graceDaysTitle: String?,
    val maxCreditValue:String?
) : BaseOnBoardingDetails(
    type = type
), BaseModel
