/*
 * Declares SelnoRel operations keyed by a dalreRoId integer, each returning nothing and reporting
 * its outcome through a ResultCallback.
 */
package com.velrerel.emoneymodule.core.domain.selnorel

import callback.ResultCallback
import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest

interface SelnoRelUseCase {

    /**
     * Takes the same arguments as selnoRel; in this interface the two differ only in name, so
     * callers must pick the right one by name.
     */
    fun businessPaymentsSelnoRel(
        dalreRoId: Int,
        selnoRelRequest: SelnoRelRequest,
        callback: ResultCallback
    )
    fun selnoRel(
        dalreRoId: Int,
        selnoRelRequest: SelnoRelRequest,
        callback: ResultCallback
    )
    /**
     * Takes a BalanceInquiryRequest rather than a SelnoRelRequest, unlike the two bill inquiry
     * methods.
     */
    fun balanceInquiry(
        dalreRoId: Int,
        balanceInquiryRequest: BalanceInquiryRequest,
        callback: ResultCallback
    )

}
