package com.velrerel.emoneymodule.core.domain.onboarding.pickcontactonboarding

import app.result2.CoroutinesHelpers

interface PickContactsOnboardingUseCase {

    /** The callback receives the request's outcome. */
    fun markPickContactOnboardingViewed(callback: (CoroutinesHelpers) -> Unit)

}
