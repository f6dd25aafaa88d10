/*
 * Declares an eligibility check whose result arrives through the callback, not a return value.
 */
package com.velrerel.emoneymodule.core.domain.checkeligibility

import app.result2.CoroutinesHelpers

interface CheckEligibilityUseCase {
    fun checkEligibility(callback: Function1<CoroutinesHelpers, Unit>)
}
