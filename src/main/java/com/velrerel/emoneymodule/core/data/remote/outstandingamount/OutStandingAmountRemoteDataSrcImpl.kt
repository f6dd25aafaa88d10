/*
 * Delegates to getRetailerOutStanding with the default host and returns the parsed response as is.
 * Any network or HTTP exception propagates to the caller.
 */
package com.velrerel.emoneymodule.core.data.remote.outstandingamount

import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse

class OutStandingAmountRemoteDataSrcImpl(private val apiInterface: OutStandingAmountInterface)
    : OutStandingAmountRemoteDataSrc {

    override suspend fun getOutStandingAmount(): OutStandingAmountResponse {
        return apiInterface.getRetailerOutStanding()
    }
}
