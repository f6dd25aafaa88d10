/*
 * Adapts the recommended marketplace SKUs API to PaymentApi. fetchCheckout asks for the fixed
 * list, and submitCheckout sends a JSON body for the custom list. In both, page goes out unchanged
 * as the offset and returnCount as the limit, so page 2 with returnCount 10 asks from offset 2,
 * not 20.
 */
package com.velrerel.homepage.core.data.remote.recommended

import app.payment.api.PaymentApi
import com.google.gson.JsonObject

/** The recommended marketplace SKUs from the catalogue server; a page is its offset. */
class RecommendedSkusRemoteDataSourceImpl(
    private val apiService: RecommendedMarketPlaceSkusApiService
) : PaymentApi {

    override suspend fun fetchCheckout(page: Int, userType: String, returnCount: Int) =
        apiService.getFixedRecommendedMarketPlaceSkus(userType = userType, offset = page, limit = returnCount)

    override suspend fun submitCheckout(body: JsonObject, page: Int, userType: String, returnCount: Int) =
        apiService.getCustomRecommendedMarketPlaceSkus(
            userType = userType, offset = page, limit = returnCount, recommendedMarketPlaceSkusRequestBody = body
        )
}
