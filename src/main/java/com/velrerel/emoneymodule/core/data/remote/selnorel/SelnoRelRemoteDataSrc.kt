/*
 * Declares the selling-scheme enquiry and limits-check calls without the host parameter. dalreRoId
 * picks the scheme, and the request body is passed through.
 */
package com.velrerel.emoneymodule.core.data.remote.selnorel

import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.basemodule.models.emoney.response.SelnoRelResponse

interface SelnoRelRemoteDataSrc {

    suspend fun selnoRel(
        dalreRoId: Int,
        selnoRelRequest: SelnoRelRequest
    ): SelnoRelResponse

    suspend fun businessPaymentsSelnoRel(
        dalreRoId: Int,
        selnoRelRequest: SelnoRelRequest
    ): SelnoRelResponse

    /**
     * Returns Unit, so the outcome is known only from completion or an exception.
     */
    suspend fun balanceInquiry(
        dalreRoId: Int,
        balanceInquiryRequest: BalanceInquiryRequest
    )
}
