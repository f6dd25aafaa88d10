/*
 * Implements CashRequestRemoteDataSrc by delegating each method straight to
 * CashRequestApiInterface, with no mapping, caching or error handling. Exceptions from the api
 * therefore reach the caller unchanged. No call passes baseUrl, so every request uses the
 * interface's default AppConfig host.
 */
package com.velrerel.emoneymodule.core.data.remote.cashrequest

import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse

class CashRequestRemoteDataSrcImpl(
    private val apiInterface: CashRequestApiInterface,
) : CashRequestRemoteDataSrc {

    override suspend fun reviewCashRequest(amount: Int): ReviewCashResponse {
        return apiInterface.reviewCashRequest(amount = amount)
    }

    /**
     * The v2 overload maps to the differently named reviewCashV2Request, while the v1 overload
     * keeps its name.
     */
    override suspend fun reviewCashRequest(reviewCashInV2Request: ReviewCashInV2Request): ReviewCashInV2Response {
        return apiInterface.reviewCashV2Request(request = reviewCashInV2Request)
    }

    override suspend fun confirmCashRequest(
        cashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String
    ): ConfirmCashRequestResponse {
        // Named arguments matter here because baseUrl sits after the headers in the api signature.
        // deviceSerialNumber becomes the serial_number header.
        return apiInterface.confirmCashRequest(
            confirmCashRequest = cashRequest,
            serialNumber = deviceSerialNumber,
            attemptId = attemptId
        )
    }

    override suspend fun confirmCashRequestV2(
        cashRequest: ConfirmCashRequest,
        deviceSerialNumber: String,
        attemptId: String
    ): NormeTecPageResponse {
        // Identical mapping to v1; only the endpoint and response type change.
        return apiInterface.confirmCashRequestV2(
            confirmCashRequest = cashRequest,
            serialNumber = deviceSerialNumber,
            attemptId = attemptId
        )
    }

    override suspend fun getCollectionDates(amount: Int): CollectionDatesResponse {
       // Only the amount is sent, and the host comes from the api default.
       return  apiInterface.getCollectionDates(amount = amount)
    }
}
