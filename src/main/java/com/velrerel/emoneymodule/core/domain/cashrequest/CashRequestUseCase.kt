/*
 * Declares cash request operations (amount review, confirmation and collection-date lookup), each
 * answering through a ResultCallback rather than a return value.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest

import callback.ResultCallback
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request

interface CashRequestUseCase {
    fun reviewCashRequest(
        amount: Int,
        callback: ResultCallback
    )

    /**
     * Overload taking a full ReviewCashInV2Request instead of a bare amount.
     */
    fun reviewCashRequest(
        request: ReviewCashInV2Request,
        callback: ResultCallback
    )
    fun confirmCashRequest(
        confirmCashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String,
        callback: ResultCallback
    )
    /**
     * Same arguments as confirmCashRequest, plus a currency string.
     */
    fun confirmCashRequestV2(
        confirmCashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String,
        currency: String,
        callback: ResultCallback
    )

    fun getCollectionDates(
        amount: Int,
        callback: ResultCallback
    )
}
