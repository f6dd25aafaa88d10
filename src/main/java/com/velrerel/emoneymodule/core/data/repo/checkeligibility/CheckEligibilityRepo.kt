/*
 * Suspending contract to check cash-in eligibility; the result may be null.
 */
package com.velrerel.emoneymodule.core.data.repo.checkeligibility

import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility

interface CheckEligibilityRepo {
    suspend fun checkEligibility(): CashinEligibility?
}
