/*
 * Defines the cash-request remote contract and hides hosts and headers from callers.
 * reviewCashRequest is overloaded: an Int amount selects the v1 review, and a
 * ReviewCashInV2Request selects the v2 review. The argument type alone therefore decides the
 * version and the response type. Confirmation has separate v1 and v2 methods with identical
 * arguments.
 */
package com.velrerel.emoneymodule.core.data.remote.cashrequest

import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse

interface CashRequestRemoteDataSrc {

    suspend fun reviewCashRequest(amount: Int): ReviewCashResponse

    suspend fun reviewCashRequest(reviewCashInV2Request: ReviewCashInV2Request): ReviewCashInV2Response

    suspend fun confirmCashRequest(
        cashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String,
    ): ConfirmCashRequestResponse

    suspend fun confirmCashRequestV2(
        cashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String,
    ): NormeTecPageResponse

    suspend fun getCollectionDates(amount: Int) : CollectionDatesResponse
}
