/*
 * Adapts the recommended-SKU service to PaymentApi. submitCheckout forwards a request body to the
 * custom POST endpoint, and fetchCheckout calls the fixed GET endpoint. Both pass offset, user
 * type and limit through unchanged.
 */
package com.velrerel.homepage.core.data.remote.recommended

import com.google.gson.JsonObject
import app.payment.api.PaymentApi

class RecommendedMarketPlaceSkusRepositoryImpl(
    private val apiService: RecommendedMarketPlaceSkusApiService
) : PaymentApi {

    /**
     * baseUrl is never passed here, so both calls use the service's default catalog host.
     */
    override suspend fun submitCheckout(
        recommendedMarketPlaceSkusRequestBody: JsonObject,
        offset: Int,
        userType: String,
        limit: Int
    ) = apiService.getCustomRecommendedMarketPlaceSkus(
            userType = userType,
            offset = offset,
            limit = limit,
            recommendedMarketPlaceSkusRequestBody = recommendedMarketPlaceSkusRequestBody
        )

    override suspend fun fetchCheckout(offset: Int, userType: String, limit: Int) =
        apiService.getFixedRecommendedMarketPlaceSkus(
            userType = userType,
            offset = offset,
            limit = limit,
        )

}
