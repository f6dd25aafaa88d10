/*
 * Suspending contract with a single call fetching the outstanding amount response.
 */
package com.velrerel.emoneymodule.core.data.repo.outstanding

import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse

interface OutStandingAmountRepo {
    suspend fun getOutStandingAmount(): OutStandingAmountResponse
}
