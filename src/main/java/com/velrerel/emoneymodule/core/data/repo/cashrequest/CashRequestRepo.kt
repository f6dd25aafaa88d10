/*
 * Suspending contract for cash requests: reviewing by amount or by a v2 request, fetching
 * collection dates for an amount, and confirming. Both confirm variants take the request, device
 * serial number and attempt id, and may return null. The v2 variant also takes an optional
 * currency and yields NormeTecPageData instead of ConfirmCashRequestResponse.
 */
package com.velrerel.emoneymodule.core.data.repo.cashrequest

import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData

interface CashRequestRepo {
    suspend fun reviewCashRequest(amount: Int): ReviewCashResponse
    suspend fun reviewCashRequest(request: ReviewCashInV2Request): ReviewCashInV2Response
    suspend fun getCollectionDates(amount: Int): CollectionDatesResponse?
    suspend fun confirmCashRequest(
        confirmCashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String
    ): ConfirmCashRequestResponse?

    suspend fun confirmCashRequestV2(
        confirmCashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String,
        currency: String?
    ): NormeTecPageData?
}
