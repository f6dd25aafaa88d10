/*
 * Contract for fetching cash-in eligibility without exposing any request parameters.
 */
package com.velrerel.emoneymodule.core.data.remote.checkeligibility

import com.velrerel.basemodule.models.emoney.response.CashinEligibilityResponseEntity

interface CheckEligibilityRemoteDataSrc {
    suspend fun checkEligibility(): CashinEligibilityResponseEntity
}
