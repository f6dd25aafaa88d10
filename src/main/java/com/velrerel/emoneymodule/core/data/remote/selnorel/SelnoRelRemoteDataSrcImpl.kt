/*
 * Forwards each selling-scheme call positionally to SelnoRelApiInterface, with the default host
 * and no handling of its own. Because the arguments are positional, dalreRoId must stay first and
 * the request body second in the API methods, and reordering them would break these calls.
 */
package com.velrerel.emoneymodule.core.data.remote.selnorel

import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.basemodule.models.emoney.response.SelnoRelResponse

class SelnoRelRemoteDataSrcImpl(private val apiInterface: SelnoRelApiInterface) :
    SelnoRelRemoteDataSrc {

    override suspend fun selnoRel(
        dalreRoId: Int,
        selnoRelRequest: SelnoRelRequest
    ): SelnoRelResponse {
        return apiInterface.selnoRel(dalreRoId, selnoRelRequest)
    }

    override suspend fun businessPaymentsSelnoRel(
        dalreRoId: Int,
        selnoRelRequest: SelnoRelRequest
    ): SelnoRelResponse {
        return apiInterface.businessPaymentsSelnoRel(dalreRoId, selnoRelRequest)
    }

    override suspend fun balanceInquiry(
        dalreRoId: Int,
        balanceInquiryRequest: BalanceInquiryRequest
    ) {
        // Returning the API call's Unit result matches this method's Unit return.
        return apiInterface.balanceInquiry(dalreRoId, balanceInquiryRequest)
    }
}
