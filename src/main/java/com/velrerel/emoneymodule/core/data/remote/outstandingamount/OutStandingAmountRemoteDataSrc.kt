/*
 * Exposes the outstanding-amount fetch with no host parameter; the implementation maps it to
 * getRetailerOutStanding.
 */
package com.velrerel.emoneymodule.core.data.remote.outstandingamount

import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse

interface OutStandingAmountRemoteDataSrc {

    suspend fun getOutStandingAmount(): OutStandingAmountResponse
}
