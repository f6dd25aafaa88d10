package com.velrerel.emoneymodule.core.domain.onboarding.pickcontactonboarding

interface PickContactsOnboardingUseCase {

    /**
     * The callback may receive null, so callers must handle a missing response.
     */
    fun markPickContactOnboardingViewed(callback: (BaseResponse?) -> Unit)

}
